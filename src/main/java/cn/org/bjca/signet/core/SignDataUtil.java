/*
 * Runs the client side of a split-key signing protocol over HTTP. Each method builds a request
 * object, posts it to a server endpoint through HTTPUtils, and turns an error code other than "0",
 * or any exception, into a SignetException. The three signing methods read certificates from the
 * shared static sigCalc, recover the client key share from a PIN ciphertext, compute the client
 * part of an RSA or SM2 signature, and report it to a finish endpoint. signData takes two round
 * trips per job, and signDocu does the same for a document task. signDataFinish signs every item
 * of a group locally and then makes a single finish call. initSignet must run before any of the
 * three signing methods.
 */
package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobRequest;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.GetKeyStateRequest;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignDocuInitResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitDataFinishResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitRequest;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

public class SignDataUtil {
	/**
	 * Shared by all static methods and stays null until initSignet runs. The signing methods
	 * dereference it for certificates and key shares, so calling them earlier fails.
	 */
	public static Signet sigCalc = null;
	
	/**
	 * Replaces any earlier instance, so every later signing call reads from the store of the
	 * newest context.
	 */
	public static void initSignet(Context context){
		sigCalc = new Signet(context);
	}

	/**
	 * Fetches one sign-data job by id. A non-"0" code throws a SignetException, which the catch
	 * below also catches and rewraps with the same message. Either way, callers only ever see a
	 * SignetException.
	 */
	public static UserGetSignDataResponse getSignData(String accessToken, String signDataJobId) {
		UserGetSignDataRequest req = new UserGetSignDataRequest();
		req.setAccessToken(accessToken);
		req.setSignDataJobID(signDataJobId);
		try {
			UserGetSignDataResponse resp = HTTPUtils.postRequest("m/getsigndata", req,
					UserGetSignDataResponse.class);
			// If getErrCode returns null, the NullPointerException is caught below and wrapped
			// like any other failure.
			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
			return resp;
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}
	}

	/**
	 * Requests the init data for a sign-data group with protocol version "2.0". Its error handling
	 * matches getSignData.
	 */
	public static UserSignInitResponse getSignInitData(String accessToken, String signDataGroupId) {
		UserSignInitRequest req = new UserSignInitRequest();
		req.setAccessToken(accessToken);
		req.setVersion("2.0");
		req.setSignDataGroupId(signDataGroupId);
		try {
			UserSignInitResponse resp = HTTPUtils.postRequest("m2/signinit",req,
					UserSignInitResponse.class);

			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
			return resp;
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}
	}

	/**
	 * Creates a sign-data job on the server from the policy, types, memo and item list. It uses
	 * the same "2.0" version and the same error wrapping as the other calls.
	 */
	public static AddSignDataJobResponse getAddSignDataJob(String algoPolicy, String dataType, String signType,
			String memo, List<SignDataInfos> signDataInfos, String accessToken) {
		AddSignDataJobRequest req = new AddSignDataJobRequest();
		req.setAccessToken(accessToken);
		req.setVersion("2.0");
		req.setAlgoPolicy(algoPolicy);
		req.setDataType(dataType);
		req.setMemo(memo);
		req.setSignDataInfos(signDataInfos);
		req.setSignType(signType);
		try {
			AddSignDataJobResponse resp = HTTPUtils.postRequest("m2/addsigndatajob",req,
					AddSignDataJobResponse.class);

			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
			return resp;
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}
	}

	/**
	 * Returns the user's key state. signDocu posts the same request inline when its finish call
	 * fails with one specific code.
	 */
	public static GetKeyStateResponse checkKeyState(String accessToken) {
		GetKeyStateRequest req = new GetKeyStateRequest();
		req.setAccessToken(accessToken);
		try {
			GetKeyStateResponse resp = HTTPUtils.postRequest("m2/getuserkeystate",req,
					GetKeyStateResponse.class);
			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
			return resp;
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}
	}

