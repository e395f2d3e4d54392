/*
 * Runs a WebView-driven signing and device-activation flow, chosen by the integer "requestCode"
 * extra of the launching intent. onCreate builds the layout, initialises the config and signing
 * helpers, and starts a NetCheckTask. reqProcess then reads the intent extras into fields and
 * dispatches on the request code. Depending on the code, it loads a configured page, starts a
 * background task, opens a scanner or camera activity, or asks for a fingerprint. The page calls
 * back through the "signet" JavaScript bridge (transmit), and sub-activities report back through
 * onActivityResult. Fields set there, such as msspID, signJobId and docuID, are read by the later
 * public methods signDocu, signGroup, addSign and signData, and many flows end in setResult and
 * finish, directly or through CommonSigner.msspBack.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.ScanSignCodeBean;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.params.ParamEnterActiveDevice;
import cn.org.bjca.signet.helper.params.ParamUserActiveDevice;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.IWebView;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.ActiveDeviceTask;
import cn.org.bjca.signet.task.ActiveUserTask;
import cn.org.bjca.signet.task.AnonymousRegTask;
import cn.org.bjca.signet.task.GainOrgDataTask;
import cn.org.bjca.signet.task.GetIdCardTypeTask;
import cn.org.bjca.signet.task.GetKeyStateTask;
import cn.org.bjca.signet.task.NetCheckTask;
import cn.org.bjca.signet.task.PrecheckTask;
import cn.org.bjca.signet.task.ReActiveTask;
import cn.org.bjca.signet.task.ReqChallengeSignIdtask;
import cn.org.bjca.signet.task.UpdateUserSealTask;
import cn.org.bjca.signet.task.UploadIDPicTask;
import cn.org.bjca.signet.task.UploadIdCardInfoTask;
import cn.org.bjca.signet.task.UploadLiveImgTask;
import cn.org.bjca.signet.task.UserAutoLoginTask;
import cn.org.bjca.signet.view.FingerCheckDialog;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Implements IReqProcess, so NetCheckTask can be given this activity as its request processor, and
 * IWebView, so page script can reach transmit. Lint's NewApi check is suppressed for the whole
 * class, which means API-level guards, such as the SDK_INT test in checkPin, have to be written by
 * hand.
 */
@SuppressLint("NewApi")
public class MSSPMainActivity extends Activity implements IReqProcess, IWebView {

	/**
	 * Set by initView from the direct children of the dynamic layout. It stays null if there is no
	 * WebView child, and onDestroy clears it.
	 */
	private WebView contentWebView;
	
	/**
	 * Read from APP_ID in reqProcess and stored in DeviceStore's cipher store. It is passed to
	 * UploadIdCardInfoTask for request code 1015.
	 */
	private String appId = null;
	
	/**
	 * Filled only when a request code was supplied: from SIGN_JOB_ID, falling back to
	 * SIGN_GROUP_ID. signGroup, addSign and signData hand it to GainOrgDataTask as the job id, and
	 * scan failures pass it to msspBack.
	 */
	private String signJobId = null;
	

	/**
	 * -1 means the intent carried no requestCode. The value is read again in reqProcess and then
	 * passed to the tasks, the dialogs and setResult.
	 */
	private int intentRequestCode = -1;

	
	// 获取用户指纹信息管理器对象
	private FingerprintManager fingerPrintmanager;

	/**
	 * Android keystore handle, loaded both in generateKey and in checkPin. Both use the key alias
	 * "mytestkey".
	 */
	private KeyStore mKeyStore;
	
	/**
	 * Kept so onDestroy can cancel it. It is assigned in onCreate, so onDestroy relies on onCreate
	 * having run.
	 */
	private NetCheckTask netTask;

	/**
	 * Set to true only in the 1003 branch, just before scanActiveCode, which forwards it to
	 * QRScanActivity as FLAG_EXIT.
	 */
	private boolean flagExit = false;
	
	//用户没有用户态证书
	private boolean noCertFlag = false;
	
	/**
	 * Filled only for request code 1005, from ACTIVE_CODE. certFailResult checks whether it is
	 * empty to choose the E0010 result.
	 */
	private String activeCode = null;
	
	// 算法策略
	private String algoPolicy;

	// 加密方式
	private String dataType;

	// 签名方式 单个
	private String signType;

	// 备注
	private String memo;

	// 签名数据列表
	private List<SignDataInfos> signDataInfos;

	/**
	 * From SIGN_GROUP_ID. signGroup passes it as the final GainOrgDataTask argument, and signJobId
	 * can hold the same value through the fallback in reqProcess.
	 */
	private String signDataGroupId;

	private String imageID;

	// 移动认证服务标识
	private String msspID;
	
	// 二维码文档签名
	private String docuID;
	
	//自然人姓名
	private String name;
	
	//证件类型
	private String idCardType;
	
	//证件号码
	private String idCardNumber;
	
	//组织机构代码
	private String enterpriseorg;

	/**
	 * Root view created by DynamicLayout. initView scans its direct children for the WebView.
	 */
	private ViewGroup vg;

	/**
	 * From DOCU_IMAGE in the 1009/1042 branch. signDocu later hands it to GetKeyStateTask.
	 */
	private String outterSignImg;
	
	/**
	 * Replaced by the IV that the cipher generates in checkPin. That IV is also saved,
	 * Base64-encoded, under KEY_FINGER_IV followed by msspID.
	 */
	byte[] myIV = new byte[1];

