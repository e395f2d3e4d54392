/*
 * Derives a per-device client secret by hashing a device identifier, a stored random value and
 * caller data. During key setup it protects that secret under a one-time password, and later it
 * rebuilds the secret for split RSA or SM2 signing; it also packs certificate requests and wraps
 * device storage. The Context constructor must run first: it persists a seed random and
 * initialises SignetEncode with that seed and the device identifier. generateClientKey saves a
 * fresh random under the keyId through setProperty, and regainClientSecret reads it back through
 * getProperty, so the same keyId, device identifier and data reproduce the same secret.
 */
package cn.org.bjca.signet.core;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.helper.utils.DeviceInfoUtils;
import cn.org.bjca.signet.helper.utils.FormatCheckUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.util.Locale;

@SuppressLint("TrulyRandom")
public class Signet implements ISignet{

	/**
	 * Every DeviceStore and DeviceInfoUtils call below reads this.
	 */
	private Context context;

	private SignetEncode encode;

	/**
	 * Leaves context unset and does not initialise SignetEncode.
	 */
	public Signet() {
	}

	public Signet(Context ctx) {
		this.context = ctx;
		if(encode == null){
			encode = new SignetEncode(context);
		}
		String random = null;
		// The seed is created once and kept in plain storage under KEY_SEED_RANDOM, so later
		// instances on the same device reuse it instead of drawing a new one.
		random = DeviceStore.getPlainInfo(ctx, "KEY_SEED_RANDOM");
		if(StringUtils.isEmpty(random)){
			random = SignetEncode.genRandom();
			DeviceStore.setPlainInfo(ctx, "KEY_SEED_RANDOM", random);
		}
		// The identifier passed here is the one built by getDeviceInfo, fixed suffix included.
		SignetEncode.init(this.getDeviceInfo().getImei(), random);
	}

	@Override
	public String generateClientKey(String algType,String OTP,String acData,String isChange) throws SignetException {
		// The OTP is checked before anything is stored, so a rejected OTP leaves the random saved
		// for keyId unchanged.
		if(!FormatCheckUtils.otpIsValid(OTP)){
			throw new SignetException(2003,"generateClientKey Parame Error");
		}
		String keyId = algType;
		byte[] P1 = this.getDeviceInfo().getImei().getBytes();
		byte[] P2 = StringUtils.base64Decode(this.generateRandom(32));
		byte[] P4 = acData.getBytes();
		// P2 is saved before the secret is derived so regainClientSecret can rebuild it. Calling
		// this again for the same keyId overwrites it, and secrets built from the old value can no
		// longer be regenerated.
		this.setProperty(keyId, StringUtils.base64Encode(P2));

		byte[] secret = this.calcSecret(keyId, P1, P2, P4);

		byte[] C31 = null;
		// Matching is by substring, so any keyId that contains one of these names selects the
		// branch.
		if(keyId.contains("TEMP_KEY_LOGIN_RSA") || keyId.contains("TEMP_KEY_SIGN_RSA")){
			C31 = this.calcSecretFactor(OTP,secret);
		}

		// SM2 结果优先于 RSA 结果
		byte[] result = C31;
		// For SM2 the secret, already mapped to a point by calcSecret, goes through
		// generateSM2PublicKeyPoint once more before it is encrypted under the OTP.
		if(keyId.contains("TEMP_KEY_LOGIN_SM2") || keyId.contains("TEMP_KEY_SIGN_SM2")){
			byte[] ks = SEMSM2Util.generateSM2PublicKeyPoint(secret);
			byte[] C32 = this.calcSecretFactor(OTP,ks);
			result = C32;
		}

		return StringUtils.base64Encode(result);
	}

	/**
	 * Concatenates P1, P2 and acData and takes their 20-byte SHA-1 digest; for example a 22-byte
	 * identifier, the 32-byte random and a 6-byte acData make a 60-byte input. A keyId without
	 * "rsa" in any case has that digest mapped through generateSM2PublicKeyPoint.
	 */
	private byte[] calcSecret(String keyId,byte[] P1, byte[] P2, byte[] acData) {

		byte[] tmp = new byte[P1.length+P2.length+acData.length];

		System.arraycopy(P1, 0, tmp, 0, P1.length);
		System.arraycopy(P2, 0, tmp, P1.length, P2.length);
		System.arraycopy(acData, 0, tmp, P1.length+P2.length, acData.length);

		byte[] result = null;

		if(keyId.toLowerCase(Locale.getDefault()).contains("rsa")){
			result = CipherUtil.hash("sha1", tmp);
		}else{
			result = CipherUtil.hash("sha1", tmp);
			result = SEMSM2Util.generateSM2PublicKeyPoint(result);
		}

		return result;
	}

	/**
	 * Any failure from the OTP encryption becomes error 2002 carrying the original message.
	 */
	private byte[] calcSecretFactor(String OTP, byte[] secret) throws SignetException {
		try {
			return SymKeyUtil.encryptByOTP(OTP.getBytes(), secret);
		} catch (Exception e) {
			throw new SignetException(2002,e.getMessage());
		}
	}

	@Override
	public String generateRandom(int size) {
		// size counts raw random bytes, before Base64 encoding.
		byte[] result = SymKeyUtil.GenRandomKey(size);
		return StringUtils.base64Encode(result);
	}

	@Override
	public String calculateG(String keyId) {
		// A fresh 32-byte random scalar is drawn on each call and not kept, so only its calckG
		// result leaves this method.
		byte[] kg = StringUtils.base64Decode(this.generateRandom(32));
		byte[] G = SEMSM2Util.calckG(kg);
		return StringUtils.base64Encode(G);
	}