	/**
	 * Signs one job. prefix is appended to every property name and key alias, which selects which
	 * stored key set is used. Returns the base64 of the final signature, but only after the finish
	 * call succeeds.
	 */
	public static String signData(String prefix,String accessToken, String signAlgo, String signDataJobId, String data, String pinCiphertext,
			String dataType, String signType) throws SignetException {
		String X509_Cert = null;
		String X509_Cert_SM2 = null;
		String M2UP_Key_Alias = null;
		String M2UP_Key_Alias_SM2 = null;
		UserSignDataRequest req = new UserSignDataRequest();
		req.setAccessToken(accessToken);
		req.setSignAlgo(signAlgo);
		req.setSignDataJobID(signDataJobId);

		// AUTH selects the login certificate and key pair, and any other signType selects the sign
		// pair. Both the RSA and SM2 entries are loaded, and signAlgo later decides which one is
		// used.
		if (signType.equalsIgnoreCase("AUTH")) {
			X509_Cert = sigCalc.getProperty("RSA_LOGIN_CERT"+prefix);
			X509_Cert_SM2 = sigCalc.getProperty("SM2_LOGIN_CERT"+prefix);
			M2UP_Key_Alias = "KEY_LOGIN_RSA"+prefix;
			M2UP_Key_Alias_SM2 = "KEY_LOGIN_SM2"+prefix;
		} else {
			X509_Cert = sigCalc.getProperty("RSA_SIGN_CERT"+prefix);
			X509_Cert_SM2 = sigCalc.getProperty("SM2_SIGN_CERT"+prefix);
			M2UP_Key_Alias = "KEY_SIGN_RSA"+prefix;
			M2UP_Key_Alias_SM2 = "KEY_SIGN_SM2"+prefix;
		}

		// Random 32-byte value for the SM2 path. The same array is first passed to calckG to build
		// signParame and later to clientSemSign, so both calls must see identical bytes.
		byte[] RI_bySM = SymKeyUtil.GenRandomKey(32);

		byte[] signData = null;

		// With CLEAR_DATA, data is base64 content that the client hashes here. Any other dataType
		// treats data as an already computed base64 hash and forwards it unchanged as hashData.
		if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
			RI_bySM = SymKeyUtil.GenRandomKey(32);
			// The algorithm is matched by substring on the name lowercased in the default locale,
			// tested in the order sha1, sha256, sm3. For example, "SHA256withRSA" becomes
			// "sha256withrsa", which matches only the second test.
			if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
				signData = CipherUtil.hash("SHA1", StringUtils.base64Decode(data));
			} else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
				signData = CipherUtil.hash("SHA256", StringUtils.base64Decode(data));
			} else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm3")) {
				try {
					// The SM3 digest for SM2 depends on the signer's public key, so it is taken
					// from the SM2 certificate before hashing.
					CertificateFactory cf_sm2 = CertificateFactory.getInstance("X509", "MSSP");
					PublicKey ecPublic = cf_sm2
							.generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(X509_Cert_SM2)))
							.getPublicKey();
					signData = SEMSM2Util.sm3ForSM2(ecPublic, StringUtils.base64Decode(data));
				} catch (Exception e) {
					SignetException sigEx = new SignetException(e.getMessage());
					throw sigEx;
				}
			} else
				throw new SignetException("Algo Param Error");
			req.setHashData(StringUtils.base64Encode(signData));
		} else {
			signData = StringUtils.base64Decode(data);
			req.setHashData(data);
		}
		// Only algorithm names containing sm2 send signParame: the base64 result of calckG over
		// the random value.
		if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm2")) {
			req.setSignParame(StringUtils.base64Encode(SEMSM2Util.calckG(RI_bySM)));
		}

		UserSignDataResponse resp = new UserSignDataResponse();

		try {
			resp = HTTPUtils.postRequest("m/signdata",req,
					UserSignDataResponse.class);
			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}

		X509Certificate x509Certificate = null;

		byte[] signByte = null;
		try {
			// The family is again chosen by substring. Names containing rsa take the RSA branch,
			// and every other name takes the SM2 branch.
			if (signAlgo.toLowerCase(Locale.getDefault()).contains("rsa")) {
				byte[] cer = EncodeUtil.base64Decode(X509_Cert);
				CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
				x509Certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cer));
				PublicKey pubKey = x509Certificate.getPublicKey();

				// Recovers the client key share for the selected RSA alias from the PIN
				// ciphertext. Any exception from it is wrapped below.
				byte[] clientSecret = sigCalc.regainClientSecret(pinCiphertext, M2UP_Key_Alias);

				byte[] signByteClientFinal = null;

				if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
					// Copies the last 20 bytes of signData. A 20-byte SHA-1 digest is used whole,
					// while a 32-byte supplied hash keeps bytes 12 to 31. Input shorter than 20
					// bytes makes arraycopy throw.
					byte[] signD = new byte[20];
					System.arraycopy(signData, signData.length - 20, signD, 0, 20);
					signByteClientFinal = ASymUtil.semSign("SHA1withRSA", clientSecret, pubKey.getEncoded(), signD);
				}

				// Copies the last 32 bytes, so a SHA-256 digest of exactly 32 bytes is used whole.
				if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
					byte[] signD = new byte[32];
					System.arraycopy(signData, signData.length - 32, signD, 0, 32);
					signByteClientFinal = ASymUtil.semSign("SHA256withRSA", clientSecret, pubKey.getEncoded(), signD);
				}

				// merge the client part with the server part of the RSA signature
				signByte = ASymUtil.combileRSASign(signByteClientFinal, EncodeUtil.base64Decode(resp.getServerSignData()), pubKey.getEncoded());

			} else {
				byte[] cer_sm2 = EncodeUtil.base64Decode(X509_Cert_SM2);
				CertificateFactory cf_sm2 = CertificateFactory.getInstance("X.509", "MSSP");
				X509Certificate x509Certificate_sm2 = (X509Certificate) cf_sm2
						.generateCertificate(new ByteArrayInputStream(cer_sm2));
				PublicKey pubKey_sm2 = x509Certificate_sm2.getPublicKey();
				// The SM2 key share comes from the SM2 alias that signType selected above.
				byte[] sk_client = sigCalc.regainClientSecret(pinCiphertext, M2UP_Key_Alias_SM2);

				// server sign data holds three base64 parts separated by ';'
				String[] serverSign = resp.getServerSignData().split(";");

				// Combines the three decoded server parts with the same RI_bySM whose derived
				// value was sent as signParame, plus the client share. A response with fewer than
				// three ';' parts makes the indexing throw, which is wrapped as SignetException.
				signByte = SEMSM2Util.clientSemSign(StringUtils.base64Decode(serverSign[0]),
						StringUtils.base64Decode(serverSign[1]), StringUtils.base64Decode(serverSign[2]), RI_bySM,
						sk_client);
			}
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}

		// Second round trip: reports the combined signature for the job. Only the error code of
		// the parsed response is read.
		UserSignDataFinishRequest req1 = new UserSignDataFinishRequest();
		req1.setAccessToken(accessToken);
		req1.setSignature(EncodeUtil.base64Encode(signByte));
		req1.setSignDataJobID(signDataJobId);
		try {
			UserSignDocuFinishResponse resp1 = HTTPUtils.postRequest("m/signdatafinish",req1,
					UserSignDocuFinishResponse.class);
			if (!resp1.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp1.getErrMsg());
				throw sigEx;
			}
			// Callers receive the same base64 signature that was sent to the server.
			return StringUtils.base64Encode(signByte);
		} catch (Exception e) {
			// This handler wraps the exception object itself rather than only its message, so the
			// original cause stays attached.
			SignetException sigEx = new SignetException(e);
			throw sigEx;
		}

	}

	/**
	 * Signs a document task with the RSA sign key only. It posts p7Image to the init endpoint,
	 * then signs the hash the server returns using the algorithm name the server returns. The
	 * result goes to the finish endpoint, and the finish response is returned as JSON.
	 */
	public static String signDocu(String prefix,String taskId, String pinCiphertext, String accessToken, String p7Image) throws SignetException {
		String X509_Cert = sigCalc.getProperty("RSA_SIGN_CERT"+prefix);

		UserSignDocuInitRequest req = new UserSignDocuInitRequest(accessToken);
		req.setId(taskId);
		req.setImage(p7Image);
		req.setVersion("2.0");

		UserSignDocuInitResponse resp = new UserSignDocuInitResponse();
		try {
			resp = HTTPUtils.postRequest("m2/signdocuinit",req,
					UserSignDocuInitResponse.class);
			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}

		byte[] serverSig = null;

		try {
			byte[] certBytes = EncodeUtil.base64Decode(X509_Cert);
			// No provider is named here, unlike in signData, so the platform's default X.509
			// factory parses the certificate.
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));
			PublicKey pubKey = cert.getPublicKey();
			byte[] clientSecret = sigCalc.regainClientSecret(pinCiphertext, "KEY_SIGN_RSA"+prefix);
			// The server chooses both the algorithm string and the hash. The client contributes
			// only its key share and the public key.
			serverSig = ASymUtil.semSign(resp.getSignAlgo(), clientSecret, pubKey.getEncoded(),
					EncodeUtil.base64Decode(resp.getHash()));
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}

		UserSignDocuFinishRequest req2 = new UserSignDocuFinishRequest(accessToken);
		// serverSig holds the semSign output computed on this device and is sent as raw bytes.
		req2.setSignData(serverSig);
		req2.setTaskID(taskId);
		req2.setVersion("2.0");
		try {
			UserSignDocuFinishResponse resp2 = HTTPUtils.postRequest("m2/signdocufinish",req2,
					UserSignDocuFinishResponse.class);
			if (!resp2.getErrCode().equalsIgnoreCase("0")) {
				// This error code triggers a key state lookup, so the message can give the
				// remaining tries or the lock time. Any other state reports the server's error
				// message.
				if (resp2.getErrCode().equalsIgnoreCase("0x80004004")) {
					// query the key state to report remaining PIN tries or the lock time
					GetKeyStateRequest req3 = new GetKeyStateRequest();
					req3.setAccessToken(accessToken);
					// If this lookup fails or returns a null state, the resulting exception is
					// caught below and replaces the original finish error.
					GetKeyStateResponse resp3 = HTTPUtils.postRequest("m2/getuserkeystate",req3,
							GetKeyStateResponse.class);
					if (resp3.getState().equalsIgnoreCase("PIN_ERROR")) {
						SignetException sigEx = new SignetException(
								"口令错误" + "," + String.valueOf(resp3.getTimes()) + "次后将冻结密钥");
						throw sigEx;
					} else if (resp3.getState().equalsIgnoreCase("PIN_LOCKED")) {
						SignetException sigEx = new SignetException(
								"密钥已冻结" + "\n请" + AndroidUtils.showLockTime(resp3.getLockTime()) + "后重试");
						throw sigEx;
					} else {
						SignetException sigEx = new SignetException(resp2.getErrMsg());
						throw sigEx;
					}
				} else {
					SignetException sigEx = new SignetException(resp2.getErrMsg());
					throw sigEx;
				}
			}
			// On success the whole finish response is serialized and returned as a JSON string.
			return JSONUtils.Object2JSON(resp2);
		} catch (Exception e) {
			// Also catches the SignetExceptions thrown above and rewraps them using getMessage(),
			// so the PIN-state messages still reach the caller.
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}

	}

	/**
	 * Signs each item of signDataInfos in place by setting its signature field. It then posts the
	 * whole list to the group finish endpoint and returns the list from the response. There is no
	 * per-item server round trip, so each SM2 item must already carry a base64 signParame.
	 */
	public static List<SignDataInfos> signDataFinish(List<SignDataInfos> signDataInfos, String prefix,String dataType, String signAlgo, String signType, String pinCiphertext,
					   String signDataGroupId, String accessToken) throws SignetException {

		// The certificate and alias choice depends only on prefix and signType, so every item uses
		// the same key pair. An empty list goes straight to the finish call with no items.
		for(int i = 0;i < signDataInfos.size();i++){
			SignDataInfos signIndata = signDataInfos.get(i);
			String X509_Cert = null;
			String X509_Cert_SM2 = null;
			String M2UP_Key_Alias = null;
			String M2UP_Key_Alias_SM2 = null;

			if (signType.equalsIgnoreCase("AUTH")) {
				X509_Cert = sigCalc.getProperty("RSA_LOGIN_CERT"+prefix);
				X509_Cert_SM2 = sigCalc.getProperty("SM2_LOGIN_CERT"+prefix);
				M2UP_Key_Alias = "KEY_LOGIN_RSA"+prefix;
				M2UP_Key_Alias_SM2 = "KEY_LOGIN_SM2"+prefix;
			} else {
				X509_Cert = sigCalc.getProperty("RSA_SIGN_CERT"+prefix);
				X509_Cert_SM2 = sigCalc.getProperty("SM2_SIGN_CERT"+prefix);
				M2UP_Key_Alias = "KEY_SIGN_RSA"+prefix;
				M2UP_Key_Alias_SM2 = "KEY_SIGN_SM2"+prefix;
			}

			byte[] RI_bySM = SymKeyUtil.GenRandomKey(32);

			byte[] signData = null;

			// Follows the same CLEAR_DATA rule as signData, but the computed hash is never written
			// back to the item. Only the item's signature changes.
			if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
				RI_bySM = SymKeyUtil.GenRandomKey(32);
				if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
					signData = CipherUtil.hash("SHA1", StringUtils.base64Decode(signIndata.getData()));
				} else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
					signData = CipherUtil.hash("SHA256", StringUtils.base64Decode(signIndata.getData()));
				} else if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm3")) {
					try {
						CertificateFactory cf_sm2 = CertificateFactory.getInstance("X509", "MSSP");
						PublicKey ecPublic = cf_sm2
								.generateCertificate(new ByteArrayInputStream(StringUtils.base64Decode(X509_Cert_SM2)))
								.getPublicKey();
						signData = SEMSM2Util.sm3ForSM2(ecPublic, StringUtils.base64Decode(signIndata.getData()));
					} catch (Exception e) {
						SignetException sigEx = new SignetException(e.getMessage());
						throw sigEx;
					}
				} else
					throw new SignetException("Algo Param Error");
			} else {
				signData = StringUtils.base64Decode(signIndata.getData());
			}
			if (signAlgo.toLowerCase(Locale.getDefault()).contains("sm2")) {
				SEMSM2Util.calckG(RI_bySM);
			}

			try {
				// RSA items store only the client semSign output, base64 encoded. No server part
				// is combined in this method.
				if (signAlgo.toLowerCase(Locale.getDefault()).contains("rsa")) {
					byte[] cer = EncodeUtil.base64Decode(X509_Cert);
					CertificateFactory cf = CertificateFactory.getInstance("X.509", "MSSP");
					X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cer));
					PublicKey pubKey = x509Certificate.getPublicKey();

					byte[] clientSecret = sigCalc.regainClientSecret(pinCiphertext, M2UP_Key_Alias);

					byte[] signByteClientFinal1 = null;
					byte[] signByteClientFinal2 = null;

					if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha1")) {
						byte[] signD = new byte[20];
						// Follows the same tail rule as in signData: the last 20 bytes for SHA-1
						// here, and the last 32 bytes for SHA-256 below.
						System.arraycopy(signData, signData.length - 20, signD, 0, 20);
						signByteClientFinal1 = ASymUtil.semSign("SHA1withRSA", clientSecret, pubKey.getEncoded(), signD);
						signIndata.setSignature(EncodeUtil.base64Encode(signByteClientFinal1));
					}

					if (signAlgo.toLowerCase(Locale.getDefault()).contains("sha256")) {
						byte[] signD = new byte[32];
						System.arraycopy(signData, signData.length - 32, signD, 0, 32);
						signByteClientFinal2 = ASymUtil.semSign("SHA256withRSA", clientSecret, pubKey.getEncoded(), signD);
						signIndata.setSignature(EncodeUtil.base64Encode(signByteClientFinal2));
					}
				} else {
					byte[] sk_client = sigCalc.regainClientSecret(pinCiphertext, M2UP_Key_Alias_SM2);

					// semsign2 takes the item's decoded signParame, the client share and the data.
					// Its first three results are base64 joined with ';', the same three-part
					// shape that signData splits out of a server response.
					byte[][] resultArray = SEMSM2Util.semsign2(EncodeUtil.base64Decode(signIndata.getSignParame()), sk_client, signData);
					EncodeUtil.base64Encode(sk_client);
					String serverSign1 = EncodeUtil.base64Encode(resultArray[0]);
					String serverSign2 = EncodeUtil.base64Encode(resultArray[1]);
					String serverSign3 = EncodeUtil.base64Encode(resultArray[2]);

					String serverSignString = serverSign1 + ";" + serverSign2 + ";" + serverSign3;
					signIndata.setSignature(serverSignString);
				}
			} catch (Exception e) {
				// A failure on any item aborts the whole group. Items processed before it keep the
				// signatures already set on them.
				SignetException sigEx = new SignetException(e.getMessage());
				throw sigEx;
			}
		}

		// A single finish call covers the whole group and carries the list with its new
		// signatures.
		UserSignInitDataFinishRequest req = new UserSignInitDataFinishRequest();
		req.setAccessToken(accessToken);
		req.setVersion("2.0");
		req.setSignDataGroupId(signDataGroupId);
		req.setSignDataInfos(signDataInfos);
		try {
			UserSignInitDataFinishResponse resp = HTTPUtils.postRequest("m2/signdatafinish",req,
					UserSignInitDataFinishResponse.class);
			if (!resp.getErrCode().equalsIgnoreCase("0")) {
				SignetException sigEx = new SignetException(resp.getErrMsg());
				throw sigEx;
			}
			// The list returned comes from the server response and is not necessarily the same
			// object that was passed in.
			return resp.getSignDataInfos();
		} catch (Exception e) {
			SignetException sigEx = new SignetException(e.getMessage());
			throw sigEx;
		}
	}
}
