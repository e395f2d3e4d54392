/*
 * Declares the client-side key work that the signing flows call: making key factors and random
 * values, signing, GenerateP10, keeping properties and the user PIN, and registering callbacks for
 * pushes, SMS, pause and resume.
 */
package cn.org.bjca.signet.core;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.DeviceInfo;

/** The client's key work for the signing service: key factors, signatures, requests, storage. */
public interface ISignet {
    /**
     * SignetException extends RuntimeException, so callers are not forced to catch it.
     */
    String generateClientKey(String algType, String OTP, String acData, String isChange) throws SignetException;

    String generateRandom(int size);

    String calculateG(String keyId);

    /**
     * The handler is named by a String rather than passed as an object.
     */
    void setOnServerPush(String func);

    void setOnSMSMsg(String func);

    void setOnPause(String func);

    void setOnResume(String func);

    String clientSign(String keyId, String userName, String algType, String dataType, String data,
                      String psDeoData, String SignFactor) throws SignetException;

    String GenerateP10(String algType, String pubKey, String subjectInfo) throws SignetException;

    String getProperty(String key);

    void setProperty(String key, String value);

    DeviceInfo getDeviceInfo();

    void setUserPin(String userName, String pin);
}
