/*
 * Shows a six-digit PIN pad in a PopupWindow over an Activity and passes the entered PIN to a
 * signing call. Both show methods run the same setup: reset the shared inputFinish flag, load a
 * background from assets, call KeyBoardConsts.initMap before labelling the ten digit buttons from
 * numBoardMap, then show the popup and dim the window to 0.7. Digit taps fill a buffer and star
 * one of six fields, and the sixth digit dismisses the pad and signs. Close buttons dismiss and,
 * except with request code 11, report E0006 through CommonSigner.msspBack. Dismissal restores
 * alpha 1.0.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.R;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.Offline_Signer;

import java.io.IOException;
import java.io.InputStream;

public class KeyBoardUtils {
    /**
     * Each show call replaces this reference, so the click handlers and
     * closeOfflineSignNumKeyBoard act on whichever pad was opened last.
     */
    static PopupWindow popupWindow;
    /**
     * Set to true once a full six-digit PIN has been submitted, so another tap on the same pad
     * cannot start a second signing. It is reset to false whenever a pad is shown or a signing
     * attempt throws, and showNumKeyBoard's dismiss listener reads it to tell a submitted PIN from
     * an abandoned pad.
     */
    public static boolean inputFinish = false;


    /**
     * Shows the pad for offline signing, with every signing input passed in. Every result it
     * reports uses request code 1051: the sixth digit calls Offline_Signer.userOfflineSign with
     * the PIN, while the close, layout and forget controls dismiss and send E0006. The context
     * must be an Activity, because it is cast for assets, the window and UI-thread calls.
     */
    public static void showOfflineSignNumKeyBoard(final Context context, final String userId,
                                                  final String userName, final String certNo,
                                                  final String signToken, final String signData,
                                                  final String signJobId) {
        inputFinish = false;
        final Drawable drawable;
        // The pad's background comes from the asset custom_img.jpg, and an IOException while
        // opening it is ignored.
        AssetManager am = ((Activity) context).getAssets();
        InputStream is = null;
        try {
            is = am.open("custom_img.jpg");
        } catch (IOException e) {
        }
        drawable = Drawable.createFromStream(is, null);
        //初始化键盘映射
        KeyBoardConsts.initMap();
        //生成键盘

        View keyboard = KeyBoardLayoutUtils.getNumLayout((Activity) context);
        // The final true makes the popup focusable, so it takes focus from the Activity; its size
        // follows the keyboard layout's content.
        popupWindow = new PopupWindow(keyboard, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Touches with a negative y, above the popup's top edge, are reported as handled and stop
        // here; all other touches reach the keyboard views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0f;
            }
        });
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(drawable);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown(((Activity) context).getWindow().getDecorView());
        //弹出时调暗背景
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                setBackgroundAlpha((Activity) context, 0.7f);
            }
        });

        // This layout and the close button below both abandon signing: they dismiss the pad and
        // report E0006 with 1051, and no PIN is sent.
        LinearLayout searchBut = (LinearLayout) keyboard.findViewById(537067527);
        searchBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new CommonSigner(context).msspBack("", "", "", "E0006", 1051);
            }
        });
        Button close = (Button) keyboard.findViewById(536879104);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                new CommonSigner(context).msspBack("", "", "", "E0006", 1051);
            }
        });
        // Digits typed so far. Its length, 0 to 6, is also the number of starred fields, so append
        // and delete must keep the two in step.
        final StringBuffer inputBuffer = new StringBuffer();
        // The six fields only show one star per digit; disabling them keeps them from taking focus
        // or direct input.
        final EditText[] inputEdits = new EditText[6];
        for (int i = 0; i < 6; i++) {
            inputEdits[i] = (EditText) keyboard.findViewById(553648128 + i);
            inputEdits[i].setEnabled(false);
        }

        final Button[] buttons = new Button[10];

        for (int i = 0; i < 10; i++) {
            // Labels come from numBoardMap, which initMap filled above. The tap handler appends
            // the button's label, not its index, so the digit entered is whatever the map assigned
            // to that button.
            buttons[i] = (Button) keyboard.findViewById(536875008 + i);
            buttons[i].setText(String.valueOf(KeyBoardConsts.numBoardMap.get(536875008 + i).charValue()));
            buttons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Taps after six digits are ignored. Each accepted digit stars the field at
                    // index length-1; for example, the third digit stars inputEdits[2].
                    if (inputBuffer.length() < 6) {
                        inputBuffer.append(((Button) v).getText());
                        inputEdits[inputBuffer.length() - 1].setText("*");
                        if (inputBuffer.length() == 6) {
                            // inputFinish guards against a second submission from this pad. The
                            // PIN is copied to tmp before the buffer is cleared, and the popup is
                            // dismissed before signing starts.
                            if (inputFinish == false) {
                                inputFinish = true;
                                String tmp = inputBuffer.toString();

                                inputBuffer.delete(0, tmp.length());
                                popupWindow.dismiss();
                                /**
                                 * 切换逻辑
                                 */
                                try {
                                    // Integer size estimate checked against 100*1024 = 102400. A
                                    // 76799-char signData gives 76800*4/3 = 102400 and is signed,
                                    // while 76800 chars give 307204/3 = 102401, which is refused
                                    // with E0024.
                                    int contentLen = (signData.length() + 1) * 4 / 3;
                                    if (contentLen > 100 * 1024) {
                                        new CommonSigner(context).msspBack("", "", "", "E0024", 1051);
                                    } else {
                                        new Offline_Signer((Activity) context).
                                                userOfflineSign(userId, tmp,
                                                        userName, certNo,
                                                        signToken, signData,
                                                        signJobId, 1051);
                                    }
                                } catch (Exception e) {
                                    // Any exception from the signer reports E0024 and clears
                                    // inputFinish, so a later submission is not blocked.
                                    new CommonSigner(context).msspBack("", "", "", "E0024", 1051);
                                    inputFinish = false;

                                }
                            }
                        }
                    }
                }
            });
        }

        ((LinearLayout) keyboard.findViewById(537067526)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removes the last digit and blanks its field. With an empty buffer it does
                // nothing, so repeated presses never index inputEdits[-1].
                if (inputBuffer.length() != 0) {
                    inputEdits[inputBuffer.length() - 1].setText("");
                    inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                }
            }
        });
        Button deleteBut = (Button) keyboard.findViewById(536879106);
        deleteBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same removal as the handler above, bound to a second control.
                if (inputBuffer.length() != 0) {
                    inputEdits[inputBuffer.length() - 1].setText("");
                    inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                }
            }
        });
        final Context final_context = context;
        // On this pad the forget button ends like close: it dismisses and reports E0006 with 1051.
        Button forgetButton = (Button) keyboard.findViewById(536870916);
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new CommonSigner(final_context).msspBack("", "", "", "E0006", 1051);
            }
        });
        // Runs on every dismissal, whether from a finished PIN, a close control or
        // closeOfflineSignNumKeyBoard, and here it only restores full window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        setBackgroundAlpha((Activity) context, 1.0f);
                    }
                });
            }
        });
    }

    /**
     * Shows the pad after a fingerprint step and picks the signing path from
     * signInitResponse.getSignMode(). SIGN_OFFLINE signs through Offline_Signer; any other mode
     * builds a joined field string that includes the fingerprint signature and returns it with
     * code 01 via msspBack. Certificate start date, sign token and extension values are read from
     * tags on view, so the caller must set those tags first. Nothing happens if the Activity is
     * finishing.
     */
    public static void showNumKeyBoard(final FingerprintManager.AuthenticationResult result,
                                       final String mCertNo, final View view,
                                       final Activity mActivity,
                                       UserGetSignDataResponse signDataResponse,
                                       final String userName, final int mIntentRequestCode,
                                       final String certNo, final String signData,
                                       UserSignInitResponse signInitResponse,
                                       AddSignDataJobResponse addSignDataResponse) {
        if (!mActivity.isFinishing()) {
            inputFinish = false;
            final Drawable drawable;
            AssetManager am = mActivity.getAssets();
            InputStream is = null;
            try {
                is = am.open("custom_img.jpg");
            } catch (IOException e) {
            }
            drawable = Drawable.createFromStream(is, null);
            //初始化键盘映射
            KeyBoardConsts.initMap();
            //生成键盘

            View keyboard = KeyBoardLayoutUtils.getNumLayout(mActivity);
            popupWindow = new PopupWindow(keyboard, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            //设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(drawable);
            // Unlike the offline pad, touches outside the popup are delivered to it, so an outside
            // tap can dismiss the pad and trigger the dismiss listener below.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getY() < 0f;
                }
            });

            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupWindow.showAsDropDown(view);
            //弹出时调暗背景
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    setBackgroundAlpha(mActivity, 0.7f);
                }
            });

            LinearLayout searchBut = (LinearLayout) keyboard.findViewById(537067527);
            searchBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // With request code 11 the buttons only dismiss. The dismiss listener then
                    // reports E0021 because inputFinish is still false, so the caller gets one
                    // result, not two.
                    if (mIntentRequestCode != 11) {
                        new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
                    }
                }
            });
            Button close = (Button) keyboard.findViewById(536879104);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                    if (mIntentRequestCode != 11) {
                        new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
                    }
                }
            });
            final StringBuffer inputBuffer = new StringBuffer();
            final EditText[] inputEdits = new EditText[6];
            for (int i = 0; i < 6; i++) {
                inputEdits[i] = (EditText) keyboard.findViewById(553648128 + i);
                inputEdits[i].setEnabled(false);
            }

            final Button[] buttons = new Button[10];

            for (int i = 0; i < 10; i++) {
                buttons[i] = (Button) keyboard.findViewById(536875008 + i);
                buttons[i].setText(String.valueOf(KeyBoardConsts.numBoardMap.get(536875008 + i).charValue()));
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (inputBuffer.length() < 6) {
                            inputBuffer.append(((Button) v).getText());
                            inputEdits[inputBuffer.length() - 1].setText("*");
                            if (inputBuffer.length() == 6) {
                                if (inputFinish == false) {
                                    inputFinish = true;
                                    String tmp = inputBuffer.toString();

                                    inputBuffer.delete(0, tmp.length());
                                    popupWindow.dismiss();
                                    /**
                                     * 切换逻辑
                                     */
                                    try {
                                        // A null response or a null sign mode throws here and
                                        // lands in the outer catch.
                                        String signMode = signInitResponse.getSignMode();
                                        if (signMode.equals("SIGN_OFFLINE")) {
                                            // Same size limit as the offline pad: any signData
                                            // whose (length+1)*4/3 exceeds 102400 is refused with
                                            // E0024.
                                            int contentLen = (signData.length() + 1) * 4 / 3;
                                            if (contentLen > 100 * 1024) {
                                                new CommonSigner(mActivity).msspBack("", "", "", "E0024", mIntentRequestCode);
                                            } else {
                                                // The offline signer gets mCertNo first, and in its
                                                // fifth and seventh positions it gets the two tag
                                                // values rather than method parameters.
                                                new Offline_Signer(mActivity).
                                                        userOfflineSign(mCertNo, tmp, userName,
                                                                certNo, view.getTag(R.id.CERTVALIDSTARTDATE_ID).toString(),
                                                                signData,
                                                                view.getTag(R.id.SIGNTOKEN_ID).toString(),
                                                                mIntentRequestCode);

                                            }
                                        } else {
                                            String type1001;
                                            try {
                                                String signatureData = "";
                                                // hashData prefers the sign-data response. If that
                                                // value is empty, the add-job response's value is
                                                // used both as hash and as signatureData, and the
                                                // algorithm label changes from RSA-SHA1 to RSA-SIGN;
                                                // otherwise signatureData stays empty and the last
                                                // field is blank.
                                                String hashData = signDataResponse.getSignatureValue();
                                                String algorithm = "RSA-SHA1";
                                                if (StringUtils.isEmpty(hashData)) {
                                                    hashData = addSignDataResponse.getSignatureValue();
                                                    signatureData = hashData;
                                                    algorithm = "RSA-SIGN";
                                                }
                                                // Fields are joined with the literal 1234 between
                                                // them: key, PIN, user name, cert number, start
                                                // date, hash, extension, algorithm label,
                                                // fingerprint signature and signatureData. When the
                                                // extension tag equals E0043, the fingerprint
                                                // Signature's algorithm name is inserted before the
                                                // signature as one extra field.
                                                if(view.getTag(R.id.EXTENSION_ID).equals("E0043")){
                                                    type1001 = mCertNo+"1234"+ tmp+"1234"+userName+"1234"+certNo+"1234"+
                                                            view.getTag(R.id.CERTVALIDSTARTDATE_ID).toString()+"1234"+hashData+"1234"+
                                                            view.getTag(R.id.EXTENSION_ID).toString()+"1234"+algorithm+"1234"+result.getCryptoObject().getSignature().getAlgorithm()+"1234"+
                                                            result.getCryptoObject().getSignature().sign()+"1234"+signatureData;
                                                }else {
                                                    type1001 = mCertNo+"1234"+tmp+"1234"+userName+"1234"+certNo+"1234"+
                                                            view.getTag(R.id.CERTVALIDSTARTDATE_ID).toString()+"1234"+hashData+"1234"+
                                                            view.getTag(R.id.EXTENSION_ID).toString()+"1234"+algorithm+"1234"+result.getCryptoObject().getSignature().sign()+"1234"+signatureData;
                                                }

                                                // Success is reported with code 01, the sign-token
                                                // tag and the joined string. Any exception while
                                                // building them, such as a null result or a null
                                                // tag, reports E0006 instead.
                                                new CommonSigner(mActivity).msspBack("",view.getTag(R.id.SIGNTOKEN_ID).toString(), type1001, "01", mIntentRequestCode);
                                            } catch (Exception e) {
                                                new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Reached only for failures outside the inner try, such as
                                        // the sign-mode lookup or the offline path. It reports
                                        // E0024 when no fingerprint result was passed and E0023
                                        // otherwise, then clears inputFinish.
                                        if (result == null) {
                                            new CommonSigner(mActivity).msspBack("", "", "", "E0024", mIntentRequestCode);
                                        } else {
                                            new CommonSigner(mActivity).msspBack("", "", "", "E0023", mIntentRequestCode);
                                        }
                                        inputFinish = false;

                                    }
                                }
                            }
                        }
                    }
                });
            }

            ((LinearLayout) keyboard.findViewById(537067526)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (inputBuffer.length() != 0) {
                        inputEdits[inputBuffer.length() - 1].setText("");
                        inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                    }
                }
            });
            Button deleteBut = (Button) keyboard.findViewById(536879106);
            deleteBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (inputBuffer.length() != 0) {
                        inputEdits[inputBuffer.length() - 1].setText("");
                        inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                    }
                }
            });
            // On this pad the forget button does not dismiss the pad; it calls unLogin with
            // request code 1048 and the view's own context.
            Button forgetButton = (Button) keyboard.findViewById(536870916);
            forgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Offline_Signer(mActivity).unLogin(mCertNo, view, view.getContext(), 1048);
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            setBackgroundAlpha(mActivity, 1.0f);
                        }
                    });
                    // Only for request code 11: a dismissal before a full PIN was submitted
                    // reports E0021. Because the sixth digit sets inputFinish before it dismisses,
                    // a completed entry never triggers this report.
                    if (mIntentRequestCode == 11 && !inputFinish) {
                        new CommonSigner(mActivity).msspBack("", "", "", "E0021", mIntentRequestCode);
                    }
                }
            });
        }
    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    public static void setBackgroundAlpha(Activity myContext, float alpha) {
        // Changes the alpha of the whole Activity window, not the popup: 0.7 dims the content
        // behind the pad and 1.0 restores it. Window attributes are changed on the UI thread,
        // which is why callers post this with runOnUiThread.
        WindowManager.LayoutParams lp = myContext.getWindow().getAttributes();
        lp.alpha = alpha;
        myContext.getWindow().setAttributes(lp);
    }


    /**
     * White horizontal row that centres its children, used as a container for one row of keys.
     */
    public static LinearLayout getKeyArea(Context pContext) {
        LinearLayout linearLayoutNumKeyArea = new LinearLayout(pContext);
        linearLayoutNumKeyArea.setBackgroundColor(Color.WHITE);
        linearLayoutNumKeyArea.setGravity(Gravity.CENTER);
        linearLayoutNumKeyArea.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayoutNumKeyArea;
    }

    /**
     * A TextView with only a background colour and no text, used as a coloured bar.
     */
    public static TextView getBlueLine(Context pContext) {
        TextView texview = new TextView(pContext);
        texview.setBackgroundColor(-16747576);
        return texview;
    }

    /**
     * The id passed in becomes the view id, so findViewById lookups must use the same number.
     */
    public static Button getButton(Context pContext, int num) {
        Button button = new Button(pContext);
        button.setId(num);
        button.setBackgroundColor(-1);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-16747576);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Same as getButton but with grey text on a light grey background; getSecondRowButton differs
     * only in a slightly darker background.
     */
    public static Button getFirstRowButton(Context pContext, int num) {
        Button button = new Button(pContext);
        button.setId(num);
        button.setBackgroundColor(Color.rgb(245, 245, 245));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.rgb(153, 153, 153));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public static Button getSecondRowButton(Context pContext, int num) {
        Button button = new Button(pContext);
        button.setId(num);
        button.setBackgroundColor(Color.rgb(234, 234, 234));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.rgb(153, 153, 153));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Does nothing before any pad has been shown. Dismissing fires that pad's dismiss listener, so
     * for a showNumKeyBoard pad with request code 11 and no finished PIN it reports E0021.
     */
    public static void closeOfflineSignNumKeyBoard() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