	/**
	 * 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached and scanned before anything else, so that contentWebView already
		// exists when reqProcess configures and loads it.
		super.onCreate(savedInstanceState);

		//动态布局
		vg = new DynamicLayout(MSSPMainActivity.this);
		setContentView(vg);
		initView(vg);

		// The config must be initialised before reqProcess reads page URLs through
		// getSignetConfigInfo.
		SignetConfig.init(this);
		SignDataUtil.initSignet(MSSPMainActivity.this);
		Intent intent = getIntent();
		// Read here so NetCheckTask receives the code. reqProcess reads the same extra again.
		intentRequestCode = intent.getIntExtra("requestCode", -1);
		netTask = new NetCheckTask(MSSPMainActivity.this, this,
				intentRequestCode);
		// The request is not dispatched from onCreate. This only starts the asynchronous check
		// that precedes reqProcess.
		netTask.execute(new Void[] { null });
	}

	/**
	 * Only direct children are examined, and if several are WebViews the last one wins. A null
	 * group leaves contentWebView unset.
	 */
	private void initView(ViewGroup vg) {
		if (vg == null) {
			return;
		}
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof WebView)
				contentWebView = (WebView) v;
		}
	}

	/**
	 * 同步请求Method，当联通测试成功后，调用此Method进行功能相关的处理
	 */
	@Override
	public void reqProcess() {

		Intent intent = getIntent();
		//请求码初始化
		intentRequestCode = intent.getIntExtra("requestCode", -1);
		
		// Only request code 1005 carries an activation code. For every other code, activeCode
		// stays null.
		if (intentRequestCode == 1005) {
			activeCode = intent.getStringExtra("ACTIVE_CODE");
		}

		// The WebView is set up and exposed to page script as "signet" before any page load below,
		// so loaded pages can call transmit.
		AndroidUtils.initWebView(contentWebView,MSSPMainActivity.this);
		contentWebView.addJavascriptInterface(this, "signet");
		appId = intent.getStringExtra("APP_ID");
		DeviceStore.setCipherInfo(this, "KEY_APP_ID", appId);
		// msspID is the suffix of most DeviceStore keys used below (access token, certificate,
		// sign image), joined by plain string concatenation.
		msspID = intent.getStringExtra("mssp_id");

		//自然人姓名
		name = intent.getStringExtra("USER_NAME");
		//证件类型
		idCardType = intent.getStringExtra("ID_CARD_TYPE");
		//证件号码
		idCardNumber = intent.getStringExtra("ID_CARD_NUMBER");
		
		//组织机构代码
		enterpriseorg = intent.getStringExtra("ENTERPRISE_NUMBER");
		
		//算法策略
		algoPolicy = intent.getStringExtra("SIGN_GROUP_POLICY");   
		//加密方式
		dataType = intent.getStringExtra("SIGN_GROUP_TYPE_DATA");
		//签名方式
		signType = intent.getStringExtra("SIGN_GROUP_TYPE_SIGN");    
		//备注
		memo = intent.getStringExtra("SIGN_GROUP_MEMO");    
		//签名数据列表
		signDataInfos = (List<SignDataInfos>) intent.getSerializableExtra("SIGN_ADD_SIGN_INFOS");
		//批量签名Id
		signDataGroupId = intent.getStringExtra("SIGN_GROUP_ID");
		
		imageID = intent.getStringExtra("IMAGE_ID");

		// With no request code (-1), signJobId stays null.
		if (intentRequestCode != -1) {
			
			signJobId = intent.getStringExtra("SIGN_JOB_ID");
			if (StringUtils.isEmpty(signJobId)) {
				// Batch requests supply SIGN_GROUP_ID instead of SIGN_JOB_ID, so it is used as the
				// job id when SIGN_JOB_ID is empty.
				signJobId = intent.getStringExtra("SIGN_GROUP_ID");	
			}
		}

		// Per-identity token: a msspID of X is looked up under the key KEY_ACCESS_TOKENX. Only the
		// 1004/1008 branch reads this local.
		String accessToken= DeviceStore.getCipherInfo(this,"KEY_ACCESS_TOKEN"+msspID);


		// Each request code selects exactly one flow. An unknown code does nothing, so no page is
		// loaded by this method.
		switch (intentRequestCode){

			case 1011:
				String oldUserUrl=SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL");
				// post defers the load to the UI message queue, so it runs after reqProcess
				// returns.
				contentWebView.post(new Runnable(){
					@Override
					public void run() {
						contentWebView.loadUrl(oldUserUrl);
					}
				});
				break;
			case 1001:
			case 1002:
			case 1035:
			case 1036:
			case 1044:
				// Every code in this group requires a local certificate for msspID before
				// auto-login is started.
				if(DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					
					// Codes 1001 and 1002 also need a job id. For example, code 1001 with neither
					// SIGN_JOB_ID nor SIGN_GROUP_ID reaches this dialog, and E0006 is returned
					// through msspBack.
					if ((1002 == intentRequestCode 
							|| 1001 == intentRequestCode)
							&& StringUtils.isEmpty(signJobId)) {
						
						DialogUtils.showMsg(MSSPMainActivity.this, "提示", "非法请求", "确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.closeTipWindow();
								new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
							}
						});
						
						return;
					}

					// The request code is passed to UserAutoLoginTask together with msspID. The
					// task runs through execute with a single null Void argument.
					new UserAutoLoginTask(MSSPMainActivity.this, msspID, intentRequestCode).execute(new Void[]{null});
				}else{
					// With no local certificate, any code in this group ends with E0001 after the
					// user confirms the dialog.
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "本地无证书", "确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0001", intentRequestCode);
						}
					});
				}
				break;
			case 1009:
			case 1042:
				// The document id and the caller's optional image are kept in fields, because
				// signDocu reads them later.
				docuID = intent.getStringExtra("DOCU_ID");
				outterSignImg = intent.getStringExtra("DOCU_IMAGE");
				String signImage = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_SIGN_IMAGE" + msspID);
				// Identities whose msspID starts with ENA_ skip the handwritten-signature
				// requirement; all others need a stored KEY_SIGN_IMAGE first. msspID must be
				// non-null here, because startsWith is called on it.
				if (!msspID.startsWith("ENA_") && StringUtils.isEmpty(signImage)) {
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "请先设置手写签名", "确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					});
				} else if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					// Only document ids prefixed DOCU_ or ENDOCG_ are accepted. signDocu later
					// branches on the ENDOCG_ prefix.
					if (!StringUtils.isEmpty(docuID) && (docuID.startsWith("DOCU_") || docuID.startsWith("ENDOCG_"))) {
						new UserAutoLoginTask(MSSPMainActivity.this, msspID, intentRequestCode).execute(new Void[]{null});
					} else {
						DialogUtils.showMsg(MSSPMainActivity.this, "提示", "非法请求", "确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.closeTipWindow();
								new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
							}
						});
					}
				} else {
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "本地无证书,请先激活设备", "确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					});
				}
				break;
			case 1013:
				// Same certificate check as the group above, but without the job-id or document
				// checks.
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					new UserAutoLoginTask(MSSPMainActivity.this, msspID, intentRequestCode).execute(new Void[]{null});
				} else {
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "本地无证书,请先激活设备", "确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					});
				}
				break;
			case 1004:
			case 1008:

				// A missing stored token or a missing certificate sends the user to the old-user
				// page instead of auto-login. Unlike the other branches, this load is not posted.
				if(StringUtils.isEmpty(accessToken)||!DeviceStore.localHasCert(msspID,MSSPMainActivity.this)){
					String signetConfigInfo=SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL");
					contentWebView.loadUrl(signetConfigInfo);
				}else{
					new UserAutoLoginTask(MSSPMainActivity.this,msspID,intentRequestCode).execute(new Void[]{null});
				}
				break;
			case 1010:
			case 1050:
				// These codes go straight to auto-login without a certificate check.
				new UserAutoLoginTask(MSSPMainActivity.this,msspID,intentRequestCode).execute(new Void[]{null});
				break;

			case 1003:
				
				//激活页面地址
				String activeUrl=SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL");
				contentWebView.post(new Runnable(){
					@Override
					public void run() {
						// Clearing history after this load keeps back navigation from returning to
						// pages shown before the activation page.
						contentWebView.loadUrl(activeUrl);
						contentWebView.clearHistory();
					}
				});
				// flagExit must be set before scanActiveCode runs, because that method copies it
				// into the scanner intent.
				flagExit = true;
				// The scanner's reply returns to onActivityResult with request code 304.
				scanActiveCode();
				break;

			case 1005:
				// The activation code is read at the top of reqProcess only for this code. It is
				// JSON, mapped to ActiveCodeBean for PrecheckTask.
				if( StringUtils.isEmpty(activeCode)){
					Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
				}else {
					ActiveCodeBean bean = JSONUtils.JSON2Object(activeCode, ActiveCodeBean.class);
					new PrecheckTask(MSSPMainActivity.this,bean,intentRequestCode,contentWebView).execute(new Void[]{null});
				}
				break;

			case 1034:
				String enterpriseUrl=SignetConfig.getSignetConfigInfo("MSSP_ENTERPRISE_URL");
				contentWebView.post(new Runnable(){
					@Override
					public void run() {
						contentWebView.loadUrl(enterpriseUrl);
					}
				});
				break;

			case 1012:
			case 1014:
			case 1015:
				// All three codes begin with ID-card capture, whose result returns to
				// onActivityResult as request code 314.
				selfReg();
				break;

			case 1031:
				if(DeviceStore.localHasCert(msspID,MSSPMainActivity.this)) {
					// The argument names what happens after a successful fingerprint:
					// FingerSetCallBack opens the PIN keyboard, and FingerCancelCallBack runs
					// cancelPin.
					checkPin("FingerSetCallBack");
				}else{
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "本地无证书,请先激活设备", "确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					});
				}
				break;

			case 1032:
				if(DeviceStore.localHasCert(msspID,MSSPMainActivity.this)) {
					checkPin("FingerCancelCallBack");
				}else{
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "本地无证书,请先激活设备", "确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					});
				}
				break;

			case 1007:
				// A missing card type defaults to SF before the task is built.
				if (StringUtils.isEmpty(idCardType)) {
					idCardType = "SF";
				}
				new GetIdCardTypeTask(MSSPMainActivity.this,name,idCardType,idCardNumber,intentRequestCode,contentWebView)
				.execute(new Void[]{null});
				break;
				
			case 1037:
				if (StringUtils.isEmpty(idCardType)) {
					idCardType = "SF";
				}

				UserInfo info=new UserInfo();
				info.setName(name);
				info.setIdCard(idCardNumber);
				info.setIdCardType("SF");
				
				EnterpriseInfo enterInfo=new EnterpriseInfo();
				enterInfo.setORG(enterpriseorg);
				
				// The enterprise constructor of ActiveDeviceTask is used here, with
				// ENTERPRISE_NUMBER as the organisation code and the name and id number from the
				// intent.
				new ActiveDeviceTask(MSSPMainActivity.this, contentWebView, info, enterInfo).execute(new Void[] { null });
				break;
				
			case 1020:
				intent.getSerializableExtra("ANONYMOUS_USER_TYPE");
				
				String userId=intent.getStringExtra("ANONYMOUS_USER_ID");
				
				String authCode=intent.getStringExtra("ANONYMOUS_USER_AUTH_CODE");

				// Anonymous registration takes the user id and auth code straight from the intent,
				// with no certificate check first.
				new AnonymousRegTask(MSSPMainActivity.this,userId,authCode,contentWebView,intentRequestCode).execute(new Void[]{null});
				break;
				
			case 1051:
				//处理扫码离线签名
				String signPolicy=intent.getStringExtra("OFFLINE_SIGN_POLICY");
				String hashPolicy=intent.getStringExtra("OFFLINE_HASH_POLICY");
				// These locals shadow the signType and dataType fields, so the fields keep their
				// SIGN_GROUP values for addSign.
				String signType=intent.getStringExtra("OFFLINE_SIGN_TYPE");
				String dataType=intent.getStringExtra("OFFLINE_DATA_TYPE");
				String data=intent.getStringExtra("OFFLINE_TEXT");

				new CommonSigner(MSSPMainActivity.this).showOfflineSignDialog(MSSPMainActivity.this, msspID, signPolicy, hashPolicy, signType, dataType, data);
				break;

			default:
				break;
		}

	}

	//弹出指纹验证框
	private void checkPin(final String operType){
		// The fingerprint APIs need API level 23. Older devices get E0009 once the dialog is
		// confirmed.
		if (Build.VERSION.SDK_INT < 23) {
			DialogUtils.showMsg(MSSPMainActivity.this, "提示", "设备不支持指纹", "确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
					new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0009", intentRequestCode);
				}
			});
		} else {
			fingerPrintmanager = (FingerprintManager) getSystemService(Activity.FINGERPRINT_SERVICE);
			// 检查设备是否有指纹硬件
			if (fingerPrintmanager.isHardwareDetected()) {
				//生成Key
				generateKey();
				FingerprintManager.CryptoObject  cryptoObject=null;

				try {
					mKeyStore = KeyStore
							.getInstance("AndroidKeyStore");
					// load(null) is required before entries can be read from the Android keystore.
					mKeyStore.load(null);
					SecretKey key = (SecretKey) mKeyStore.getKey(
							"mytestkey", null);
					// The cipher settings have to match the key spec from generateKey (AES, CBC,
					// PKCS7), otherwise init fails.
					Cipher cipher = Cipher.getInstance("AES/"
							+ KeyProperties.BLOCK_MODE_CBC + "/"
							+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
					// Initialising in encrypt mode makes the cipher generate a fresh IV. That IV
					// is saved so a later decrypt with the same key can reuse it.
					cipher.init(Cipher.ENCRYPT_MODE, key);
					myIV = cipher.getIV();
					DeviceStore.setCipherInfo(MSSPMainActivity.this, "KEY_FINGER_IV"+ msspID, StringUtils.base64Encode(myIV));
					// Wrapping the cipher in a CryptoObject lets a successful fingerprint unlock
					// the key, which was created to require user authentication.
					cryptoObject = new FingerprintManager.CryptoObject(
							cipher);
					if(key==null){
						return;
					}
				} catch (Exception e) {
					// If the keystore or cipher throws, the method returns before any dialog is
					// shown.
					return;
				}

				final FingerCheckDialog.Builder builder = new FingerCheckDialog.Builder(
						MSSPMainActivity.this);
				final FingerCheckDialog fingerDialog = builder.create();
				DialogUtils.showFingerCheckDlg(MSSPMainActivity.this, builder);
				// The Handler is created on the UI thread, and authenticate is given it, so
				// callbacks and messages arrive on the main thread. In the what codes, -1 means
				// error, 1 success and 0 a rejected finger.
				final Handler handler = new Handler() {

					@Override
					public void handleMessage(android.os.Message msg) {

						switch (msg.what) {
							case -1: {
								// error
								DialogUtils.showFingerCheckFailDlg(
										MSSPMainActivity.this, builder);
								break;
							}
							case 1: {
								// authentication success
								fingerDialog.dismiss();
								break;
							}
							case 0: {
								// authentication fail
								DialogUtils.showFingerCheckFailDlg(
										MSSPMainActivity.this, builder);
								break;
							}
							default:
								break;
						}
						super.handleMessage(msg);
					}
				};


				// The handler passed as the last argument is the one the fingerprint callbacks are
				// delivered through.
				fingerPrintmanager
						.authenticate(
								cryptoObject,
								null,
								0,
								new FingerprintManager.AuthenticationCallback() {

									@Override
									public void onAuthenticationError(
											int errMsgId,
											CharSequence errString) {
										try {
											Message m = new Message();
											m.what = -1;
											handler.sendMessage(m);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
										Toast.makeText(MSSPMainActivity.this, helpString,Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

										
										Message m = new Message();
										m.what = 1;
										handler.sendMessage(m);
										
										//弹出键盘输入Pin
										if(operType.equalsIgnoreCase("FingerSetCallBack")){
											KeyBoardUtils.showNumKeyBoard(result, msspID, contentWebView, MSSPMainActivity.this, null, null, 0, "checkPin", "",null,null);
										}else if(operType.equalsIgnoreCase("FingerCancelCallBack")){
											cancelPin();
										}

									}

									@Override
									public void onAuthenticationFailed() {
										try {
											Message m = new Message();
											m.what = 0;
											handler.sendMessage(m);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}, handler);
			}
		}
	}

	/**
	 * 生成Key
	 */
	@SuppressLint("NewApi")
	private void generateKey() {

		Log.d("fingertest" + "-key",
				"LocalAndroidKeyStore生成加密密钥...");
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
			KeyGenerator mKeyGenerator =
					KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			mKeyStore.load(null);
			// Because user authentication is required, the key is only usable through a
			// fingerprint-authenticated CryptoObject such as the one built in checkPin.
			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("mytestkey",KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
			builder.setUserAuthenticationRequired(true);
			builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
			builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
			// The generator is initialised with the spec before generateKey. Any failure is only
			// logged, so checkPin can then find no key.
			mKeyGenerator.init(builder.build());
			mKeyGenerator.generateKey();

			Log.d("fingertest" + "-key",
					"LocalAndroidKeyStore生成加密密钥成功");
		} catch (Exception e) {
			Log.d("fingertest" + "-key",
					"LocalAndroidKeyStore生成加密密钥失败");
			e.printStackTrace();
		}
	}

	/**
	 * Page script calls this as signet.transmit. hashType is the command name and signData its
	 * argument; for example, transmit("", "showToast", "hi") shows a toast saying hi.
	 */
	@Override
	@JavascriptInterface
	public void transmit(final String userName, final String hashType, final String signData) {
		// 页面经 JavaBridge 线程调用, 对话框与任务须在界面线程上
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onTransmit(userName, hashType, signData);
			}
		});
	}

	private void onTransmit(String userName, String hashType, String signData) {
		
		// Commands are matched case-insensitively, and unmatched ones are ignored. hashType must
		// be non-null, since equalsIgnoreCase is called on it.
		if (hashType.equalsIgnoreCase("reactive")) {
			
			new ReActiveTask(MSSPMainActivity.this).execute(new Void[]{null});
			
		} else if (hashType.equalsIgnoreCase("updatepersonalseal")) {
			
			new UpdateUserSealTask(MSSPMainActivity.this,msspID,signData,intentRequestCode).execute(new Void[]{null});
			
		} else if (hashType.equalsIgnoreCase("onSubmitIDInfo")) {
			
			upLoadImage();
			
		} else if (hashType.equalsIgnoreCase("inputNumber")) {

			if (!StringUtils.isEmpty(signData)) {

				// For inputNumber, signData is the mobile number. It is stored first, then
				// combined with the name, id number and ID-picture file ids read back from
				// DeviceStore into a PrecheckTask request.
				DeviceStore.setPlainInfo(this, "KEY_USER_MOBILE", signData);

				UserInfoBean bean=new UserInfoBean();

				bean.setIdCardType("SF");


				bean.setName(DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_USER_NAME_INFO"));
				bean.setIdCard(DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_USER_IDNUM_INFO"));
				bean.setIdCardPositivePicture(DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_POS_FILE_ID"));
				bean.setIdCardNegtivePicture(DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_NEG_FILE_ID"));

				new PrecheckTask(MSSPMainActivity.this,bean,intentRequestCode,contentWebView).execute(new Void[]{null});

			}

		} else if (hashType.equalsIgnoreCase("activeUser")) {

			// An empty payload gets a "参数错误" toast instead of a task. A non-empty one is parsed
			// from JSON into the parameter class.
			if (StringUtils.isEmpty(signData)) {
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
			} else {

				ParamActiveUser bean = JSONUtils.JSON2Object(signData, ParamActiveUser.class);

				new ActiveUserTask(MSSPMainActivity.this, bean, intentRequestCode).execute(new Void[] { null });

			}

		} else if (hashType.equalsIgnoreCase("userActiveDevice")) {

			if (StringUtils.isEmpty(signData)) {
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
			} else {

				ParamUserActiveDevice startActivate = JSONUtils.JSON2Object(signData, ParamUserActiveDevice.class);

				UserInfo info=new UserInfo();
				info.setName(startActivate.getName());
				info.setIdCard(startActivate.getIdCardNumber());
				info.setIdCardType("SF");
				
				// This path uses the person-only constructor with the request code;
				// enterpriseActiveDevice below uses the organisation constructor instead.
				new ActiveDeviceTask(MSSPMainActivity.this,contentWebView,info,intentRequestCode).execute(new Void[] { null });
			}

		} else if (hashType.equalsIgnoreCase("enterpriseActiveDevice")) {

			if (StringUtils.isEmpty(signData)) {
				Toast.makeText(MSSPMainActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
			} else {

				ParamEnterActiveDevice enterActivate = JSONUtils.JSON2Object(signData, ParamEnterActiveDevice.class);

				EnterpriseInfo enInfo=new EnterpriseInfo();
				enInfo.setORG(enterActivate.getORG());

				UserInfo info=new UserInfo();
				info.setName(enterActivate.getName());
				info.setIdCard(enterActivate.getIdCard());
				info.setIdCardType("SF");
				
				new ActiveDeviceTask(MSSPMainActivity.this,contentWebView,info,enInfo).execute(new Void[] { null });
			}

		} else if (hashType.equalsIgnoreCase("signSettingBack")) {
			// Leaving the signature settings page restores portrait if revertScreen had switched
			// to landscape.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// A NO_CERT marker is reset before E0006 is returned. getPlainInfo must not return
			// null here, since equalsIgnoreCase is called on its result.
			if(DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")){
				DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "");
			}
			new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);

		} else if (hashType.equalsIgnoreCase("backToRegister")) {
			AndroidUtils.showConfirmIDBackDlg(MSSPMainActivity.this,contentWebView,intentRequestCode);
		} else if (hashType.equalsIgnoreCase("alertError")) {
			DialogUtils.showMsg(MSSPMainActivity.this, "提示", signData, "关闭",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.closeTipWindow();
						}
					});
		}else if(hashType.equalsIgnoreCase("showToast")){
			Toast.makeText(MSSPMainActivity.this, signData, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 回退页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// With no WebView or no loaded URL, key presses get the default Activity handling.
		if (contentWebView == null)
			return super.onKeyDown(keyCode, event);

		String url = contentWebView.getUrl();

		if (TextUtils.isEmpty(url)) {
			return super.onKeyDown(keyCode, event);
		}

		// Once a page is loaded, back always ends in return true, so the default back handling is
		// never reached here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			KeyBoardUtils.closeOfflineSignNumKeyBoard();
			// The no-cert marker becomes HAS_CERT when a certificate exists, and a no_cert marker
			// is cleared. Both checks are skipped when msspID is empty.
			if(!StringUtils.isEmpty(msspID)&&DeviceStore.localHasCert(msspID,MSSPMainActivity.this)){
				DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "HAS_CERT");
			}
			if(!StringUtils.isEmpty(msspID)&&DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG").equalsIgnoreCase("no_cert")){
				DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "");
			}
			if (intentRequestCode == 1004
					|| intentRequestCode == 1008
					|| intentRequestCode == 1003
					|| intentRequestCode == 1039) {
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
			}
			// For codes 1007 and 1037, while the URL contains "active", back navigates inside the
			// WebView instead of returning a result.
			if ((intentRequestCode == 1007
					|| intentRequestCode == 1037)
					&& contentWebView.getUrl().contains("active")) {
				DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "");
				contentWebView.goBack();
			} else if (intentRequestCode == 1007
					|| intentRequestCode == 1011
					|| intentRequestCode == 1034
					|| intentRequestCode == 1037) {
				DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "");
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
			} else {
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 修正屏幕旋转角度
	 */
	public void revertScreen() {
		// Turns the screen to landscape only from portrait or unspecified orientation.
		// signSettingBack in onTransmit turns it back.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// The stored signature is Base64 PNG data, so this prefix turns it into a data URI the
		// page can display.
		final String signImg = "data:image/png;base64,"+DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_SIGN_IMAGE"+msspID);
		
		final String callBackJSFunc = SignetConfig.getSignetConfigInfo("REVERTSCREENCALLBACK");
		
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// setWebViewClient replaces the current client, so the previous client's callbacks
				// stop for every later page in this WebView.
				contentWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						// Only URLs containing signSetting receive the image. For example, a
						// callback named f and image data D produce
						// javascript:f('data:image/png;base64,D').
						if(url.contains("signSetting")){
							//个人设置签名图片回来
							contentWebView.loadUrl("javascript:" + callBackJSFunc + "('"+signImg+"')");
						}
					}
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {}
				});
				
				contentWebView.post(new Runnable(){
					@Override
					public void run() {
						String personSignPage=SignetConfig.getSignetConfigInfo("MSSP_SIGN_SETTING_PAGE");

						// The settings page is loaded after the new client is installed, so its
						// onPageFinished sees this load.
						contentWebView.loadUrl(personSignPage);
					}
				});
				
			}
		});
	}
	
	/**
	 * 调起二维码扫描界面
	 */
	private void qrScan() {
		// Scanner mode SCAN_SIGNJOBID. The reply returns to onActivityResult as request code 301.
		Intent intent = new Intent();
		
		intent.putExtra("USE_FLAG", "SCAN_SIGNJOBID");
		
		intent.putExtra("FLAG_EXIT", flagExit);

		intent.setClass(MSSPMainActivity.this, QRScanActivity.class);
		intent.putExtra("REQUEST_CODE", intentRequestCode);
		startActivityForResult(intent, 301);
	}

	/**
	 * 调起二维码扫描界面
	 */
	private void scanActiveCode() {
		// Scanner mode SCAN_ACTIVECODE. The reply returns as request code 304 and is mapped to
		// ActiveCodeBean.
		Intent intent = new Intent();
		
		intent.putExtra("USE_FLAG", "SCAN_ACTIVECODE");
		intent.putExtra("FLAG_EXIT", flagExit);
		intent.putExtra("REQUEST_CODE", intentRequestCode);
		intent.setClass(MSSPMainActivity.this, QRScanActivity.class);
		startActivityForResult(intent, 304);
	}

	/**
	 * 发生异常，结果返回
	 */
	public void certFailResult(int reqCode) {
		// The requestCode extra is always the launch code, while reqCode is used as the setResult
		// result code.
		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		
		// Only a call with reqCode 1005 and no activation code yields E0010; every other call
		// yields E0004.
		if (reqCode == 1005 && StringUtils.isEmpty(activeCode)) {
			intent.putExtra("resultCode", "E0010");
			intent.putExtra("resultMsg", "参数不能为空");
		} else {
			intent.putExtra("resultCode", "E0004");
			intent.putExtra("resultMsg", "FAIL");
		}
		// For every reqCode except 1006, the stored login certificate for msspID is also returned.
		if(reqCode != 1006){
			intent.putExtra("cert", DeviceStore.getCipherInfo(MSSPMainActivity.this, "RSA_LOGIN_CERT"+msspID));
		}
		setResult(reqCode, intent);
		finish();
	}

	/**
	 * 发生正常，结果返回
	 */
	public void certFinishResult(int reqCode) {

		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("resultMsg", "SUCCESS");
		// This local shadows the field, so the keys below use the id stored under KEY_MSSP_ID
		// rather than the one from the intent.
		String msspID = DeviceStore.getCipherInfo(MSSPMainActivity.this,
				"KEY_MSSP_ID");
		if(reqCode != 1006){
			intent.putExtra("msspID", msspID);
		}
		
		// For 1014 the caller receives name, phone number and id number, and the phone number key
		// carries the stored id as its suffix.
		if (reqCode == 1014) {
			String userName  = DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_USER_NAME_INFO");
			intent.putExtra("userName",userName);
			String userPhoneNumber = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_USER_MOBILE"+msspID);
			intent.putExtra("userPhoneNumber",userPhoneNumber);
			String userIdCardNumber = DeviceStore.getPlainInfo(MSSPMainActivity.this, "KEY_USER_IDNUM_INFO");
			intent.putExtra("userIdCardNumber", userIdCardNumber);
			
		}else if(reqCode == 1015){
			String ocrName = DeviceStore.getPlainInfo(MSSPMainActivity.this,
					"KEY_USER_NAME_INFO");
			intent.putExtra("ocrName", ocrName);
			String ocrCardNumber = DeviceStore.getPlainInfo(MSSPMainActivity.this,
					"KEY_USER_IDNUM_INFO");
			intent.putExtra("ocrCardNumber", ocrCardNumber);
			
			// Joins three stored values with the separator |*|; for example, values a, b and c
			// give a|*|b|*|c.
			String ocrRequestId = DeviceStore.getPlainInfo(MSSPMainActivity.this, "TMP_POSPIC_RANDOM")+"|*|"
					+DeviceStore.getPlainInfo(MSSPMainActivity.this, "TMP_NEGPIC_RANDOM")+"|*|"
					+DeviceStore.getPlainInfo(MSSPMainActivity.this, "TMP_HEAD_RANDOM");
			intent.putExtra("ocrRequestId", ocrRequestId);

		}

		setResult(reqCode, intent);
		finish();
	}

	/**
	 * 调起身份证拍摄界面
	 */

	public void selfReg() {

		// The capture result comes back as request code 314.
		Intent intent = new Intent();
		intent.putExtra("KEY_MSSP_ID", msspID);
		intent.setClass(MSSPMainActivity.this, CaptureIdCardActivity.class);
		startActivityForResult(intent,
				314);
	}

	/**
	 * 上传身份证信息
	 */
	public void upLoadImage() {
		// Code 1015 uploads the card information with appId. Every other code uploads the pictures
		// and updates the WebView.
		if(1015 == intentRequestCode){
			new UploadIdCardInfoTask(appId, MSSPMainActivity.this, intentRequestCode).execute(new Void[] { null });
		}else{
			new UploadIDPicTask(MSSPMainActivity.this,contentWebView).execute(new Void[]{null});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// For request 200003, result 200005 uploads the live image, using the token stored for
		// KEY_MSSP_ID rather than for the field msspID.
		if (requestCode == 200003) {

			if (resultCode == 200006) {
				finish();
				
			}

			if (resultCode == 200005) {
				// 活体检测成功，上传活体图像
				new UploadLiveImgTask(
						contentWebView, MSSPMainActivity.this,DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"+DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_MSSP_ID"))).execute(new Void[]{null});
			}

		}

		//二维码扫描
		
		if ((requestCode == 307 || requestCode == 314)
				&& resultCode == 309) {
			new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
		}
	
		if ((requestCode == 307 || requestCode == 314)
				&& resultCode == 330) {
			//相机错误
			AndroidUtils.showCameraErr(MSSPMainActivity.this);
		}
		
		if(requestCode == 200003 && resultCode == 331){
			//相机错误
			AndroidUtils.showCameraErr(MSSPMainActivity.this);
		}

		if ((requestCode == 307 || requestCode == 314)
				&& resultCode == 308) {
			// 跳转到信息确认页面
			
			contentWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					if (url.contains("confirmID")) {
						contentWebView.clearCache(true);
						contentWebView.loadUrl("javascript:captureIdCardCallBack('"+ JSONUtils.Object2JSON(CaptureIdCardActivity.cardInfo) +"')");
					}
				}
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {}
			});
			
			contentWebView.post(new Runnable() {
				@Override
				public void run() {
					String confirmIdUrl = SignetConfig.getSignetConfigInfo("MSSP_CONFIRM_ID_PAGE");
					contentWebView.loadUrl(confirmIdUrl);
				}
			});
		} else if (requestCode == 311 && resultCode == 312) {

			//手写签名成功
			new UpdateUserSealTask(MSSPMainActivity.this, msspID, DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_SIGN_IMAGE" + msspID), intentRequestCode).execute(new Void[]{null});


		} else if (requestCode == 311 && resultCode == 313) {

			// For request 311, result 313 from the signature capture is reported as E0005 through
			// setSignBack.
			new CommonSigner(MSSPMainActivity.this).setSignBack("E0005", intentRequestCode);
		} else {

			//离线二维码签名、二维码签名
			DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_ACCESS_TOKEN"+msspID);

			// This final branch runs for any result not matched by the 308, 312 and 313 branches,
			// which is where the scanner replies for 301 and 304 arrive.
			if ((requestCode == 304 || requestCode == 301) && resultCode == 800) {
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
			}

			if (requestCode == 304 && resultCode == 302) {

				// Activation scans return their JSON payload under SIGN_JOB_ID. data must be
				// non-null for result 302.
				ActiveCodeBean bean=JSONUtils.JSON2Object(data.getStringExtra("SIGN_JOB_ID"),ActiveCodeBean.class);


				new PrecheckTask(MSSPMainActivity.this,bean,intentRequestCode,contentWebView).execute(new Void[]{null});

			}

			if (requestCode == 301 && resultCode == 302) {

				// 扫描登录
				final String qrCodeResp = data.getStringExtra("SIGN_JOB_ID");
				String signJobId;
				try {
					// The scanned text is JSON holding an operation type and its data. If parsing
					// fails or the type is null, the exception goes to the catch and the bad-code
					// dialog is shown.
					ScanSignCodeBean scanSign = JSONUtils.JSON2Object(qrCodeResp, ScanSignCodeBean.class);
					if (scanSign.getOperType().equalsIgnoreCase("SignDocu")) {
						
						// Signing a document requires a stored handwritten signature for msspID.
						// Otherwise the user is told to set one, and E0006 follows.
						if (StringUtils.isEmpty(DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_SIGN_IMAGE" + msspID))) {
							DialogUtils.showMsg(MSSPMainActivity.this, "提示", "签署文档请先设置手写签名", "确认", new OnClickListener() {
								@Override
								public void onClick(View v) {
									DialogUtils.closeTipWindow();
									new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
								}
							});
						} else {	
							docuID = scanSign.getData();
							new CommonSigner(MSSPMainActivity.this).showSignDocuDialog(msspID, docuID, contentWebView, "", intentRequestCode);
						}
						// SignDocu always returns here, so only SignData reaches GainOrgDataTask
						// below.
						return;
						
					} else if (scanSign.getOperType().equalsIgnoreCase("SignData") || scanSign.getOperType().equalsIgnoreCase("SignDocu")) {
						
						// This local shadows the field signJobId. The scanned id is passed twice:
						// as the job id and as the final argument.
						signJobId = scanSign.getData();

					}else{
						
						showScanErrDlg("签名码不正确");
						return;
						
					}
				} catch (Exception e) {
					
					showScanErrDlg("签名码不正确");
					return;
				}

				String tmpToken=DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_ACCESS_TOKEN"+msspID);
				new GainOrgDataTask(
						noCertFlag,
						msspID,
						MSSPMainActivity.this,
						tmpToken,
						signJobId,
						intentRequestCode,
						contentWebView,
						null,
						"",
						"",
						"",
						"",
						signJobId).execute(new Void[] { null });

			} else if ((requestCode == 301 || requestCode == 304)
					&& resultCode == 303) {
				
				// 扫描失败处理
				String resultMsg = data.getStringExtra("QR_ERR_TYPE"+ "QR_ERR_TYPE");
				// The scanner's error text is passed to msspBack as its result code, together with
				// the field signJobId. A launch code of 0 skips the call.
				if(intentRequestCode != 0)
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", signJobId, resultMsg, intentRequestCode);
			}
		}
	}
	
	/**
	 * With no launch code (-1), confirming only closes the dialog; otherwise the flow ends with
	 * E0006.
	 */
	private void showScanErrDlg(String msg) {
		DialogUtils.showMsg(MSSPMainActivity.this, "提示", msg, "确认",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						if(intentRequestCode == -1){
							DialogUtils.closeTipWindow();
						}else{
							new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
						}
					}
				});
	}
	
	/**
	 * The launch code serves both as the requestCode extra and as the setResult result code.
	 */
	public void checkPinBack(String resultCode, String errMsg) {
	
		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("errMsg", errMsg);

		setResult(intentRequestCode, intent);
		finish();
	}
	
	/**
	 * Sets the fingerprint flag to "0" and empties the stored encrypted result for msspID, then
	 * returns 0000 to the caller and finishes.
	 */
	private void cancelPin() {

		DeviceStore.setCipherInfo(MSSPMainActivity.this, "bcheck_finger"
				+ msspID, "0");

		DeviceStore.setCipherInfo(MSSPMainActivity.this,
				"KEY_FINGER_ENC_RESULT" + msspID, "");

		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("errMsg", "指纹取消成功");

		setResult(intentRequestCode, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the connectivity task in case it is still running, then drops the WebView and
		// the static sigCalc reference in SignDataUtil.
		netTask.cancel(true);
		contentWebView=null;
		SignDataUtil.sigCalc = null;
	}
	
	public void selfRegCancel() {
		AndroidUtils.showConfirmIDBackDlg(MSSPMainActivity.this,contentWebView,intentRequestCode);
	}
	
	/**
	 * docuID must already be set, either by the 1009/1042 branch or by a SignDocu scan. ENDOCG_
	 * ids go to GainOrgDataTask, with the id as both job id and final argument; other ids go to
	 * GetKeyStateTask with the caller's image.
	 */
	public void signDocu() {

		if ( docuID.startsWith("ENDOCG_")) {
			new GainOrgDataTask(
					noCertFlag,
					msspID,
					MSSPMainActivity.this,
					DeviceStore.getCipherInfo(MSSPMainActivity.this,"KEY_ACCESS_TOKEN"+msspID),
					docuID,
					intentRequestCode,
					contentWebView,
					null,
					"",
					"",
					"",
					"",
					docuID).execute(new Void[] { null });
		} else {
			new GetKeyStateTask(
					MSSPMainActivity.this,
					msspID,
					docuID,
					contentWebView,
					outterSignImg,
					intentRequestCode).execute(new Void[] { null });
		}

	}

	public void capSignImage() {
		
		// The result comes back as 311: result 312 saves the seal through UpdateUserSealTask, and
		// 313 reports E0005.
		Intent intent = new Intent();
		intent.putExtra("KEY_MSSP_ID", msspID);
		intent.setClass(MSSPMainActivity.this, CaptureSignActivity.class);
		startActivityForResult(intent,
				311);
	}
	
	/**
	 * 批量签名
	 */
	public void signGroup() {
		
		// Differs from signData only in the final argument, which is the group id.
		String token = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"
				+ msspID);
		
		new GainOrgDataTask(
				noCertFlag,
				msspID,
				MSSPMainActivity.this,
				token,
				signJobId,
				intentRequestCode,
				contentWebView,
				null,
				"",
				"",
				"",
				"",
				signDataGroupId).execute(new Void[] { null });
	}
	
	/**
	 * 对签名组加签
	 */
	public void addSign() {
		String token = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"
				+ msspID);
		
		// Unlike the other GainOrgDataTask calls, this one passes the signature list and the
		// policy, data type, sign type and memo fields, all taken from the intent in reqProcess.
		new GainOrgDataTask(
				noCertFlag,
				msspID,
				MSSPMainActivity.this,
				token,
				signJobId,
				intentRequestCode,
				contentWebView,
				signDataInfos,
				algoPolicy,
				dataType,
				signType,
				memo,
				"").execute(new Void[] {null });
	}
	
	//异步调用云签
	public void signData() {

				// Same request as signGroup, but with an empty final argument, so only the job id
				// identifies the work.
				String token = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"
						+ msspID);

				new GainOrgDataTask(noCertFlag, 
						msspID, 
						MSSPMainActivity.this, 
						token, 
						signJobId, 
						intentRequestCode, 
						contentWebView, 
						null, 
						"",
						"",
						"",
						"",
						"").execute(new Void[]{null});
	}
	
	//请求签名证书
	public void reqOfflineCert() {
		
		// Fetches a challenge-sign id for msspID. The request code and WebView are passed along
		// for the task's follow-up.
		new ReqChallengeSignIdtask(MSSPMainActivity.this, msspID, intentRequestCode, contentWebView)
			.execute(new Void[] { null });

	}
	
	//用户取消
	public void userCancel() {
		// Ends the flow with E0006, the same code the back key and the dialogs use.
		new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
	}
	
	/**
	 * Public entry to the sign-job scanner; the reply arrives as request code 301.
	 */
	public void qrOperation() {
		qrScan();
	}
}
