package cn.org.bjca.signet.keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Which digit each key of the PIN pad shows: the ten digits in a new random order each time. */
public final class KeyBoardConsts {
    public static final Map<Integer, Character> numBoardMap = new HashMap<Integer, Character>();

    private KeyBoardConsts() {
    }

    public static void initMap() {
        List<Character> digits = new ArrayList<Character>();
        for (char c = '0'; c <= '9'; c++) {
            digits.add(c);
        }
        // Every call reshuffles the digits. The map is static, so every pad built after the call
        // sees the new order.
        Collections.shuffle(digits);
        for (int i = 0; i < 10; i++) {
            // put replaces the earlier entries, so after initMap the map holds exactly these ten
            // keys.
            numBoardMap.put(536875008 + i, digits.get(i));
        }
    }
}