	@Override
	public void setOnServerPush(String func) {
	}

	@Override
	public void setOnSMSMsg(String func) {
	}

	@Override
	public void setOnPause(String func) {
	}

	@Override
	public void setOnResume(String func) {
	}

	/**
	 * Returns the same bytes generateClientKey derived only while the random saved under keyId and
	 * the device identifier are unchanged.
	 */
	public byte[] regainClientSecret(String ACData,String keyId) throws SignetException{

		DeviceInfo info = this.getDeviceInfo();

		byte[] P1 = info.getImei().getBytes();

		byte[] P2 = StringUtils.base64Decode(this.getProperty(keyId));

		byte[] P4 = ACData.getBytes();

		byte[] secret = this.calcSecret(keyId, P1, P2, P4);

		return secret;
	}

	@Override
	public String clientSign(String keyId, String userName, String algType, String dataType,
			String data, String psDeoData, String SignFactor) throws SignetException {

		if(!FormatCheckUtils.dataTypeIsValid(dataType)){
			throw new SignetException(2003,"Parame Error");
		}

		byte[] hash;

		// With dataType HASH the decoded data is taken as the digest already; any other accepted
		// type is hashed with SHA-1 here.
		if(dataType.equalsIgnoreCase("HASH")){
			hash = StringUtils.base64Decode(data);
		}else {
			hash = CipherUtil.hash("sha1",StringUtils.base64Decode(data));
		}

		byte[] result = null;

		// semSign makes the client share from the user name, the decoded SignFactor and the
		// digest, and combileRSASign merges that share with the decoded psDeoData. Any exception
		// on this path becomes 2002.
		if(algType.toLowerCase(Locale.getDefault()).contains("rsa")){
			byte[] sigval = null;
			try {
				//SEMRSASign
				sigval = ASymUtil.semSign(algType,userName.getBytes(), StringUtils.base64Decode(SignFactor),hash);

				//RSASign
				result = ASymUtil.combileRSASign(sigval,StringUtils.base64Decode(psDeoData),StringUtils.base64Decode(SignFactor));

			} catch (Exception e) {
				throw new SignetException(2002,"Client Cipher Error");
			}

		}else {
			// psDeoData must be "Key1;Key2;UID". "a;b;c" passes, while "a;b;" splits into two
			// parts because trailing empties are dropped, and fails with 2003. The parts are used
			// as raw string bytes, unlike SignFactor, which is Base64-decoded.
			String [] psDeoArray = psDeoData.split(";");
			if(psDeoArray.length != 3){
				throw new SignetException(2003,"Param Error");
			}

			byte[] Key1 = psDeoArray[0].getBytes();

			byte[] Key2 = psDeoArray[1].getBytes();

			byte[] UID = psDeoArray[2].getBytes();

			byte[] R = StringUtils.base64Decode(SignFactor);

			// userName is passed as the ACData, so it must equal the acData given to
			// generateClientKey for this keyId, or the secret will not match.
			byte[] ks = this.regainClientSecret(userName,keyId);

			byte[] sigVal = SEMSM2Util.clientSemSign(Key1, Key2, UID, ks, R);

			result = sigVal;
		}

		return StringUtils.base64Encode(result);
	}

	@Override
	public String GenerateP10(String algType, String pubKey, String subjectInfo)
			throws SignetException {
		if(!FormatCheckUtils.keyTypeIsValid(algType)){
			throw new SignetException(2003,"Parame Error");
		}

		byte[] p10 = null;

		// A key type containing "rsa" in any case selects the RSA packer, otherwise the SM2 one;
		// both take a Base64 public key and subject and report failures as 2002.
		if(algType.toLowerCase(Locale.getDefault()).contains("rsa")){
			try {
				p10 = ASymUtil.packCertReq(StringUtils.base64Decode(pubKey), StringUtils.base64Decode(subjectInfo));
			} catch (Exception e) {
				throw new SignetException(2002,"Client Cipher Error");
			}
		}else{
			try {
				p10 = SEMSM2Util.packCertReq(StringUtils.base64Decode(pubKey), StringUtils.base64Decode(subjectInfo));
			} catch (Exception e) {
				throw new SignetException(2002,"Client Cipher Error");
			}
		}

		return StringUtils.base64Encode(p10);
	}

	@Override
	public String getProperty(String key) {
		// Properties live in the cipher store, separate from the plain store that holds the seed.
		String value = DeviceStore.getCipherInfo(this.context, key);
		return value;
	}

	@Override
	public void setProperty(String key, String value) {
		DeviceStore.setCipherInfo(this.context, key, value);
	}


	@Override
	public DeviceInfo getDeviceInfo(){

		// A new object is built on each call. The identifier is hashed into every secret, so a
		// change in the reported device id makes earlier secrets unreproducible.
		DeviceInfo deviceInfo = new DeviceInfo();

		deviceInfo.setImei(String.valueOf(DeviceInfoUtils.getDeviceId(context))+"YWQ_SDK");
		deviceInfo.setImsi(DeviceInfoUtils.getMobile(context));
		deviceInfo.setOsVersion(DeviceInfoUtils.getOSVersion());
		deviceInfo.setDeviceName(DeviceInfoUtils.getName());
		deviceInfo.setWifiSSID(DeviceInfoUtils.getWifiSSID(context));
		deviceInfo.setWifiSSID("");
		deviceInfo.setAppVersion("YWQ_SDK");

		return deviceInfo;

	}

	@Override
	public void setUserPin(String userName, String pin) {

		DeviceStore.setUserPin(this.context,userName,pin);

	}


}
