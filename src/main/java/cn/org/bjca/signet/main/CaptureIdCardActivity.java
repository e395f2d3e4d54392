/*
 * Runs a full-screen portrait camera screen that photographs both faces of an identity card,
 * portrait face first and then emblem face, and passes each shot to the IDCardScanner engine.
 * Surface callbacks open the camera and configure it in initCamera. The main-thread Handler runs a
 * loop of focus, capture, decode, crop and recognise. A valid portrait face stores its fields in
 * the static cardInfo and in DeviceStore, saves two compressed JPEGs, and switches the prompt to
 * the emblem face. A valid emblem face saves one more JPEG, releases the camera and finishes with
 * result code 308. Any rejected shot restarts the preview.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.core.ocr.idcard.IDCardScanner;
import cn.org.bjca.signet.CapIdCardGlobalData;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.CardInfoBean;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.CamParaUtil;
import cn.org.bjca.signet.helper.utils.DisplayUtils;
import cn.org.bjca.signet.helper.utils.FormatCheckUtils;
import cn.org.bjca.signet.helper.utils.ImageUtil;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.view.CapIdCardView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint("NewApi")
public class CaptureIdCardActivity extends Activity implements SurfaceHolder.Callback {

	private Display dis;	// 屏幕属性类
	private WindowManager manager;
	private SurfaceHolder capHolder;
	/**
	 * Selects which face the next shot must show: true expects the portrait face, and it turns
	 * false only after that face has been accepted.
	 */
	private boolean isFontSide = true;	// 默认识别正面

	/**
	 * Static, so the cropped card image outlives a single instance; onCreate recycles any leftover
	 * before a new session starts.
	 */
	private static Bitmap rectBitmap;
	/**
	 * True only between startPreview in initCamera and the next capture or teardown; the capture
	 * button uses it to ignore taps while a shot is in flight.
	 */
	private boolean isPreview = false;
	private Camera mCamera = null;
	private Bitmap mBitmap = null;
	private Camera.Size previewSize;
	private Camera.Size pictureSize;
	private int mSurfaceViewW;		// 预览区域宽
	private int mSurfaceViewH;		// 预览区域高

	/**
	 * Message codes for mHandler; every camera action is posted through these codes so it runs on
	 * the handler's thread.
	 */
	private static final int take_pic_ok = 222;		// 拍照
	private static final int auto_focus = 111;		// 自动对焦
	private static final int only_auto_focus = 110;		// 自动对焦
	private static final int get_data_ok = 333;		// 获取图片
	/**
	 * Fixed ids for the two programmatically created views.
	 */
	private static final int surfaceViewId = 0x70000001;	// 取景View的ID
	private static final int capIdCardViewId = 0x70000002;	// 边框View的存储Id
	private Camera.Parameters mParams;

	List<Camera.Size> mSupportedPreviewSizes;
	public static String mCurrentPhotoFile;

	private ImageView imgIdFlag;	// 国徽面图像
	private ImageView imgIdFace;	// 人像面图像
	/**
	 * Shared static holder: the portrait face fills the personal fields, the emblem face adds
	 * issue and period, and a failed recognition clears it through setNull.
	 */
	public static CardInfoBean cardInfo = new CardInfoBean();	// 信息保存到全局变量
	public static IDCardScanner capIdEngine = new IDCardScanner();		// 身份证识别类
	private int bootret = 0;		// 身份证启动返回值

	private FrameLayout capIdCardLayout;	// 主布局
	private SurfaceView capSurfaceView;		// 相机View
	private CapIdCardView capIdCardView;	// 边框View
	private LinearLayout layoutNullOne;		// 上一行顶部空白布局
	private LinearLayout layoutImageTip;	// 图像和提示布局
	private TextView txvCapTip;		// 提示
	private Button btnCapId;		// 确定按钮
	private TextView txvTitle;		// Title
	private TextView txvBack;		// 返回键

	/**
	 * Read from the launching intent's KEY_MSSP_ID extra.
	 */
	private String msspID;
	/**
	 * Used only to generate random suffixes for the saved image file names.
	 */
	private Signet signet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		msspID = getIntent().getStringExtra("KEY_MSSP_ID");
		signet = new Signet(this);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		manager = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		dis = manager.getDefaultDisplay();
		// Builds the views, which assigns capSurfaceView and the other view fields used below, so
		// it must run before the holder setup.
		setContentView(createView());

		capIdEngine.a();
		// Resets the focus-success counter; nothing else resets it, so only the first focus round
		// after launch refocuses once after success.
		issuccessfocus = 0;

		// Frees any crop left in the static field by an earlier instance before a new one can be
		// produced.
		if (rectBitmap != null){	// 回收身份证图片
			rectBitmap.recycle();
			rectBitmap = null ;
		}

		// 初始化身份证识别引擎
		bootret = capIdEngine.a(this);
		// Turns on head-image extraction, so the portrait-face branch of the handler can later
		// read a buffer from GetHeadImgBuf.
		IDCardScanner.SetParam(CapIdCardGlobalData.T_SET_HEADIMG, 1);

		capSurfaceView.setZOrderOnTop(false);
		capHolder = capSurfaceView.getHolder();
		capHolder.setFormat(PixelFormat.TRANSPARENT);
		// Registers this activity for surface events; surfaceCreated opens the camera and
		// surfaceChanged calls initCamera.
		capHolder.addCallback(this);
		// Push buffers are required for a camera preview on old Android releases and are ignored
		// on newer ones.
		capHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Capture-path focus callback: it waits 300 ms and then triggers take_pic_ok whether or
		// not focus succeeded, so a failed focus still produces a picture.
		myAutoFocusCallback = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {

				mHandler.sendEmptyMessageDelayed(take_pic_ok, 300);

			}
		};
		// Idle focus loop: a failure refocuses at once. A success refocuses only while the counter
		// is at most 1, so after launch the first success triggers one more pass and the second
		// stops the loop.
		myAutoFocusCallback1 = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					issuccessfocus ++;
					if(issuccessfocus <= 1)
						mHandler.sendEmptyMessage(only_auto_focus);
				}else {
					// 对焦失败则继续对焦
					mHandler.sendEmptyMessage(only_auto_focus);
				}
			}
		};
		// The handler skips focus messages while mCamera is null, so this early post only acts if
		// the camera is already open.
		mHandler.sendEmptyMessageDelayed(only_auto_focus, 100);

		// When the camera cannot be used, the activity ends with result code 330 right after the
		// setup above.
		if(!AndroidUtils.cameraIsCanUse()){
			setResult(330);
			finish();
		}

	}

	/**
	 * Builds the whole layout in code as one FrameLayout stack: the camera SurfaceView at the
	 * bottom, the CapIdCardView frame over it, and then the title bar, prompt text, face icons and
	 * capture button. All sizes are fractions of the display size.
	 */
	private View createView() {

		AssetManager am = getAssets();

		// 设置显示布局
		capIdCardLayout = new FrameLayout(this);
		FrameLayout.LayoutParams fParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		capIdCardLayout.setLayoutParams(fParam);	// 设置相对父布局中的显示属性

		capSurfaceView = new SurfaceView(this);
		capSurfaceView.setId(surfaceViewId);
		FrameLayout.LayoutParams surfaceParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		capIdCardLayout.addView(capSurfaceView, surfaceParam);

		capIdCardView = new CapIdCardView(this, null);
		capIdCardView.setId(capIdCardViewId);
		FrameLayout.LayoutParams idCardParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		capIdCardLayout.addView(capIdCardView, idCardParam);

		// 添加title布局
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		// The title bar is 8% of the screen height; on a 1920-pixel-high screen (int)(1920 * 0.08)
		// = 153 pixels.
		int h = (int) (wm.getDefaultDisplay().getHeight() * 0.08);

		FrameLayout flTitleView = new FrameLayout(this);
		flTitleView.setBackgroundColor(0x99000000);	// 设置布局中间的背景色
		LinearLayout titleViewLayout = new LinearLayout(this);		 // 线性布局，用于设置返回按钮和标题布局
		titleViewLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleViewLayout.setGravity(Gravity.CENTER);

		// left
		titleViewLayout.addView(new TextView(this), new LinearLayout.LayoutParams(
				(int) (w * 0.04), h));

		InputStream returnIs;
		try {
			// Asset images are loaded by file name; an IOException leaves the stream null instead
			// of aborting view creation.
			returnIs = am.open("button_details_gohome.png");
		} catch (IOException e3) {
			returnIs = null;
		}
		Drawable returnDb = Drawable.createFromStream(returnIs, null);
		txvBack = new TextView(this);
		txvBack.setBackgroundDrawable(returnDb);
		txvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txvBack.setGravity(Gravity.CENTER);
		txvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The back arrow in the title bar ends the screen with result code 309, the same
				// code the system back key ends with.
				setResult(309); // 设置返回码
				CaptureIdCardActivity.this.finish();
			}

		});

		titleViewLayout.addView(txvBack, new LinearLayout.LayoutParams(
				(int) (w * 0.06), (int) (h * 0.5f)));

		// The left part is 14% of the screen width wide, and the title container added next spans
		// the full width, so the title text stays centred across the screen.
		flTitleView.addView(titleViewLayout, new LinearLayout.LayoutParams(
				(int) (w * 0.14), h));

		// middle
		LinearLayout titleViewLayout1 = new LinearLayout(this);
		titleViewLayout1.setOrientation(LinearLayout.HORIZONTAL);
		titleViewLayout1.setGravity(Gravity.CENTER);
		txvTitle = new TextView(this);			// 顶部标题
		txvTitle.setText("拍摄证件");
		txvTitle.setTextColor(0xffffffff);
		txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txvTitle.setGravity(Gravity.CENTER);
		titleViewLayout1.addView(txvTitle,
				new LinearLayout.LayoutParams(w, h));
		flTitleView.addView(titleViewLayout1, new FrameLayout.LayoutParams(w, h));
		// 整个layout
		capIdCardLayout.addView(flTitleView, new FrameLayout.LayoutParams(w, h));

		int width = wm.getDefaultDisplay().getWidth();
		int heigth = wm.getDefaultDisplay().getHeight();

		layoutNullOne = new LinearLayout(this);
		capIdCardLayout.addView(layoutNullOne, new LinearLayout.LayoutParams(
				width, (int)(heigth * 0.2)));
		layoutImageTip = new LinearLayout(this);
		layoutImageTip.setOrientation(LinearLayout.HORIZONTAL);
		layoutImageTip.setGravity(Gravity.CENTER);
		capIdCardLayout.addView(layoutImageTip, new LinearLayout.LayoutParams(
				width, (int)(heigth * 0.4)));

		LinearLayout layoutCapIdCard = new LinearLayout(this);
		layoutCapIdCard.setOrientation(LinearLayout.VERTICAL);
		layoutCapIdCard.setGravity(Gravity.CENTER);
		// 顶部空白区域
		TextView txvNullTwo = new TextView(this);
		layoutCapIdCard.addView(txvNullTwo, new LinearLayout.LayoutParams(
				width, (int)(heigth * 0.3)));

		LinearLayout layoutTip = new LinearLayout(this);
		layoutTip.setOrientation(LinearLayout.HORIZONTAL);
		layoutTip.setGravity(Gravity.CENTER);

		TextView txvCapIDFir = new TextView(this); // 提示前半
		txvCapIDFir.setText("将身份证");
		txvCapIDFir.setTextColor(0xffffffff);
		txvCapIDFir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txvCapIDFir.setGravity(Gravity.CENTER);
		layoutTip.addView(txvCapIDFir, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		txvCapTip = new TextView(this);
		// Only this middle word changes, from portrait face to emblem face, once the first side is
		// accepted; the surrounding words stay fixed.
		txvCapTip.setText("头像面");
		txvCapTip.setTextColor(0xff66ccff);
		txvCapTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txvCapTip.setGravity(Gravity.CENTER);
		layoutTip.addView(txvCapTip, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView txvCapIDThr = new TextView(this); // 提示后半
		txvCapIDThr.setText("完整放入框内");
		txvCapIDThr.setTextColor(0xffffffff);
		txvCapIDThr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txvCapIDThr.setGravity(Gravity.CENTER);
		layoutTip.addView(txvCapIDThr, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		layoutCapIdCard.addView(layoutTip,
				new LinearLayout.LayoutParams(width, (int) (heigth * 0.7)));

		//将上述控件依次添加到主布局上
		capIdCardLayout.addView(layoutCapIdCard, new FrameLayout.LayoutParams(width, heigth));

		// 底部布局，显示标志图层、图片
		LinearLayout layoutButtomCapIdCard = new LinearLayout(this);
		layoutButtomCapIdCard.setOrientation(LinearLayout.VERTICAL);  //设置线性布局的控件依次排列的方式
		layoutButtomCapIdCard.setGravity(Gravity.CENTER);

		LinearLayout layoutNullThree = new LinearLayout(this);
		layoutButtomCapIdCard.addView(layoutNullThree, new LinearLayout.LayoutParams(
				width, (int) (heigth * 0.3)));

		LinearLayout layoutImageNull = new LinearLayout(this);

		layoutImageNull.setOrientation(LinearLayout.HORIZONTAL);
		layoutImageNull.setGravity(Gravity.CENTER);
		TextView txvImageNull = new TextView(this);
		layoutImageNull.addView(txvImageNull, new LinearLayout.LayoutParams(
				(int)(width * 0.1), (int)(heigth * 0.2)));
		InputStream flagIs;		// 国徽面
		try {
			flagIs = am.open("flag.png");
		} catch (IOException e2) {
			flagIs = null;
		}

		//flagLayout在layoutImageNull上
		RelativeLayout flagLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams flagLayoutParam = new RelativeLayout.LayoutParams(
				(int)(width * 0.25), RelativeLayout.LayoutParams.FILL_PARENT);
		flagLayout.setLayoutParams(flagLayoutParam);

		//flagImage在flagLayout上
		imgIdFlag = new ImageView(this);
		Drawable drawFlag = Drawable.createFromStream(flagIs, null);
		RelativeLayout.LayoutParams paramFlag = new
				RelativeLayout.LayoutParams((int)(width * 0.15), (int)(width * 0.15));

		paramFlag.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramFlag.setMargins(0, (int)(width * 0.005), 0, 0);
		imgIdFlag.setLayoutParams(paramFlag);
		imgIdFlag.setBackgroundDrawable(drawFlag);
		// The emblem-face icon starts hidden and the portrait-face icon visible; the handler swaps
		// them after the portrait face is accepted.
		imgIdFlag.setVisibility(View.INVISIBLE);		// 一开始隐藏
		flagLayout.addView(imgIdFlag);
		layoutImageNull.addView(flagLayout);

		layoutImageNull.addView(new TextView(this), new LinearLayout.LayoutParams(
				(int)(width * 0.2), (int)(heigth * 0.2)));
		imgIdFace = new ImageView(this);
		InputStream faceIs;

		try {
			faceIs = am.open("face.png");
		} catch (IOException e) {
			faceIs = null;
		}

		Drawable drawFace = Drawable.createFromStream(faceIs, null);
		imgIdFace.setBackgroundDrawable(drawFace);
		layoutImageNull.addView(imgIdFace, new LinearLayout.LayoutParams(
				(int)(width * 0.25), (int)(width * 0.25)));
		TextView txvImageNull1 = new TextView(this);
		layoutImageNull.addView(txvImageNull1,
				new LinearLayout.LayoutParams((int)(width * 0.1), (int)(heigth * 0.2)));
		layoutButtomCapIdCard.addView(layoutImageNull, new LinearLayout.LayoutParams(
				width, (int)(heigth * 0.2)));

		LinearLayout layoutCapIdCardBut = new LinearLayout(this);
		layoutCapIdCardBut.setOrientation(LinearLayout.HORIZONTAL);
		layoutCapIdCardBut.setGravity(Gravity.CENTER);
		// 定义按钮
		btnCapId = new Button(this);
		InputStream butIs = null;
		
		try {
			butIs = am.open("BLUBTN.png");
		} catch (IOException e1) {
		}
		btnCapId.setBackground(Drawable.createFromStream(butIs, null));
		btnCapId.setText("确定");
		btnCapId.setTextColor(0xffffffff);
		btnCapId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		btnCapId.setPadding(5, 5, 5, 5);
		btnCapId.setVisibility(View.VISIBLE);

		btnCapId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clearing isPreview at once makes further taps no-ops until initCamera sets it
				// again. auto_focus starts the focus, 300 ms wait, takePicture chain.
				if (isPreview && (mCamera != null)) {
					isPreview = false;
					mHandler.sendEmptyMessage(auto_focus);
				}
			}
		});

		layoutCapIdCardBut.addView(btnCapId, new LinearLayout.LayoutParams(
				(int)(width * 0.2), (int)(width * 0.2)));

		layoutButtomCapIdCard.addView(layoutCapIdCardBut, new LinearLayout.LayoutParams(
				width, (int)(heigth * 0.5)));

		capIdCardLayout.addView(layoutButtomCapIdCard, new LinearLayout.LayoutParams(
				width, heigth));

		return capIdCardLayout;
	}

	// 保存拍摄的照片，再以压缩后的图片覆盖该文件
	private void compressAndSave(Bitmap bitmap, String photoName){
		String photoPath = getFilesDir().getPath();
		String photoFile = photoPath + "/" + photoName + ".jpg";
		File f = new File(photoFile);
		// An existing file of the same name is reused and overwritten, not appended to.
		if (f.exists() == false) {
			try {
				f.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		// 保存文件
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 获得一个压缩后的图片保存文件
		Bitmap newBitmap;
		// Depends on the first write having finished, because the reduced bitmap is decoded from
		// the file just written.
		newBitmap = getSmallBitmap(photoFile);

		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns a power-free integer subsample factor from the bounds in options. It is 1 when
	 * neither side exceeds the target; otherwise it is the smaller of the two rounded ratios. For
	 * a 3000x4000 source and 480x800 the ratios are round(4000/800)=5 and
	 * round(3000/480)=round(6.25)=6, giving 5.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	// 根据路径得到压缩之后的图片对象
	public static Bitmap getSmallBitmap(String filePath) {
		// Decodes in two passes: the first only fills outWidth and outHeight without allocating
		// pixels, and the second decodes with the inSampleSize computed from them against a
		// 480x800 target.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// 计算inSampleSize的值，调用上面定义的方法
		options.inSampleSize = calculateInSampleSize(options, 480, 800);

		// 设置inJustDecodeBounds为false重新调用decodeFile()方法获取Bitmap对象
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(filePath, options);
	}
	// 生成压缩解码用的选项
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}


	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Opens the default camera as soon as the surface exists and binds it to the holder. If
		// binding fails with an IOException, the camera is released and left null, so
		// surfaceChanged will not configure it.
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(capHolder);
		} catch (IOException exception) {
			if (mCamera != null)
				mCamera.release();
			mCamera = null;
			exception.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
							   int height) {
		// Configuration waits until the surface has its size, because initCamera reads the surface
		// view's width and height.
		if (mCamera != null)
			initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (mCamera != null) {
			// Detaches the preview callback before stopping and releasing, so no frame callback
			// reaches a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreview = false;
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Stops any running preview, because sizes and modes are applied while stopped. It sets JPEG
	 * output, auto focus when offered, 90-degree rotation for both the preview and the saved
	 * picture, and the ImageUtil best preview size for both the picture and the preview. It then
	 * restarts the preview and schedules the idle focus loop. Every rejected shot comes back here.
	 */
	public void initCamera() {
		if (isPreview) {
			mCamera.stopPreview();
		}
		if (mCamera != null) {
			float surRate = getDisplayRate();		// 预览区域高宽比
			float picRate = getPictureRate();		// 照片比率

			mParams = mCamera.getParameters();
			mParams.setPictureFormat(PixelFormat.JPEG);		//设置照片为jpg格式
			//获取最适合的预览尺寸
			Point mPreviewSize = ImageUtil.getBestPreviewSize(mCamera, this);

			// 设置照片大小和预览大小。
			pictureSize = CamParaUtil.getInstance().getPropSize(
					mParams.getSupportedPictureSizes(), picRate, -1, 1600);
			// Both the picture size and the preview size are set from the same point returned by
			// ImageUtil.getBestPreviewSize.
			mParams.setPictureSize(mPreviewSize.x, mPreviewSize.y);

			previewSize = CamParaUtil.getInstance().getPropSize(
					mParams.getSupportedPreviewSizes(), surRate);
			mParams.setPreviewSize(mPreviewSize.x, mPreviewSize.y);

			mCamera.setDisplayOrientation(0);

			CamParaUtil.getInstance().printSupportFocusMode(mParams);
			List<String> focusModes = mParams.getSupportedFocusModes();
			// Only the focus mode strings are compared here; when neither mode is listed, the
			// camera keeps its current focus mode.
			if (focusModes.contains("auto")) {
				mParams.setFocusMode("auto");		// 自动聚焦模式
			} else if (focusModes.contains("continuous-video")) {
				mParams.setFocusMode("continuous-picture");	//设置照片为连续聚焦
			}

			mParams.set("rotation", 90);    //设置照片旋转90度
			mParams.setPictureFormat(PixelFormat.JPEG);  // 设置照片为jpg格式
			mCamera.setDisplayOrientation(90);  // 预览界面旋转90度
			try {
				// A rejected parameter set is only printed, and the preview still starts with the
				// camera's previous parameters.
				mCamera.setParameters(mParams);  // 设置Camera参数
			} catch (Exception e) {
				e.printStackTrace();
			}

			mCamera.startPreview();
			// Restarts the idle focus loop 100 ms after each preview start; the counter is not
			// reset, so after the first round a single success ends the loop.
			mHandler.sendEmptyMessageDelayed(only_auto_focus, 100);

			isPreview = true;
		}
	}

	// 预览区域高宽比（按dip计算）
	private float getPictureRate() {
		// Height over width of the camera view, with both sides converted to dip before dividing.
		float f1 = (float) DisplayUtils.px2dip(this, capSurfaceView.getHeight()) / DisplayUtils.px2dip(this, capSurfaceView.getWidth());
		return f1;
	}

	// 手机屏幕可视区域之预览区域的高度宽度比
	private float getDisplayRate() {
		mSurfaceViewW = capSurfaceView.getWidth();
		mSurfaceViewH = capSurfaceView.getHeight();
		// Also caches the view size in mSurfaceViewW/H; a 1080x1920 view gives 1920/1080 ≈ 1.78.
		// It divides by the width, so it must run after layout, when the width is no longer zero.
		return (float) mSurfaceViewH / mSurfaceViewW;
	}

	// 当窗口焦点改变时调用此方法
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void onBackPressed() {            //返回键
		Intent intent = new Intent();
		intent.putExtra("Result", "识别结果：null" + "    时间:" + "0" + "ms");
		CaptureIdCardActivity.this.setResult(1, intent);
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// This later call replaces the code 1 and intent set above, so the activity ends with
		// result code 309 and no data.
		setResult(309);
		finish();
		super.onBackPressed();
	}

	/**
	 * Releases the camera if no earlier step has done so; each teardown path checks mCamera for
	 * null so that release happens only once.
	 */
	protected void onDestroy() {
		if (mCamera != null) {
			mCamera.stopPreview();
			isPreview = false;
			mCamera.release();
			mCamera = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Created on the main thread, so every camera call and UI update posted through these codes
	 * runs there in order.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case take_pic_ok:
					// The null checks on mCamera drop messages that arrive after onPause,
					// surfaceDestroyed or the final release.
					if(mCamera != null)
						mCamera.takePicture(myShutterCallback, null, myJpegCallback);
					break;
				case auto_focus:
					if(mCamera != null)
						mCamera.autoFocus(myAutoFocusCallback);
					break;
				case only_auto_focus:
					if(mCamera != null)
						mCamera.autoFocus(myAutoFocusCallback1);
					break;
				case get_data_ok://处理拍照的大图
					// The bytes come from myJpegCallback; a null value only toasts and restarts
					// preview and focus.
					byte[] oData = (byte[]) msg.obj;
					if (oData == null) {
						Toast.makeText(getApplicationContext(), "拍照数据获取失败，请手动对焦", Toast.LENGTH_SHORT).show();
						mCamera.startPreview();
						mCamera.autoFocus(myAutoFocusCallback1);						

						return;
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel instead of four, which halves the memory
					// for the full-size photo.
					options.inPreferredConfig = Bitmap.Config.RGB_565;

					mBitmap = BitmapFactory.decodeByteArray(oData, 0, oData.length, options);

					// The picture is expected in portrait form, so a wider-than-tall result is
					// turned 90 degrees before any crop ratios are applied.
					if (mBitmap.getWidth() > mBitmap.getHeight()) {		// 若图像过宽，旋转90度
						mBitmap = ImageUtil.rotaingImageView(90, mBitmap);
					}

					getSystemService(Context.WINDOW_SERVICE);
					int cropWid = mBitmap.getWidth();
					int cropHei = mBitmap.getHeight();

					int top,left,width,height = 0;
					// 根据图片高宽计算身份证的位置
					top = (int)(cropHei * 0.25);
					left = (int)(cropWid * 0.1);
					width = (int)(cropWid * 0.9);
					height = (int)(cropHei * 0.55);
					// The crop is a square of side width whose top moves up from top by half of
					// (width - left) - (height - top). For a 1000x2000 image: top=500, left=100,
					// width=900, height=1100, so y = 500 - (int)(200 * 0.5) = 400 and the crop is
					// 900x900 at (100, 400).
					float kiel = 0.5f;		// 系数
					// 裁剪图片中身份证部分，正方形 宽和高一样
					rectBitmap = Bitmap.createBitmap(mBitmap, left, top - (int)((width - left - (height - top)) * kiel) , width, width);

					// 识别身份证
					int value = capIdEngine.a(mBitmap);

					// Field extraction runs only when the recognition call returns 1; any other
					// value clears cardInfo and starts a new preview.
					if (value == 1){
						String strName = capIdEngine.a(CapIdCardGlobalData.NAME);
						String strSex = capIdEngine.a(CapIdCardGlobalData.SEX);
						String strNation = capIdEngine.a(CapIdCardGlobalData.FOLK);
						String strBirth = capIdEngine.a(CapIdCardGlobalData.BIRTHDAY);
						String strAddr = capIdEngine.a(CapIdCardGlobalData.ADDRESS);
						String strCardNum = capIdEngine.a(CapIdCardGlobalData.NUM);

						String strIssue = capIdEngine.a(CapIdCardGlobalData.issue);
						String strExpiryDate = capIdEngine.a(CapIdCardGlobalData.period);
						byte[] headbufer = IDCardScanner.GetHeadImgBuf();
						if (isFontSide){		//head
							// Text in the back-side fields on a portrait-face shot means the wrong
							// face was captured, so preview restarts without a toast.
							if (!StringUtils.isEmpty(strIssue) || !StringUtils.isEmpty(strExpiryDate)){
								initCamera();
								return;

							}
							// The portrait face is accepted only with a non-empty Chinese name of
							// at least two characters and a card number that passes
							// FormatCheckUtils.isCardID.
							if (StringUtils.isEmpty(strName) || StringUtils.isEmpty(strCardNum)
									|| !StringUtils.isChinese(strName) || strName.length() < 2
									|| !FormatCheckUtils.isCardID(strCardNum)) {
								Toast.makeText(CaptureIdCardActivity.this, "辨识失败,请重新拍摄", Toast.LENGTH_SHORT).show();
								initCamera();
								return;
							}
							cardInfo.setName(strName);
							cardInfo.setSex(strSex);
							cardInfo.setFolk(strNation);
							cardInfo.setAddress(strAddr);
							cardInfo.setBirthDay(strBirth);
							cardInfo.setCardNum(strCardNum);
							// The name and card number are kept both in cardInfo and in
							// DeviceStore under fixed keys.
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "KEY_USER_NAME_INFO", strName);
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "KEY_USER_IDNUM_INFO", strCardNum);

							// Slashes and a trailing "==" are removed from the random value
							// because it becomes part of a file name, and a slash would act as a
							// directory separator. The name is read back from DeviceStore, so the
							// saved file and the stored key always agree.
							String random = signet.generateRandom(8).replace("/", "").replace("==", "");
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "TMP_POSPIC_RANDOM", random);
							compressAndSave(rectBitmap, "ID_CARD_PIC_POSITIVE" + DeviceStore.getPlainInfo(CaptureIdCardActivity.this,
									"TMP_POSPIC_RANDOM"));

							String headRandomTmp = signet.generateRandom(8).replace("/", "").replace("==", "");
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "TMP_HEAD_RANDOM", headRandomTmp);
							// 头像存成base64格式
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "KEY_IDCARD_HEAD_CODE",
									StringUtils.base64Encode(headbufer));
							Bitmap bmpHeadBmp = BitmapFactory.decodeByteArray(headbufer, 0, headbufer.length, options);

							compressAndSave(bmpHeadBmp, "ID_CARD_PIC_HEAD" + DeviceStore.getPlainInfo(CaptureIdCardActivity.this,
									"TMP_HEAD_RANDOM"));

							// 顺利拿到身份证信息
							if (mCamera != null){
								// Switches the prompt and icons to the emblem face and flips
								// isFontSide, so the next accepted shot takes the emblem-face
								// branch.
								txvCapTip.setText("国徽面");
								txvTitle.setText("拍摄证件");
								btnCapId.setText("确定");
								isFontSide = false;

								imgIdFace.setVisibility(View.INVISIBLE);
								imgIdFlag.setVisibility(View.VISIBLE);

								initCamera();
							}

						}else{		// end head
							// Any portrait-face field on an emblem-face shot means the wrong face
							// was captured, so preview restarts silently.
							if (!StringUtils.isEmpty(strName) || !StringUtils.isEmpty(strAddr)
									|| !StringUtils.isEmpty(strBirth) || !StringUtils.isEmpty(strNation) || !StringUtils.isEmpty(strSex)){
								initCamera();
								return;
							}
							// The emblem face needs both the issue value and the period value; a
							// missing value toasts and retries.
							if (StringUtils.isEmpty(strExpiryDate) || StringUtils.isEmpty(strIssue)){
								Toast.makeText(CaptureIdCardActivity.this, "辨识失败,请重新拍摄", Toast.LENGTH_SHORT).show();
								initCamera();
								return;
							}
							cardInfo.setIssue(strIssue);
							cardInfo.setPeriod(strExpiryDate);
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "KEY_USER_PERIOD_INFO", strExpiryDate);

							String random = signet.generateRandom(8).replace("/", "").replace("==", "");
							DeviceStore.setPlainInfo(CaptureIdCardActivity.this, "TMP_NEGPIC_RANDOM", random);
							// 国徽圖片存储
							compressAndSave(rectBitmap, "ID_CARD_PIC_NEGTIVE" + DeviceStore.getPlainInfo(CaptureIdCardActivity.this,
									"TMP_NEGPIC_RANDOM"));

							// The camera is released before finishing, so onDestroy and onPause
							// find mCamera null and skip their own release.
							mCamera.stopPreview();
							mCamera.release();
							mCamera = null;

							Intent intent = new Intent();
							// Result code 308 marks that both faces were captured; the card data
							// is in the static cardInfo and DeviceStore, not in the intent.
							CaptureIdCardActivity.this.setResult(308, intent);

							IDCardScanner.FreeImage();
							CaptureIdCardActivity.this.finish();
						}
					}
					else {
						// A failed recognition clears cardInfo on both sides, including data kept
						// from an accepted portrait face, while isFontSide stays unchanged.
						cardInfo.setNull();
						initCamera();
					}
					break;
				default:
					break;
			}
		}
	};

	Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	/**
	 * Runs after takePicture. It stops the preview so the image stays frozen while processing,
	 * hands the JPEG bytes to the handler as get_data_ok, and clears isPreview until initCamera
	 * restarts the preview. Null data is ignored, which leaves the preview stopped.
	 */
	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			if (data != null) {

				mCamera.stopPreview();

				//处理拍出来的大图
				Message msg = mHandler.obtainMessage();
				msg.what = get_data_ok;
				msg.obj = data;
				mHandler.sendMessage(msg);

				isPreview = false;

			}
		}
	};

	private Camera.PictureCallback mRawCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	/**
	 * Counts successful idle-loop focus results; see myAutoFocusCallback1 for how the count limits
	 * refocusing.
	 */
	int issuccessfocus=0;
	/**
	 * Both callbacks are assigned in onCreate, before any focus message is handled.
	 */
	private Camera.AutoFocusCallback myAutoFocusCallback = null;
	private Camera.AutoFocusCallback myAutoFocusCallback1 = null;
}
