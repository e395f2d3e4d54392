/*
 * Builds two static lookup tables for an on-screen keyboard: a shuffled map from ten consecutive
 * digit-slot codes to the digits 0 to 9, and a fixed map from digit and letter key codes to their
 * characters. initKeyMaps fills both, and until it runs both maps are empty. Because the maps are
 * static, each call changes the digit layout seen by every reader of shuffledDigitMap. The new
 * entries replace the old ones under the same keys rather than adding more. Letter keys carry
 * lowercase characters only, and the shift, delete, enter, group and action codes get no entry
 * here.
 */
package cn.org.bjca.signet.component.core.keyboard;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class VirtualKeyboard {

    private static int CODE_SHIFT = 0x20030007;
    private static int CODE_DELETE = 0x20030005;
    /**
     * DIGIT_KEY_1 to DIGIT_KEY_9 end in 1 to 9, but DIGIT_KEY_0 is 0x3001000a, placed after 9, so
     * these codes sort in the order 1 to 9 then 0, not by digit value.
     */
    private static int DIGIT_KEY_1 = 0x30010001; // 数字键 1
    private static int DIGIT_KEY_2 = 0x30010002; // 数字键 2
    private static int DIGIT_KEY_3 = 0x30010003; // 数字键 3
    private static int DIGIT_KEY_4 = 0x30010004; // 数字键 4
    private static int DIGIT_KEY_5 = 0x30010005; // 数字键 5
    private static int DIGIT_KEY_6 = 0x30010006; // 数字键 6
    private static int DIGIT_KEY_7 = 0x30010007; // 数字键 7
    private static int DIGIT_KEY_8 = 0x30010008; // 数字键 8
    private static int DIGIT_KEY_9 = 0x30010009; // 数字键 9
    private static int DIGIT_KEY_0 = 0x3001000a; // 数字键 0
    /**
     * The letter codes rise by one in the order q w e r t y u i o p a s d f g h j k l z x c v b n
     * m, so sorting by code gives that order, not alphabetical order.
     */
    private static int LETTER_KEY_Q = 0x30020000; // 字母键 q
    private static int LETTER_KEY_W = 0x30020001; // 字母键 w
    private static int LETTER_KEY_E = 0x30020002; // 字母键 e
    private static int LETTER_KEY_R = 0x30020003; // 字母键 r
    private static int LETTER_KEY_T = 0x30020004; // 字母键 t
    private static int LETTER_KEY_Y = 0x30020005; // 字母键 y
    private static int LETTER_KEY_U = 0x30020006; // 字母键 u
    private static int LETTER_KEY_I = 0x30020007; // 字母键 i
    private static int LETTER_KEY_O = 0x30020008; // 字母键 o
    private static int LETTER_KEY_P = 0x30020009; // 字母键 p
    private static int LETTER_KEY_A = 0x3002000a; // 字母键 a
    private static int LETTER_KEY_S = 0x3002000b; // 字母键 s
    private static int LETTER_KEY_D = 0x3002000c; // 字母键 d
    private static int LETTER_KEY_F = 0x3002000d; // 字母键 f
    private static int LETTER_KEY_G = 0x3002000e; // 字母键 g
    private static int LETTER_KEY_H = 0x3002000f; // 字母键 h
    private static int LETTER_KEY_J = 0x30020010; // 字母键 j
    private static int LETTER_KEY_K = 0x30020011; // 字母键 k
    private static int LETTER_KEY_L = 0x30020012; // 字母键 l
    private static int LETTER_KEY_Z = 0x30020013; // 字母键 z
    private static int LETTER_KEY_X = 0x30020014; // 字母键 x
    private static int LETTER_KEY_C = 0x30020015; // 字母键 c
    private static int LETTER_KEY_V = 0x30020016; // 字母键 v
    private static int LETTER_KEY_B = 0x30020017; // 字母键 b
    private static int LETTER_KEY_N = 0x30020018; // 字母键 n
    private static int LETTER_KEY_M = 0x30020019; // 字母键 m
    private static int KEYBOARD_CODE_BASE = 0x20000000;
    private static int KEYBOARD_CODE_ALT = 0x20000004;
    private static int CODE_GROUP_1 = 0x21000000;
    private static int CODE_GROUP_2 = 0x21000001;
    private static int CODE_GROUP_3 = 0x21000002;
    private static int CODE_GROUP_4 = 0x21000003;
    private static int CODE_GROUP_5 = 0x21000004;
    private static int CODE_GROUP_6 = 0x21000005;
    /**
     * The ten slot codes are consecutive, so DIGIT_SLOT_0 + i equals DIGIT_SLOT_i for i from 0 to
     * 9; initKeyMaps relies on this instead of naming each slot.
     */
    private static int DIGIT_SLOT_0 = 0x20001000; // 数字位 0
    private static int DIGIT_SLOT_1 = 0x20001001; // 数字位 1
    private static int DIGIT_SLOT_2 = 0x20001002; // 数字位 2
    private static int DIGIT_SLOT_3 = 0x20001003; // 数字位 3
    private static int DIGIT_SLOT_4 = 0x20001004; // 数字位 4
    private static int DIGIT_SLOT_5 = 0x20001005; // 数字位 5
    private static int DIGIT_SLOT_6 = 0x20001006; // 数字位 6
    private static int DIGIT_SLOT_7 = 0x20001007; // 数字位 7
    private static int DIGIT_SLOT_8 = 0x20001008; // 数字位 8
    private static int DIGIT_SLOT_9 = 0x20001009; // 数字位 9
    private static int CODE_ACTION_1 = 0x20002000;
    private static int CODE_ACTION_2 = 0x20002001;
    private static int CODE_ACTION_3 = 0x20002002;
    private static int CODE_ENTER = 0x20030006;
    public static String FALSE_TEXT = "false";
    public static String TRUE_TEXT = "true";
    /**
     * After initKeyMaps it holds 36 fixed entries: 10 digit keys and 26 letter keys, each mapped
     * to its own character.
     */
    private static Map<Integer, Character> keyCharMap = new HashMap<>();
    /**
     * The reference is final but the contents are not; after initKeyMaps the map has ten entries,
     * keyed DIGIT_SLOT_0 to DIGIT_SLOT_9, whose values are a permutation of '0' to '9', so each
     * digit appears exactly once.
     */
    public static final Map<Integer, Character> shuffledDigitMap = new HashMap<>();

    /**
     * Calling this again reshuffles the slot digits and rewrites the same 36 fixed entries, so
     * neither map grows.
     */
    public static void initKeyMaps() {
        // 初始化 keycode 到 char 的映射（含乱序处理）

        // 1. 打乱数字顺序：每一位与随机位置交换
        char[] digits = {'0','1','2','3','4','5','6','7','8','9'};
        // SecureRandom draws from a cryptographically strong source, unlike a plain
        // java.util.Random.
        Random random = new SecureRandom();
        for (int i = 0; i < digits.length; i++) {
            // j can be any index 0 to 9, including i itself, so a digit may stay in place; each
            // step is a swap, so the array stays a permutation. Example: i=0 and j=7 swap '0' and
            // '7', giving 7,1,2,3,4,5,6,0,8,9.
            int j = random.nextInt(digits.length);
            char temp = digits[i];
            digits[i] = digits[j];
            digits[j] = temp;
        }

        for (int i = 0; i < digits.length; i++) {
            // Slot i takes digits[i]; with the example above, DIGIT_SLOT_0 maps to '7' and
            // DIGIT_SLOT_7 maps to '0'.
            int key = DIGIT_SLOT_0 + i;
            shuffledDigitMap.put(key, digits[i]);
        }

        // 2. 写入数字键 (DIGIT_KEY_*) - 保持原始顺序
        keyCharMap.put(DIGIT_KEY_1, '1');
        keyCharMap.put(DIGIT_KEY_2, '2');
        keyCharMap.put(DIGIT_KEY_3, '3');
        keyCharMap.put(DIGIT_KEY_4, '4');
        keyCharMap.put(DIGIT_KEY_5, '5');
        keyCharMap.put(DIGIT_KEY_6, '6');
        keyCharMap.put(DIGIT_KEY_7, '7');
        keyCharMap.put(DIGIT_KEY_8, '8');
        keyCharMap.put(DIGIT_KEY_9, '9');
        // '0' is entered last because its code follows DIGIT_KEY_9.
        keyCharMap.put(DIGIT_KEY_0, '0');

        // 3. 写入字母键 (LETTER_KEY_*) - 保持原始顺序
        keyCharMap.put(LETTER_KEY_Q, 'q');
        keyCharMap.put(LETTER_KEY_W, 'w');
        keyCharMap.put(LETTER_KEY_E, 'e');
        keyCharMap.put(LETTER_KEY_R, 'r');
        keyCharMap.put(LETTER_KEY_T, 't');
        keyCharMap.put(LETTER_KEY_Y, 'y');
        keyCharMap.put(LETTER_KEY_U, 'u');
        keyCharMap.put(LETTER_KEY_I, 'i');
        keyCharMap.put(LETTER_KEY_O, 'o');
        keyCharMap.put(LETTER_KEY_P, 'p');
        keyCharMap.put(LETTER_KEY_A, 'a');
        keyCharMap.put(LETTER_KEY_S, 's');
        keyCharMap.put(LETTER_KEY_D, 'd');
        keyCharMap.put(LETTER_KEY_F, 'f');
        keyCharMap.put(LETTER_KEY_G, 'g');
        keyCharMap.put(LETTER_KEY_H, 'h');
        keyCharMap.put(LETTER_KEY_J, 'j');
        keyCharMap.put(LETTER_KEY_K, 'k');
        keyCharMap.put(LETTER_KEY_L, 'l');
        keyCharMap.put(LETTER_KEY_Z, 'z');
        keyCharMap.put(LETTER_KEY_X, 'x');
        keyCharMap.put(LETTER_KEY_C, 'c');
        keyCharMap.put(LETTER_KEY_V, 'v');
        keyCharMap.put(LETTER_KEY_B, 'b');
        keyCharMap.put(LETTER_KEY_N, 'n');
        keyCharMap.put(LETTER_KEY_M, 'm');
    }

}
