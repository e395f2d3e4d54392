/*
 * Static helpers for the app: reading the cached login and mother records, pregnancy and baby-age
 * date arithmetic, image downscaling and JPEG compression to files, and small dialog, animation
 * and unit-conversion utilities. Account data is looked up through SystemConfig under "login_info"
 * and "mother_info", with SPUtils as the fallback source for gestation and baby age. Gestation
 * travels as a "weeks+days" string: calculateWeekIn produces it from a day gap, and
 * getmUserGestation turns it back into a week count. compressPicture decodes through getimage,
 * which bounds the dimensions and then calls compressImage to cap the encoded size;
 * compressPictureByHandler runs compressImage on a ThreadManager task and reports through a
 * Handler. Most methods keep no state between calls.
 */
package com.lorvetro.doctor.patientcircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.ThreadManager;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.bean.MothersResultInfo;
import com.lorvetro.doctor.utils.DialogCallback;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Toaster;
import com.lorvetro.doctor.widget.zxPicBrowser.ImageDetailFragment;
import com.lorvetro.doctor.widget.zxPicBrowser.ImagePagerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every SimpleDateFormat here is built without a Locale, so formatting and parsing follow the
 * device's default locale; the annotation only silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtil {

    private static View mView;
    /**
     * Turns a "weeks+days" gestation string into a whole week count, rounding up any partial week:
     * "14+0" gives 14 and "14+2" gives 15. The string comes from the cached mother record when
     * present, else from SPUtils under "gestation" with default "0". Any failure is logged and
     * yields 0, including a string with no "+" (split[1] is then out of range) or a non-numeric
     * part.
     */
    public static int getmUserGestation() {
       try {
           String gestation;
           if (getUserInfo()!=null){
                gestation = getUserInfo().getMothersData().getGestation();
           }else {
               gestation = (String) SPUtils.get(DoctorApplication.getInstance(), "gestation", "0");
           }
           // "+" is a regex metacharacter, so it is escaped for split.
           String[] split = gestation.split("\\+");
            int i = 0;
           if ("0".equals(split[1].trim())) {
               i = Integer.parseInt(split[0]);
           } else {
              i = Integer.parseInt(split[0])+1;
           }

           return i;
       } catch (Exception e) {
           e.printStackTrace();
       }
        return 0;

   }

   /**
    * Returns the cached record's babyAge, keeping the default "0:0:0" when that field is null;
    * without a record it uses SPUtils with key "gestation" and default "0:0:0". Exceptions, such
    * as getMothersData() returning null, are logged and the value held so far is returned.
    */
   public static String getUserBabiAge() {
       String babyAge="0:0:0";
       try {
           if (getUserInfo()!=null) {
               MothersResultInfo.MothersData mothersData = getUserInfo().getMothersData();
               if (mothersData.babyAge != null) {
                  babyAge = mothersData.babyAge;
               }
           }else {
               babyAge=(String) SPUtils.get(DoctorApplication.getInstance(), "gestation", "0:0:0");
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return babyAge;
   }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(int dpValue, Context context) {
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5
        // = 28 px, whereas dp2px truncates the same value to 27.
        final float scale =  context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取窗口宽度
     *
     * @param context the context
     * @return the windows width
     */
    public static int getWindowWidth(Context context) {
        // A null context yields a fixed 720 px instead of querying the window manager.
        if (context == null)
            return 720;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Treats null, "" and the literal text "null" as empty; any other string, whitespace included,
     * counts as non-empty.
     */
    public static Boolean isEmpty(String str) {
        if (!TextUtils.isEmpty(str) && !str.equals("null")) {
            return false;
        }
        return true;
    }

    public static boolean isUserGestationNotNull() {
        // True only when a "mother_info" object is cached and its gestation is neither the text
        // "null" nor empty. The record is fetched from SystemConfig once per check, and a null
        // MothersData or gestation throws NullPointerException rather than returning false.
        if (SystemConfig.getObject("mother_info") != null
                && !((MothersResultInfo) (SystemConfig
                .getObject("mother_info"))).getMothersData().getGestation()
                .equals("null")
                && !((MothersResultInfo) SystemConfig
                .getObject("mother_info")).getMothersData().getGestation()
                .equals(""))
            return true;
        else
            return false;

    }
    /**
     * 获取用户头像
     */
    public static String getUserHeadImage() {
        // Returns "" when no login is cached; otherwise whatever getPhoto() returns.
        String img = "";
        LoginResultInfo loginInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginInfo != null) {
            img = loginInfo.getPhoto();
        }
        return img;
    }
    /**
     * Same lookup as getToken, but logs an error when nothing is cached; callers still receive
     * null and must check for it.
     */
    public static LoginResultInfo getLoginInfo() {
        LoginResultInfo loginInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginInfo == null)  {
            loginInfo = null;
            Log.e("LoginResultInfo","未登录");
        }

        return loginInfo;
    }
    public static String getToken() {
        // null, not "", signals that no login is cached.
        String token=null;
        LoginResultInfo loginInfo = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        if (loginInfo!=null){
            token = loginInfo.getToken();
        }
        return token;
    }
    /**
     * A cast of whatever SystemConfig holds under "mother_info"; null when nothing is stored
     * there.
     */
    public static MothersResultInfo getUserInfo() {
        return (MothersResultInfo) SystemConfig
                .getObject("mother_info");
    }
    /**
     * 获取用户下次产检id
     */
    public static String getUserNextExamId() {
        // Empty string when no mother record is cached; otherwise the record's id is returned as
        // is.
        String nextAntenataExamineId="";
        if (SystemConfig.getObject("mother_info") != null) {
            MothersResultInfo mother_info = (MothersResultInfo) SystemConfig
                    .getObject("mother_info");
            MothersResultInfo.MothersData mothersData = mother_info
                    .getMothersData();
            nextAntenataExamineId=mothersData.getNextAntenataExamineId();
        }
        return nextAntenataExamineId;
    }

    /**
     * 替换url中的指定内容
     */
    public static String urlSwitch(String url,String old,String xin ) {
        // replaceAll treats old as a regular expression and xin as a replacement pattern, so
        // characters such as ".", "?" or "$" act as regex syntax; a null url short-circuits to
        // null.
        if (url != null) {
            String replace = url.replaceAll(old, xin);
            return replace;
        } else {
            return null;
        }
    }

    public static void showCopyContentDailog(final String title, final Context ctx,
                                             final String content) {
        // Builds a list dialog whose single row shows title; tapping that row copies content to
        // the clipboard and toasts. The cancel button needs no body because AlertDialog buttons
        // dismiss the dialog by themselves.
        final Dialog alertDialog = new AlertDialog.Builder(ctx)
                .setItems(new String[]{title},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clip = (ClipboardManager) ctx
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                clip.setText(content);
                                Toaster.show(ctx, "已复制");
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        alertDialog.show();
    }

    public static String getCurrentDate() {
        Date date = new Date(System.currentTimeMillis());
        // Uses hh, the 1–12 hour field, whereas getCurrentDateHH uses HH, the 0–23 field, and
        // dashes instead of colons in the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd hh:mm:ss");
        return sdf.format(date);
    }

    public static String getCurrentDateHH() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Produces the "HH:mm" shape that DifferBetween parses.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 压缩图片
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG until the output is at most 2048 KB, then decodes the bytes into a
        // new Bitmap. The first pass runs at quality 100, and each further pass tries 90, 80 and
        // so on: a 3000 KB first pass triggers a pass at 90, and if that yields 1800 KB the loop
        // stops. The returned Bitmap is a separate object; image itself is left untouched.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // length/1024 is integer division, so the test only fires from 2049 whole KB; up to
        // 2,098,175 bytes still count as within the limit.
        while (baos.toByteArray().length/1024 > 2048) { // 如果图片还是大于2M，则继续压缩
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight in newOpts; no pixels are allocated
        // and bitmap is null here.
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;// 这里设置高度为1280f
        float ww = 720f;// 这里设置宽度为720f
        int be = 1;// be=1表示不缩放
        // Picks an integer downsampling factor against a 720x1280 box, using width for landscape
        // images and height for portrait ones. For example, 1440x1080 gives 1440/720 = 2 and
        // 1080x2560 gives 2560/1280 = 2, while a 2000x2000 square matches neither branch and stays
        // at 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // With inJustDecodeBounds reset, this decode produces real pixels at 1/be of each
        // dimension, and compressImage then caps the encoded size.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }
    /**
     * 图片压缩
     *
     * @param cacheFilePath 缓存图片文件路径
     * @param image         原图
     * @param oldpicPath    原图文件名
     * @return 返回新图片路径
     */
    public static File compressPicture(String cacheFilePath, Bitmap image, String oldpicPath, boolean... compress) {
        // Writes a downsampled, JPEG-compressed copy of the picture at oldpicPath into
        // cacheFilePath under the same file name and returns it. The pixels come from decoding
        // oldpicPath again through getimage; image is used only to measure size and is recycled in
        // finally, so callers must not reuse it. Quality is 90 by default and 100 when compress[0]
        // is false, and it is forced to 100 when image occupies at most 1 MiB. On any exception
        // inside the try, the original file at oldpicPath is returned instead.
        File f = new File(cacheFilePath);
        if (!f.exists())
            f.mkdirs();
        // oldpicPath must contain "/", otherwise substring(-1) throws before the try block. The
        // leading slash this keeps is harmless because File(parent, child) joins the two into one
        // path.
        String fileName = oldpicPath.substring(oldpicPath.lastIndexOf("/"));
        File file = new File(cacheFilePath, fileName);
        FileUtil.createFileIfNeed(file.getAbsolutePath());

        int quality = 90;
        if (compress.length > 0)
            quality = compress[0] ? 90 : 100;
        FileOutputStream fileOut = null;
        try {
            // getByteCount exists from API level 12; older levels compute the same size as height
            // times bytes per row.
            int bitSize = Build.VERSION.SDK_INT >= 12 ? image.getByteCount() : image.getHeight() * image.getRowBytes();
            if (bitSize <= 1048576) {
                quality = 100;
            }
            fileOut = new FileOutputStream(file);
            Bitmap bmap = getimage(oldpicPath);
            // When compress returns false the stream is left open for the finally block; closing
            // it a second time after success has no effect.
            if (bmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOut)) {
                fileOut.flush();
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the untouched source so the caller still receives a usable file.
            file = new File(oldpicPath);
            return file;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (image != null) {
                image.recycle();
            }
        }
        LogUtils.e(file.getAbsoluteFile());
        return file;
    }

    /**
     * Asynchronous variant: the target file is created on the caller's thread, then compression
     * and writing run as a ThreadManager short task. Unlike compressPicture, it encodes image
     * itself through compressImage and writes at quality 100, and it neither creates cacheFilePath
     * nor recycles image. Success sends a Message whose obj is the File and whose what is 0; on
     * failure only a stack trace is printed and the handler receives nothing.
     */
    public static void compressPictureByHandler(String cacheFilePath, final Bitmap image,
                                                String oldpicPath, final Handler handler) {
        String fileName = oldpicPath.substring(oldpicPath.lastIndexOf("/"));
        final File file = new File(cacheFilePath, fileName);
        FileUtil.createFileIfNeed(file.getAbsolutePath());

        // 子线程压缩
        ThreadManager.getInstance().executeShortTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bmap = compressImage(image);
                    FileOutputStream fileOut = new FileOutputStream(file);
                    if (bmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut)) {
                        fileOut.flush();
                        fileOut.close();
                    }
                    // Message.obtain takes a pooled message; sendMessage delivers it on the
                    // handler's own looper thread, so a handler created on the main thread can
                    // update views directly.
                    Message msg = Message.obtain();
                    msg.obj = file;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断当前显示的activity是否为指定类名.
     */
    public static boolean isCurrentActivityByClassName(Context cxt, String activityName) {
        // The loop only copies the top class name for the log line; the decision uses the first
        // list entry, so an empty list throws IndexOutOfBoundsException. activityName must be the
        // fully qualified class name to match.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = am.getRunningTasks(1);
        String temp = "";
        for (ActivityManager.RunningTaskInfo appProcess : appList) {
            temp = appProcess.topActivity.getClassName();
        }
        ComponentName cn = appList.get(0).topActivity; // 获取正在显示的Activity对象
        Log.d("对比当前activity的路径", activityName + "：：：" + temp);
        if (cn.getClassName().equals(activityName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 图片浏览
     *
     * @param position
     * @param urls2
     */
    public static void imageBrower(Context ctx, int position, ArrayList<String> urls2) {
        // ctx must be an Activity: the cast for the zoom transition throws ClassCastException
        // otherwise, and only after the activity has been started. position indexes into urls2 and
        // travels with it in the "image_urls" and "image_index" extras.
        Intent intent = new Intent(ctx, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    /**
     * 单个图片浏览
     *
     * @param url
     */
    public static Fragment singleimageBrower(String url) {
        // Wraps one URL in an ImageDetailFragment for the caller to embed; no activity is started.
        return ImageDetailFragment.newInstance(url);
    }

    /**
     * 计算预产期
     */
    public static String calculatePreDate(String edc) {
        // Formats today plus edc days as year, month and day in Chinese characters. Calendar is
        // lenient, so setting DATE past the month's end rolls forward: on day 28 of a 30-day
        // month, edc "5" sets DATE to 33, which becomes day 3 of the next month. Empty edc returns
        // "", and non-numeric text is logged and also returns "".
        String preDate = "";
        try {
            if (TextUtils.isEmpty(edc)) {
                return "";
            }
            int datNum = Integer.parseInt(edc);
            // 总日数
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE) + datNum;
            calendar.set(Calendar.DATE, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy年MM月dd日");
            preDate = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preDate;
    }

    /**
     * 计算预产期-用于选择预产期
     */
    public static String calculatePreDate2(String edc) {
        // Same arithmetic as calculatePreDate plus one extra day, formatted as year and month
        // only. There is no empty check, so "" reaches parseInt, which throws, and the method
        // returns "".
        String preDate = "";
        try {
            int datNum = Integer.parseInt(edc);
            // 总日数
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE) + datNum + 1;
            calendar.set(Calendar.DATE, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy年MM月");
            preDate = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preDate;
    }

    /**
     * 蒙版效果
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(float bgAlpha, Activity ctx) {
        // Lower alpha values, from 1f opaque toward 0f, make the whole window more transparent;
        // the attributes must be set back on the window for the change to apply.
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * 获取透明度动画
     *
     * @param fromAlpha
     * @param toAlpha
     * @param durationMillis
     * @return
     */
    public static Animation getAlpha(float fromAlpha, float toAlpha, long durationMillis) {
        // No fillAfter is set, so when the animation ends the view snaps back to its own alpha.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * 获取translate动画
     *
     * @param fromXDelta
     * @param toXDelta
     * @param fromYDelta
     * @param toYDelta
     * @param durationMillis
     * @return
     */
    public static Animation getTran(float fromXDelta, float toXDelta, float fromYDelta,
                                    float toYDelta, long durationMillis) {
        // Deltas are pixel offsets from the view's own position; as with getAlpha, the view
        // returns to its place when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * 自定义样式的AlertDialog
     *
     * @param ctx
     * @param title
     * @param cancel
     * @param cancelBtnCallback
     * @param confirm
     * @param confirmBtnCallback
     */
    public static void showMyDialog(final Context ctx, String title, String cancel,
                                    final DialogCallback cancelBtnCallback,
                                    String confirm, final DialogCallback confirmBtnCallback) {
        // The cancel label goes in through setButton, the positive slot, and confirm through
        // setButton2, the negative slot, so their on-screen order follows the platform's layout of
        // those slots. Both callbacks must be non-null, since each runs before dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        final AlertDialog create = builder.create();
        create.setButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelBtnCallback.handEvent();
                create.dismiss();
            }
        });

        create.setButton2(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmBtnCallback.handEvent();
                create.dismiss();
            }
        });
        create.show();
    }

    /**
     * 底端弹窗*
     */
    public static void alertShow6(Context ctx, String title, String[] arr) {
        // ctx is cast to OnItemClickListener, so it must implement that interface or a
        // ClassCastException occurs; "取消" is the cancel label and arr supplies the action items.
        new AlertView(title, null, "取消", null, arr, ctx, AlertView.Style.ActionSheet, (OnItemClickListener) ctx).show();
    }

    /**
     * 取得当前日期的年、月、日*
     */
    public static int[] getCalender() {
        // Index 1 holds Calendar.MONTH, which is zero-based: January is 0, so callers add 1 for
        // display.
        int YMD[] = new int[3];
        Calendar c = Calendar.getInstance();
        YMD[0] = c.get(Calendar.YEAR);
        YMD[1] = c.get(Calendar.MONTH);
        YMD[2] = c.get(Calendar.DAY_OF_MONTH);
        MothersResultInfo mother_info=(MothersResultInfo) SystemConfig.getObject("mother_info");
        return YMD;
    }

    /**
     * 时间字符串转时间yyyy-MM-dd*
     */
    public static String getTimeFormat(String time) {
        // Re-formats a leniently parsed date as zero-padded yyyy-MM-dd, so a single-digit month or
        // day comes back padded to two digits. parse ignores text after the date, so a date-time
        // string loses its time part. Null, empty, the text "null" and unparsable input all give
        // the placeholder "请选择".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newtime = "请选择";
        if (!"null".equals(time) && !TextUtils.isEmpty(time)) {
            try {
                Date date_util =sdf.parse(time);
                newtime = sdf.format(date_util);
            } catch (Exception e) {
                newtime = "请选择";
                e.printStackTrace();
            }
        }
        return newtime;
    }
    /**
     * 时间字符串按指定格式转毫秒*
     */
    public static long getTimeFormat(String time,String format) {
        // Parses time with the given pattern into epoch milliseconds; null, empty, "null" or
        // unparsable input falls back to the current time rather than 0. An invalid pattern throws
        // from the constructor, before any fallback applies.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long newtime =System.currentTimeMillis();
        if (!"null".equals(time) && !TextUtils.isEmpty(time)) {
            try {
                Date date_util =sdf.parse(time);
                  newtime =date_util.getTime();
            } catch (Exception e) {
                newtime =System.currentTimeMillis();
                e.printStackTrace();
            }
        }
        return newtime;
    }
    /**
     * 2016-08-10转月
     */
    public static String getMorthFormat(String time) {
        // Returns the two-digit month of a yyyy-MM-dd string, and "" for unparsable input. Lenient
        // parsing normalizes overflow, so month 13 parses into January of the following year and
        // yields "01".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date_util = null;
        try {
            date_util = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String newtime = sdf.format(date_util).split("-")[1];
        return newtime;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context,float dpVal)
    {
        // Unlike dip2px, this accepts fractional dp and truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
    /**
     * 根据预产期计算末次月经日期
     *
     * @param  edc
     * @return
     */
    public static String curMenstruation(Date edc)
    {
        // Steps back 279 days from the expected delivery date and formats the result. A null edc
        // skips the subtraction, so today's date is returned, formatted.
        Calendar cal = Calendar.getInstance();
        if(edc!=null)
        {
            cal.setTime(edc);
            cal.add(Calendar.DATE, -279);//从预产期往前推279天
        }
        return parseToString(cal.getTime(),"yyyy年MM月dd日");
    }
    /**
     * 根据预产期计算末次月经日期
     *
     * @param  edc
     * @return
     */
    public static String curMenstruationTwo(Date edc,String format)
    {
        // Same as curMenstruation with a caller-chosen pattern, which must be valid or the
        // SimpleDateFormat constructor throws.
        Calendar cal = Calendar.getInstance();
        if(edc!=null)
        {
            cal.setTime(edc);
            cal.add(Calendar.DATE, -279);//从预产期往前推279天
        }
        return parseToString(cal.getTime(),format);
    }

    /**
     * 孕周计算方式
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String calculateWeekIn(Date d1, Date d2) {
        // Turns the day gap into "weeks+days": 100 days gives 14 weeks and 2 days, "14+2". Any gap
        // of 280 days or more is capped at "39+6". This is the shape getmUserGestation parses.
        int dayIn = calculateDayIn(d1, d2);
        int result = dayIn / 7;
        int otherday = dayIn % 7;
        if (result>=40)
            return  "39+6";
        else
        return result + "+" + otherday;
    }

    /**
     * 孕天计算方式
     *
     * @param d1
     * @param d2
     * @return
     */
    public static int calculateDayIn(Date d1, Date d2) {
        // Argument order does not matter because of abs. The gap is truncated to whole 24-hour
        // blocks, so 47 hours counts as 1 day; 86,400,000 still fits in an int.
        long n1 = d1.getTime();
        long n2 = d2.getTime();
        long diff = Math.abs(n1 - n2);
        int days = (int) (diff / (1000 * 60 * 60 * 24));
        return days;
    }


    /**
     * A null date returns null instead of being formatted.
     */
    public static String parseToString(Date date,String pattern){
        if(date == null){
            return null;
        }
        //实例化SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //调用sdf的format方法
        return sdf.format(date);
    }
    /**
     * 时间格式 转换
     * @param getdate:获取时间
     * @param Format1:获取格式
     * @param Format2：目标时间格式
     * @return
     */
    public static String ExchangeTimeformat(String getdate, String Format1, String Format2) {
        // Parses getdate with Format1 and re-formats it with Format2, for example from
        // "yyyy-MM-dd" to "MM月dd日". Unparsable input gives ""; an invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        DateFormat fmt1 = new SimpleDateFormat(Format1);
        DateFormat fmt2 = new SimpleDateFormat(Format2);
        Date date;
        try {
            date = fmt1.parse(getdate);
            return fmt2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Formats epoch milliseconds; an invalid pattern is swallowed and "" is returned.
     */
    public static String getTime(long time, String fomart) {
        String s="";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(fomart);
            Date   curDate   =   new  Date(time);
            s =  formatter.format(curDate);
        }catch (Exception e){
        }
        return s;
    }
    /**
     * 获取网络类型
     * @param context
     * @return -1:unknow
     */
    public static int getNetType(Context context) {
        // Returns the ConnectivityManager TYPE_ constant of the active network, such as TYPE_WIFI
        // or TYPE_MOBILE, or -1 when no network is active.
        int iRst = -1;
        ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null)
            iRst = info.getType();

        return iRst;
    }

    // 获取分辨率
    public static DisplayMetrics getSreenMetrics(Context context) {
        // Same lookup as getWindowWidth, but it returns the full metrics and has no fallback for a
        // null context.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;

    }

    /**
     * Turns a yyyy-MM-dd birthday into a short Chinese age: years with months, months alone, or
     * days alone. A future birthday throws inside the try and, like a parse error, gives "".
     * Months and days come from calendar fields, not elapsed time. For example, born two years ago
     * on day 20 of month 4, with today day 10 of month 6: age is 2, month 4 is before 6 and day 10
     * is before 20, so months = 6 - 4 - 1 = 1, giving "2岁1月".
     */
    public static String birthdayToAge(String birthday){
        String birthString="";
        int[] birth = new int[3];// 年、月、日
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthDay = sdf.parse(birthday);
            // 现在的日历对象
            Calendar cal = Calendar.getInstance();
            if (cal.getTime().before(birthDay)) {
                //判断出生日期是否晚于当前时间
                throw new IllegalArgumentException(
                        "出生时间大于当前时间!");
            }
            int yearNow = cal.get(Calendar.YEAR);// 今年年份
            int monthNow = cal.get(Calendar.MONTH) + 1;// 今月月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);// 今日日期
            // 为了得到生日年月日.
            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int age = yearNow - yearBirth;
            //年份差
            if (age == 0) {
                if (monthNow == monthBirth) {
                    //月份是一样的
                    if (dayOfMonthNow >= dayOfMonthBirth) {
                        birth[0] = 0;
                        birth[1] = 0;
                        birth[2] = dayOfMonthNow - dayOfMonthBirth;
                    }
                } else if (monthNow > monthBirth) {
                    if (dayOfMonthNow >= dayOfMonthBirth) {
                        birth[0] = 0;
                        birth[1] = monthNow - monthBirth;
                        birth[2] = dayOfMonthNow - dayOfMonthBirth;
                    } else {
                        birth[0] = 0;
                        birth[1] = monthNow - monthBirth - 1;
                        // When today's day of month is before the birth day, one month is taken
                        // back and the days field becomes today's day of month rather than a true
                        // day count.
                        birth[2] = dayOfMonthNow;
                    }
                }

            }else {
                if (monthBirth < monthNow) {
                    //出生月份小于现在月份
                    if (dayOfMonthNow >= dayOfMonthBirth) {
                        birth[0] = age;
                        birth[1] = monthNow - monthBirth;
                        birth[2] = dayOfMonthNow - dayOfMonthBirth;
                    } else {
                        birth[0] = age;
                        birth[1] = monthNow - monthBirth - 1;
                        birth[2] = dayOfMonthNow;
                    }

                }  else if (monthBirth == monthNow) {//出生月份等于现在月份
                    if (dayOfMonthNow >= dayOfMonthBirth) {
                        birth[0] = age;
                        birth[1] = 0;
                        birth[2] = dayOfMonthNow - dayOfMonthBirth;
                    } else {
                        birth[0] = age-1;
                        birth[1] = 0;
                        birth[2] = dayOfMonthNow;
                    }
                } else if (monthBirth > monthNow) {
                    // A birth month later in the year than now means the last birthday fell in the
                    // previous year, so one year is dropped and the month count wraps through 12.
                    birth[0] = age-1;
                    // For example, born in November and now in March before the birth day: 3 - 1 + 12 - 11 = 3 months.
                    if (dayOfMonthNow >= dayOfMonthBirth) {
                        birth[1] = monthNow+12-monthBirth;
                        birth[2] = dayOfMonthNow - dayOfMonthBirth;
                    } else {
                        birth[1] = monthNow-1+12-monthBirth;
                        birth[2] = dayOfMonthNow;
                    }
                }

            }

            // Years dominate: days are shown only when both years and months are zero, and an
            // all-zero result, born today, gives "".
            if (birth[0] > 0) {
                if (birth[1] > 0) {
                    birthString = birth[0] + "岁" + birth[1] + "月";
                } else {
                    birthString = birth[0] + "岁";
                }
            } else {
                if (birth[1] > 0) {
                    birthString =  birth[1]+"月";
                } else {
                    if (birth[2] > 0) {
                        birthString = birth[2] + "天";
                    } else {
                        birthString = "";
                    }
                }
            }
            return birthString;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 根据出生年月日算宝宝当前年龄
     */
    public static String getBabyAgeByBrithday(String brithday, String Format) {
        // Alternative age string with 个月 units, parsing brithday with the caller's Format. It
        // shifts the birth date forward by the year difference to find this year's birthday, then
        // compares that with now to decide whether the last year is complete. Negative day
        // differences borrow a fixed 30 days from the month count. Empty input, a future date or a
        // parse error gives "", while an invalid Format throws from the constructor.
        if(TextUtils.isEmpty(brithday)){
            return "";
        }
        try {
            DateFormat fmt = new SimpleDateFormat(Format);
            Date brithdate = fmt.parse(brithday);

            Calendar cal = Calendar.getInstance();

            if (cal.getTime().before(brithdate))
                return "";

            int yearNow = cal.get(Calendar.YEAR); // 当前年
            int monthNow = cal.get(Calendar.MONTH) + 1;// 当前月（0~11 ，所以要+1）
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);// 当前天

            cal.setTime(brithdate);
            int yearBirth = cal.get(Calendar.YEAR);// 出生年
            int monthBirth = cal.get(Calendar.MONTH) + 1; // 出生月
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);// 出生天

            int tempage = (yearNow - yearBirth);// 年的初始差值
            // cal now holds the birthday in the current year at the parsed time of day, midnight
            // for date-only patterns, so on the birthday itself the current moment is already
            // later.
            cal.add(Calendar.YEAR, tempage);// 将当前时间加上年的差值进行比较
            Date tempDate = cal.getTime();
            Date todaydata = new Date(System.currentTimeMillis());

            int tempmouth = 0;// 月的差值
            int tempday = 0; //天的差值
            // For example, born on day 20 of month 11 last year, with today day 10 of month 2:
            // tempage starts at 1, but this year's birthday is still ahead, so the else branch
            // gives tempage 0, months 2 - 11 + 12 = 3 and days -10, borrowed to 2 months and 20
            // days, shown as "2个月20天".
            if (tempage > 0) {// 当出生日期小于当前日期时，出生的年数小于当前的年数，出生月对于当前月进行加12处理
                if ((todaydata.getTime() - tempDate.getTime()) > 0) {// 当月剩余的天数不够下个月一天的时候，月减一，当前月份剩余天数加上下个月的总天数

                    tempmouth = monthNow - monthBirth;// 计算月的差值
                    if (tempmouth > 0) {
                        tempday = (dayOfMonthNow - dayOfMonthBirth);// 计算天的差值
                        if (tempday < 0) {
                            tempmouth = tempmouth - 1;
                            tempday = tempday + 30;

                        }

                    } else {
                        // The birthday has passed but the month difference is not positive, which
                        // means the same month on a later day, so a year is turned into 12 months:
                        // two years and five days comes out as tempage 1, tempmouth 12, shown as
                        // "1岁12个月".
                        tempage = tempage - 1;
                        tempmouth = monthNow - monthBirth + 12;
                        tempday = (dayOfMonthNow - dayOfMonthBirth);// 计算天的差值

                    }

                } else {// 当月剩余的天数够下个月对应天数，年份减1，月份加上12
                    tempage = tempage - 1;
                    tempmouth = monthNow - monthBirth + 12;
                    tempday = (dayOfMonthNow - dayOfMonthBirth);// 计算天的差值

                    if (tempday < 0) {
                        tempmouth = tempmouth - 1;
                        tempday = tempday + 30;

                    }

                }

            } else {

                // Within the same calendar year the birthday cannot be ahead, so only the month
                // difference and a possible 30-day borrow apply.
                tempmouth = monthNow - monthBirth;
                if (tempmouth > 0) {
                    tempday = (dayOfMonthNow - dayOfMonthBirth);// 计算天的差值
                    if (tempday < 0) {
                        tempmouth = tempmouth - 1;
                        tempday = tempday + 30;
                    }

                } else {
                    tempday = (dayOfMonthNow - dayOfMonthBirth);// 计算天的差值

                }

            }
            // From 10 years up months are dropped; under 10, non-zero months are appended, as in
            // tempage 1, tempmouth 3 giving "1岁3个月". With no whole year, months are shown with
            // their non-zero days, or days alone when months are zero. "0岁" appears only for a
            // negative year count.
            return (tempage > 0) ? (tempmouth != 0 ? (tempage < 10 ? tempage + "岁" + tempmouth + "个月" : tempage + "岁")
                    : tempage + "岁") : (tempage == 0 ? (tempmouth > 0 ? tempmouth
                    + "个月" + (tempday == 0 ? "" : tempday + "天")
                    : (tempmouth == 0 ? (tempday >= 0 ? tempday + "天" : "") : ""))
                    : "0岁");
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static File saveMyBitmap(Bitmap mBitmap) {
        // Saves a JPEG at quality 25 into Constant.PATH_SAVE_IMAGE, named after the current
        // millisecond time. The name is joined by plain concatenation, so the directory constant
        // has to end with a separator. The bitmap is recycled afterwards, so callers must not draw
        // it again. Null is returned only when the output stream cannot be opened.
        File sampleDir = new File(Constant.PATH_SAVE_IMAGE);
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }
        File file = new File(Constant.PATH_SAVE_IMAGE + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        // System.gc() is only a hint to reclaim the recycled bitmap's memory sooner.
        System.gc();
        return file;
    }

    /**
     * Checks that the {@code expression} is true,
     * otherwise throws a {@link AssertionError} with the {@code failedMessage}.
     */
    public static void asserts(boolean expression, String failedMessage) {
        // Unlike the assert statement, this check runs whether or not assertions are enabled.
        if (!expression) {
            throw new AssertionError(failedMessage);
        }
    }

    public static LayoutInflater getInflater(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater;
    }
    /**判断指定日期是否在当前时间之前**/
    public static boolean isGetTimebeforeNow(String time) throws ParseException {
        // Compares at day granularity: time is parsed as midnight of that day, so today's own date
        // already counts as before now, and only future dates return false. A malformed string
        // throws ParseException to the caller.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date getData = df.parse(time);
        Date   curDate   =  new Date(System.currentTimeMillis());
        return curDate.after(getData);
    }
    /** 获取两个时间之差（分钟，最多60）*/
    public static int DifferBetween( String startTime ,  String stopTime ) {
        // Minutes from startTime to stopTime, both "H:mm", capped at 60. A stop time at or before
        // the start wraps across midnight: "23:50" to "00:10" gives 10 - 1430 + 1440 = 20, and
        // equal times give 1440, clamped to 60. Empty input, a part count other than two, or
        // non-numeric parts return 0.
        int minutes=0;
        if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(stopTime)) {
            return minutes;
        }
        try {
            String[] startAry = startTime.split(":");
            String[] stopAry = stopTime.split(":");
            if (startAry.length == 2 && stopAry.length == 2) {
                int time1 = Integer.parseInt(startAry[0]) * 60 + Integer.parseInt(startAry[1]);
                int time2 = Integer.parseInt(stopAry[0]) * 60 + Integer.parseInt(stopAry[1]);
                if (time2 - time1 > 0)
                    minutes = time2 - time1;
                else
                    minutes = time2 - time1 + 24 * 60;

                if (minutes>60){
                    minutes=60;
                }
            }
        }catch (Exception e){
        }
        return minutes;
    }

    public  static  boolean isTimeIn(int startH,int startM,int endH,int endM){
        // Inclusive at both ends and measured in minutes of the current day, so a 9:00–17:30
        // window is 540–1050. Because start and end are compared within one day, no time matches
        // when start exceeds end.
        Calendar cal  =  Calendar.getInstance();
        int hour  =  cal.get(Calendar.HOUR_OF_DAY);
        int minute  =  cal.get(Calendar.MINUTE);
        int minuteOfDay = hour*60+minute;//将时分换算成分
        int start = startH *60+startM;
        int end = endH*60+endM;
        if(minuteOfDay>=start && minuteOfDay <=end){
            return true;
        }
        return false;
    }
    public  int sp2px(Context context, float spValue){
        // Unlike the other converters this is an instance method, so callers need a CommonUtil
        // object. scaledDensity includes the user's font-size setting, and +0.5f rounds to
        // nearest.
        final  float fontScale  =  context.getResources().getDisplayMetrics().scaledDensity;
        return  (int)  (spValue  *  fontScale  +  0.5f);
    }

    public static String getTodayYearTime() {
        // Four-digit current year as text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date   curDate   =   new  Date(System.currentTimeMillis());
        String   currentTime   =   formatter.format(curDate);
        return currentTime;
    }

    public static String getTodayMonthTime() {
        String   currentTime   ="";
        try {
            // Two-digit current month, "01" to "12"; the empty catch leaves "" if formatting
            // fails.
            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            Date   curDate   =   new  Date(System.currentTimeMillis());
             currentTime   =   formatter.format(curDate);
        }catch (Exception e){
        }
        return currentTime;
    }

    public static int getDaysByYearMonth(int year, int month) {
        // month is 1-based. Setting day 1 and rolling DATE back by one wraps to the month's last
        // day without changing the month, so February of a leap year gives 29 and April gives 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 计算date后几天的日期
     * day从1 计算
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String addDate(String date, int day)  {

        // Adds whole 24-hour blocks: day 2 adds 172,800,000 ms and keeps the time of day. The 24L
        // makes the product a long, so large day counts do not overflow int.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date format = null;
        try {
            format = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        assert format != null;
        return sdf.format(new Date(format.getTime()+day*24L*3600*1000));
    }


    }
