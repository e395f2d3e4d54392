// Stand-in for BJCA's OCR and face-liveness library (cn.org.bjca.ocr, not served by any registry; it
// needs a camera): the liveness result callback.
package cn.org.bjca.ocr.a;

import java.util.HashMap;

public interface b {
    void result(boolean isSuccess, boolean isOverTime, String sessionID, double score, int serverStatus,
                byte[] bestImage, HashMap<Integer, byte[]> bestImageQueue);
}
