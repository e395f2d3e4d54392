/*
 * Static helpers that send the app's HTTP requests through the shared Volley queue from
 * RequestManager, load images into views, upload files as multipart bodies and start threaded
 * downloads. The get, post, put and delete helpers share one flow. They take the activity on top
 * of AppManager as the request tag, and with none they toast and return without calling back.
 * Otherwise they close any open loading dialog and may open a new one, then either answer from the
 * Volley disk cache when no network is connected or queue a request. Results reach the caller
 * through HttpCallback together with the URL. Several variants first read a JSON "status" field
 * and, on "501", cancel the activity's requests, clear the stored login info and open
 * LoginActivity instead of calling back. Every Volley request built here passes through
 * executeRequest, which sets one retry policy, and one static LoadingDialogFragment is shared by
 * all helpers.
 */
package com.lorvetro.doctor.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.android.volley.extra.MultipartEntity;
import com.android.volley.extra.MultipartRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.zalritra.appframework.utils.Logger;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.LoginActivity;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.dialog.LoadingDialogFragment;
import com.lorvetro.doctor.widget.zxImg.FormatTools;
import com.lorvetro.doctor.widget.zxmultipdownfile.DownloadListener;
import com.lorvetro.doctor.widget.zxmultipdownfile.Downloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {
    /**
     * Read once from SystemConfig when the class loads; nothing in this class reassigns it, so a
     * later change to the setting does not switch logging on or off.
     */
    private static boolean sDebug = SystemConfig.getBoolean("SystemConfig_debug");

    /**
     * Logs the URL and raw response only while sDebug is set; uploadFile6 is the only caller here,
     * so the other helpers' responses are not logged through it.
     */
    private static void logIfNeed(String url, String response) {
        if (sDebug) {
            Logger.d(TAG, "url = " + url, "response =" + response);
        }
    }

    // 多文件上传
    public static void uploadFile6(ArrayList<File> filess, ArrayList<String> keyNames, Object tag, final HttpCallback callback) {
        // Uploads files paired by index with keyNames as JPEG parts, tagged with the caller's tag
        // rather than the current activity, with no activity or network check. keyNames must hold
        // at least filess.size() names, or get(i) throws IndexOutOfBoundsException; extra names
        // are ignored. Example: files [a, b] with names ["f0", "f1"] give parts f0=a and f1=b.
        final String url = "https://www.clinic-portal.example:8686/sns/api/public/upload";
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response is logged when sDebug is set, then passed unchanged to the
                // callback; no status field is read.
                logIfNeed(url, response);
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        for (int i = 0; i < filess.size(); i++) {
            multiPartEntity.addFilePart(keyNames.get(i), filess.get(i), "image/jpeg");
        }
        // executeRequest sets its own policy right after this, so the request runs with the 20000
        // ms initial timeout and two retries rather than this 60000 ms setting; the same holds for
        // the other uploads.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        executeRequest(request, tag);
    }
    // 多文件上传
    public static void uploadFile(Map<String, File> filesMap,final String url,final HttpCallback callback) {
        // Posts every map entry as a JPEG part named by its key to the given URL, tagged with the
        // current activity. Part order follows the map's iteration order. With no current activity
        // it toasts and returns, and the callback is not called.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        executeRequest(request, activity);
    }
    /**
     * Same multipart upload as uploadFile(filesMap, url, callback), but once either listener has
     * run, the caller's map is cleared. A map handed in here is therefore empty after the reply
     * and should not be shared with another pending upload.
     */
    public static void uploadFileInReply(final String url,final Map<String, File> filesMap, final HttpCallback callback) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
                // Cleared only after the callback returns, so the callback can still read the
                // entries it sent.
                filesMap.clear();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
                filesMap.clear();
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        Log.e("uploadFile", request.getBody().toString());
        executeRequest(request, activity);
    }

    /**
     * Uploads to a fixed endpoint with the same clear-after-callback rule as uploadFileInReply, so
     * the map passed in is empty once the success or error listener has run.
     */
    public static void uploadFile(Map<String, File> filesMap, final HttpCallback callback) {
        final String url = "https://www.clinic-portal.example:8686/sns_doctor/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
                filesMap.clear();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
                filesMap.clear();
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        Log.e("uploadFile", request.getBody().toString());
        executeRequest(request, activity);
    }
    /**
     * Same as uploadFile(filesMap, callback) except for the fixed endpoint path; it too clears the
     * caller's map after the callback.
     */
    public static void uploadFile2(Map<String, File> filesMap, final HttpCallback callback) {
        final String url = "https://www.clinic-portal.example:8686/mom/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
                filesMap.clear();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
                filesMap.clear();
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        Log.e("uploadFile", request.getBody().toString());
        executeRequest(request, activity);
    }

    //多文件上传
    public static void uploadFile3(ArrayList<File> filess, ArrayList<String> keyNames, final HttpCallback callback) {
        // Index-paired upload like uploadFile6, but tagged with the current activity and without
        // debug logging; with no current activity it toasts and returns without calling back.
        final String url = "https://www.clinic-portal.example:8686/mom/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        for (int i = 0; i < filess.size(); i++) {
            multiPartEntity.addFilePart(keyNames.get(i), filess.get(i), "image/jpeg");
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        executeRequest(request, activity);
    }

    protected static void relaseBtimap(Map<String, File> filesMap) {
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            File value = entry.getValue();
        }
    }

    //  头像上传
    public static void uploadHeadIcon(String key, File imgaeFile, HttpCallback callback) {
        // Sends a string part dir=image plus one file part named key. It uses the two-argument
        // addFilePart overload, so unlike the other uploads no content type is passed here.
        final String url = "https://www.clinic-portal.example:8686/UserPlatform/public/upload/";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        multiPartEntity.addStringPart("dir", "image");
        multiPartEntity.addFilePart(key, imgaeFile);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        executeRequest(request, activity);
    }

    //     宝贝图片上传
    public static void uploadBabyImage(String key, File imgaeFile, HttpCallback callback) {
        // Sends a single JPEG part whose name is key with "0" appended; for example key "pic"
        // becomes part "pic0".
        final String url = "https://www.clinic-portal.example:8686/mom/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        multiPartEntity.addFilePart(key + "0", imgaeFile, "image/jpeg");
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 60000, 60000.0F));
        executeRequest(request, activity);
    }

    /**
     * Log tag used by logIfNeed and getFromDiskCacheEImg; protected, so it is also visible to the
     * package and subclasses.
     */
    protected static final String TAG = "VolleyUtil";

    /**
     * Shows requestUrl in imageView and returns a bitmap only when one is at hand right away.
     * Returns null when the view or URL is null, or when anything inside throws. A resource id of
     * -1 for the placeholder or the error image selects R.mipmap.default_large.
     */
    public static Bitmap loadMyImage(String requestUrl, ImageView imageView, int defaultImageResId, int errorImageResId) {
        Bitmap bitmap = null;
        if (imageView == null || requestUrl == null) {
            return null;
        }
        try {
            ImageLoader mImageLoader = RequestManager.getImageLoader();
            if (defaultImageResId == -1) {
                defaultImageResId = R.mipmap.default_large;
            }
            if (errorImageResId == -1) {
                errorImageResId = R.mipmap.default_large;
            }
            // Offline, the image comes from Volley's disk cache keyed by the URL, and the returned
            // bitmap is rebuilt from whatever drawable the view holds afterwards. That is the
            // cached image on a hit, or the view's earlier drawable on a miss.
            if (!isNetworkAvailable(DoctorApplication.getInstance())) {
                Log.e("getrequest", "从缓存中获取数据");
                getFromDiskCacheImg(requestUrl, imageView);

                bitmap = FormatTools.getInstance().drawable2Bitmap(imageView.getDrawable());
            } else {
                // Online, Volley's ImageLoader sets the placeholder first and later the loaded or
                // error image. The container's bitmap is non-null only when the image was already
                // in the memory cache, so on a first load this method returns null and the view is
                // filled later.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId);
                ImageLoader.ImageContainer imageContainer = mImageLoader.get(requestUrl, listener);
                bitmap = imageContainer.getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 判断网络连接没有成功的话获取缓存图片
    private static boolean getFromDiskCacheImg(String url, ImageView imageView) {
        // Decodes the raw bytes cached under the URL with FormatTools and sets them on the view.
        // Returns true on a hit; on a miss it returns false and leaves the view unchanged. Only a
        // null entry is checked, so an expired entry is still shown.
        Cache cache = RequestManager.getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            /**
             * entry获取到了这个图片的缓存信息.
             * byte是这图片的数据，服务器返回的数据.
             */
            byte[] data = entry.data;
            //用FormatTools这个方法才能正确的将对应的图片显示出来
            Bitmap bitmap = FormatTools.getInstance().Bytes2Bitmap(data);
            imageView.setImageBitmap(bitmap);
            Log.d("Volley", "缓存获取图片");
            return true;
        } else {
            Log.d("Volley", "图片没有缓存数据");
            return false;
        }
    }

    /**
     * Same cache lookup and decode as getFromDiskCacheImg, for an ExpandNetworkImageView.
     */
    private static boolean getFromDiskCacheEImg(String url, ExpandNetworkImageView imageView) {
        Cache cache = RequestManager.getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            /**
             * entry获取到了这个图片的缓存信息.
             * byte是这图片的数据，服务器返回的数据.
             */
            byte[] data = entry.data;
            //用FormatTools这个方法才能正确的将对应的图片显示出来
            Bitmap bitmap = FormatTools.getInstance().Bytes2Bitmap(data);
            imageView.setImageBitmap(bitmap);
            return true;
        } else {
            Log.d(TAG, "图片没有缓存数据");
            return false;
        }
    }

    /**
     * The "message" of the server's JSON error body, or null when the request got no answer
     * (timeout, no network).
     */
    public static String getErrorMessage(VolleyError error) throws JSONException {
        // The bytes are decoded with the platform default charset, UTF-8 on Android. A body that
        // is not JSON, or has no message key, throws JSONException to the caller.
        if (error.networkResponse == null || error.networkResponse.data == null) {
            return null;
        }
        return new JSONObject(new String(error.networkResponse.data)).getString("message");
    }

    /**
     * Offline fallback for the request helpers. It closes the loading dialog they just opened,
     * then hands the body cached for this URL to onResponse as if it were a fresh reply. When
     * nothing is cached it reports a VolleyError with the text "network unavailable". No status
     * field is checked on this path, so a cached body is delivered whatever its status.
     */
    private static boolean getFromDiskCache(String url, HttpCallback callback) {
        dismissDialog();
        Cache cache = RequestManager.getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {

            LogUtils.d("从缓存中获取数据");
            // The bytes are decoded with the platform default charset, not a charset taken from
            // the cached headers.
            String responseStr = new String(RequestManager.getRequestQueue().getCache().get(url).data);
            callback.onResponse(url, responseStr);
            return true;
        } else {
            callback.onErrorResponse(url, new VolleyError("network unavailable"));
            return false;
        }
    }

    /**
     * Loads url into an ExpandNetworkImageView; a null url or view, or the literal text "null",
     * does nothing. A given ImageParam is set before any loading so that it applies to this load.
     */
    public static void loadImage(String url, ExpandNetworkImageView imageView, ImageParam imageParam) {
        try {
            if (url != null && imageView != null) {
                if (!"null".equals(url)) {
                    if (imageParam != null) {
                        imageView.setImageParam(imageParam);
                    }
                    // Offline uses the disk cache. Online, a URL without a host, such as a bare
                    // path like "img/a.jpg", is only logged and the view is left as it was.
                    if (!isNetworkAvailable(DoctorApplication.getInstance())) {
                        Log.e("getrequest", "从缓存中获取数据");
                        getFromDiskCacheEImg(url, imageView);
                    } else if (Uri.parse(url).getHost() == null) {
                        Log.e("图片地址出错拉-------------", url);
                    } else {
                        imageView.setImageUrl(url, RequestManager.getImageLoader());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view is printed and swallowed, so callers get
            // no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * get拼接url
     *
     * @param url
     * @param params
     * @return
     */
    public static String buildGetUrl(String url, ApiParams params) {
        // Appends params as a query string. Each pair with a non-null key and value becomes
        // key=value&, with the value URL-encoded as UTF-8 and the key used as given. The last
        // character is then removed: the final '&', or the lone '?' when every pair was skipped.
        // Example: "/a" with {id=5, q="x y"} gives "/a?id=5&q=x+y", in the map's order. Empty
        // params return url unchanged; params must not be null, since isEmpty is called on it.
        if (!params.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("?");
            try {
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        stringBuilder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            url += stringBuilder.toString();
        }
        return url;
    }

    /**
     * bean 属性转为Params
     *
     * @param bean
     * @return
     */
    public static ApiParams beanToParams(Object bean) {
        // Turns the bean's own declared fields, private and static ones included but not inherited
        // ones, into string params named after the field and valued by toString. It skips null, an
        // Integer equal to 0 (a Long or Double zero is not equal to Integer 0 and is kept), the
        // string "null" and the empty string. Example: name="abc", age=0, note="" yield only
        // name=abc. A null bean throws NullPointerException.
        ApiParams params = new ApiParams();
        Class<?> theClass = bean.getClass();
        Field[] fields = theClass.getDeclaredFields();
        // Opens access to all fields in one call so that reading private fields does not throw
        // IllegalAccessException.
        Field.setAccessible(fields, true);
        for (Field field : fields) {
            try {
                Object value = field.get(bean);
                if (value != null && !value.equals(0) && !value.equals("null") && !value.equals("")) {
                    params.with(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e(params);
        return params;
    }

    /**
     * 发送Post请求
     *
     * @param requestUrl
     * @param params     参数列表
     * @param callback   回调接口
     */
    public static void post(final String requestUrl, final ApiParams params, boolean haveDialog, final HttpCallback callback) {

        // Sends params as a form-encoded POST body, tagged with the current activity; with none it
        // toasts and returns without calling back. Any loading dialog already open is closed, and
        // a new one is shown only when haveDialog is true.
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        // Offline, nothing is sent; the callback gets the body cached for this URL, or a "network
        // unavailable" error.
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // status may be a JSON number or string, and toString lets both 501 and
                        // "501" match. A body that is not JSON or has no status throws
                        // JSONException, which is only printed, so the callback is not called for
                        // it.
                        Object state = jsonObject.get("status");
                        switch (state.toString()) {
                            case "501":
                                // The code treats 501 as the login having expired. Pending
                                // requests for this activity are cancelled, the stored login info
                                // is cleared and the login screen is opened; the callback is not
                                // called.
                                cancelAll(tag);
                                SystemConfig.putObject("login_info", null);
                                tag.startActivity(new Intent(tag, LoginActivity.class));
                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                // Any other status passes the whole raw body, so the caller reads
                                // its own status and data.
                                callback.onResponse(requestUrl, response);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley reads params when it builds the body at send time, so entries the
                    // caller adds to the map before the request goes out are included.
                    return params;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * get 拼接路径参数
     *
     * @param requestUrl
     * @param params
     * @param haveDialog
     * @param callback
     */
    public static void getForParams(final String requestUrl, final ApiParams params, boolean haveDialog, final HttpCallback callback) {
        get(VolleyUtil.buildGetUrl(requestUrl, params), haveDialog, callback);
    }

    /**
     * Like post, but it unwraps the JSON envelope. Status 200 passes the data value as a string,
     * or the whole body if data is missing. 501 runs the login-reset path. Any other status
     * reports the msg value as a VolleyError message. Example: {"status":200,"data":{"id":1}}
     * calls onResponse with {"id":1}.
     */
    public static void post1(final String requestUrl, final ApiParams params, boolean haveDialog, final HttpCallback callback) {
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.d(response);
                    VolleyUtil.dismissDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);

                        Object state = jsonObject.get("status");
                        switch (state.toString()) {
                            case "200":

                                // Starts as the full body so that a missing data key still yields
                                // a response string.
                                Object msg = response;
                                try {
                                    msg = jsonObject.get("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onResponse(requestUrl, msg.toString());
                                break;
                            case "501":
                                cancelAll(tag);
                                SystemConfig.putObject("login_info", null);
                                tag.startActivity(new Intent(tag, LoginActivity.class));
                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                // A missing msg throws JSONException here; the outer catch only
                                // logs it, so that body reaches no callback.
                                msg = jsonObject.get("msg");
                                LogUtils.d(response);
                                callback.onErrorResponse(requestUrl, new VolleyError(msg.toString()));
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    if (callback != null) {
                        callback.onErrorResponse(requestUrl, error);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }

    }

    /**
     * get请求
     *
     * @param requestUrl
     * @param callback
     */
    public static void get1ForParams(final String requestUrl, final ApiParams params, boolean haveDialog, final HttpCallback callback) {
        // Builds the query with buildGetUrl and delegates to get1, so the status-200 unwrapping
        // applies.
        get1(VolleyUtil.buildGetUrl(requestUrl, params), haveDialog, callback);
    }

    public static void get1(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        // A null URL or callback returns silently, before any dialog is touched.
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.d(requestUrl + response);
                    VolleyUtil.dismissDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Object state = jsonObject.get("status");
                        switch (state.toString()) {
                            // On 200, onResponse gets the data value's string form, or "" when
                            // that form is empty or the key is missing. Example:
                            // {"status":"200","data":[]} gives "[]"; with no data key it gives "".
                            case "200":
                                try {
                                    Object jObj = jsonObject.get("data");
                                    if (!TextUtils.isEmpty(jObj.toString())) {
                                        callback.onResponse(requestUrl, jObj.toString());
                                    } else {
                                        callback.onResponse(requestUrl, "");
                                    }
                                } catch (JSONException e) {
                                    callback.onResponse(requestUrl, "");
                                    e.printStackTrace();
                                }
                                break;
                            case "501":
                                cancelAll(tag);
                                SystemConfig.putObject("login_info", null);
                                tag.startActivity(new Intent(tag, LoginActivity.class));
                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                // optString gives an empty message when msg is absent, so every
                                // other status still reaches onErrorResponse.
                                callback.onErrorResponse(requestUrl, new VolleyError(jsonObject.optString("msg")));
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * get请求
     *
     * @param requestUrl
     * @param callback
     */
    public static void get2(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        // Same flow as get1, except that success is status "1". For any status other than 1 or
        // 501, the msg is also shown as a toast before onErrorResponse, and a missing msg ends in
        // the catch with no callback.
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.d(requestUrl + response);
                    VolleyUtil.dismissDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Object state = jsonObject.get("status");
                        switch (state.toString()) {
                            case "1":
                                try {
                                    Object jObj = jsonObject.get("data");
                                    if (!TextUtils.isEmpty(jObj.toString())) {
                                        callback.onResponse(requestUrl, jObj.toString());
                                    } else {
                                        callback.onResponse(requestUrl, "");
                                    }
                                } catch (JSONException e) {
                                    callback.onResponse(requestUrl, "");
                                    e.printStackTrace();
                                }
                                break;
                            case "501":
                                cancelAll(tag);
                                SystemConfig.putObject("login_info", null);
                                tag.startActivity(new Intent(tag, LoginActivity.class));
                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Object msg = jsonObject.get("msg");
                                Toast.makeText(DoctorApplication.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
                                callback.onErrorResponse(requestUrl, new VolleyError(msg.toString()));
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * get请求
     *
     * @param requestUrl
     * @param callback
     */
    public static void get(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        // Plain GET with the same activity, dialog and offline rules as post. Only 501 is
        // intercepted; every other parsed body goes to onResponse unchanged.
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        Object state = jsonObject.get("status");
                        switch (state.toString()) {
                            case "501":
                                cancelAll(tag);
                                SystemConfig.putObject("login_info", null);
                                tag.startActivity(new Intent(tag, LoginActivity.class));
                                Toast.makeText(tag, "您的登陆已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                callback.onResponse(requestUrl, response);
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /*
    * 以统一的重试策略加入请求队列，覆盖之前设置的重试策略
    * @param tag  tag为对应的activity
    * */
    private static <T> void executeRequest(Request<T> request, Object tag) {
        // The initial timeout is 20000 ms, with 2 retries and a backoff multiplier of 2. Volley
        // grows the timeout by timeout × multiplier on each retry, so the three attempts wait
        // 20000, 60000 and 180000 ms. Any policy the caller set before is replaced.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 2.0f));
        // The tag, normally the current activity, is what cancelAll matches on to drop that
        // screen's pending requests.
        RequestManager.addRequest(request, tag);
    }

    /**
     * 取消所有指定tag的请求
     */
    public static void cancelAll(Object tag) {
        // Cancels queued and in-flight requests whose tag equals this object; Volley then skips
        // delivering their responses to the listeners.
        RequestManager.cancelAll(tag);
    }

    /**
     * 上传单个文件
     *
     * @param sFile
     * @param requestUrl
     * @param callback
     */
    public static void uploadSingleFile(File sFile, final String requestUrl, final HttpCallback callback) {
        // A null file returns at once without calling back. The file goes as one JPEG part named
        // "files", and the only retry policy is the one executeRequest applies.
        if (sFile == null) {
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(requestUrl, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(requestUrl, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        multiPartEntity.addFilePart("files", sFile, "image/jpeg");
        executeRequest(request, activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            // Gives true only when an active network exists and reports connected. A missing
            // service or any exception gives false, which sends the request helpers to the disk
            // cache.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null)
                result = mNetworkInfo.isConnected();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The one loading dialog shared by all helpers. A later request replaces an earlier request's
     * dialog, and any reply's dismissDialog closes whichever dialog is showing, even while another
     * request is still running.
     */
    private static LoadingDialogFragment dialogFragment;

    public static void showLoadingDialog(Activity activity, boolean isShowLoadding) {
        // Closes any dialog still open so that at most one exists; with isShowLoadding false this
        // only clears the old one.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        if (isShowLoadding) {
            dialogFragment = LoadingDialogFragment.newInstance(activity);
            dialogFragment.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public static void dismissDialog() {
        // Also closes the dialog held by DialogUtil, then drops the reference so that a repeated
        // call has nothing left to dismiss here.
        DialogUtil.dismiss();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    public static void getParamsBody(final String requestUrl, ApiParams params, boolean haveDialog, final HttpCallback callback) {
        // Builds the query with buildGetUrl and sends it through get3, so the bearer header is
        // added.
        get3(VolleyUtil.buildGetUrl(requestUrl, params), haveDialog, callback);
    }

    /**
     * GET that adds an Authorization header of "bearer " plus the value stored under XCX_TOKEN.
     * The raw body goes to onResponse without reading status, so 501 is not intercepted here.
     */
    public static void get3(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Built on each call, so the token is read when Volley sends the request
                    // rather than when get3 was called; the same holds in postBody, delete,
                    // putBody and post2.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "bearer " + SPHelper.getString("XCX_TOKEN"));
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Same as get3 but without any extra header; the raw body goes to onResponse.
     */
    public static void getBody(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Sends jsonObject as the JSON body of a POST with the bearer header. JsonObjectRequest parses
     * the reply, so a reply that is not a JSON object arrives in onErrorResponse as a parse error.
     * A parsed reply is passed on re-serialized with toString.
     */
    public static void postBody(final String requestUrl, JSONObject jsonObject, boolean haveDialog, final HttpCallback callback) {
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "bearer " + SPHelper.getString("XCX_TOKEN"));
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * DELETE with the bearer header; on any success the callback receives the literal string "200"
     * instead of the response body.
     */
    public static void delete(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.DELETE, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, "200");

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "bearer " + SPHelper.getString("XCX_TOKEN"));
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Same flow as postBody, using PUT with the bearer header and passing the parsed JSON reply on
     * as a string.
     */
    public static void putBody(final String requestUrl, JSONObject jsonObject, boolean haveDialog, final HttpCallback callback) {
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, requestUrl, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "bearer " + SPHelper.getString("XCX_TOKEN"));
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    //文件下载
    public static void muldownFile(final Context context, final String downloadUrl, final File saveFolder, final int threadNum, final DownloadListener dListener) {
        // Runs the download on a new thread so the caller returns at once; threadNum is passed to
        // Downloader. An exception thrown from the constructor or from download is printed here
        // and is not passed to dListener.
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("downloadUrl2", downloadUrl);
                    Log.e("saveFolder", saveFolder + "");
                    Downloader downloader = new Downloader(context, downloadUrl, saveFolder, threadNum);
                    downloader.download(dListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same as the other overload, but also passes fileName through to Downloader.download.
     */
    public static void muldownFile(final Context context, final String downloadUrl, final File saveFolder, final String fileName, final int threadNum, final DownloadListener dListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("downloadUrl2", downloadUrl);
                    Log.e("saveFolder", saveFolder + "");
                    Downloader downloader = new Downloader(context, downloadUrl, saveFolder, threadNum);
                    downloader.download(dListener, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 上传语音
    public static void uploadVoiceFile(Map<String, File> filesMap, final HttpCallback callback) {
        // Uploads each map entry as an audio/amr part. Unlike the clearing JPEG uploads, it leaves
        // the caller's map untouched.
        final String url = "https://www.clinic-portal.example:8686/mom/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "audio/amr");
        }
        executeRequest(request, activity);
    }

    // 上传视频
    public static void uploadVideoFile(Map<String, File> filesMap, final HttpCallback callback) {
        // Same as uploadVoiceFile, but sends video/mp4 parts.
        final String url = "https://www.clinic-portal.example:8686/mom/api/public/upload";
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + url + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(url, error);
            }
        });
        MultipartEntity multiPartEntity = request.getMultiPartEntity();
        Set<Map.Entry<String, File>> entrySet = filesMap.entrySet();
        for (Map.Entry<String, File> entry : entrySet) {
            multiPartEntity.addFilePart(entry.getKey(), entry.getValue(), "video/mp4");
        }
        executeRequest(request, activity);
    }

    /**
     * Raw-body GET whose only extra header is a fixed version value; the status field is not read.
     */
    public static void get4(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("version", "01.16.01");
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Raw-body GET with no extra headers, the same in flow as getBody.
     */
    public static void get5(final String requestUrl, boolean haveDialog, final HttpCallback callback) {
        if (requestUrl == null || callback == null) {
            return;
        }
        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {

            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Form POST of params with the bearer header. The raw body goes to onResponse and no status is
     * read, so 501 is not intercepted here.
     */
    public static void post2(final String requestUrl, final ApiParams params, boolean haveDialog, final HttpCallback callback) {

        final Activity tag = AppManager.getAppManager().currentActivity();
        if (tag == null) {
            Toast.makeText(DoctorApplication.getInstance(), "接口:" + requestUrl + "访问时，当前acitivty不存在", Toast.LENGTH_LONG).show();
            return;
        }
        dismissDialog();
        showLoadingDialog(tag, haveDialog);
        if (!isNetworkAvailable(DoctorApplication.getInstance())) {
            LogUtils.d("从缓存中获取数据");
            getFromDiskCache(requestUrl, callback);
        } else {
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    VolleyUtil.dismissDialog();
                    callback.onResponse(requestUrl, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyUtil.dismissDialog();
                    callback.onErrorResponse(requestUrl, error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Authorization", "bearer " + SPHelper.getString("XCX_TOKEN"));
                    return map;
                }
            };
            executeRequest(jsonObjectRequest, tag);
        }
    }

    /**
     * Receives each result with the URL it was sent to. onErrorResponse gets Volley's network
     * error, or in post1, get1 and get2 a VolleyError whose message is the server's msg text. In
     * the offline case with nothing cached, the message is "network unavailable".
     */
    public interface HttpCallback {
        /*网络请求成功时回调*/
        void onResponse(String requestUrl, String response);

        /*网络请求失败时的回调*/
        void onErrorResponse(String requestUrl, VolleyError error);
    }
}
