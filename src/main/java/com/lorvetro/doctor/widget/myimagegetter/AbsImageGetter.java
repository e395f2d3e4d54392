/*
 * Gets pictures from a camera app or an image picker through startActivityForResult, and the host
 * must pass its onActivityResult calls on to this object. Between the start and the result, the
 * object remembers the camera output file and the number of pictures allowed for the pick, so the
 * same instance must receive the result. A result is turned into local file paths, either from a
 * file URI, from the MediaStore DATA column, or by copying to the cache. Each path is then decoded
 * at a reduced size and handed to deliver, which calls both callbacks.
 */
package com.lorvetro.doctor.widget.myimagegetter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 取图片：拍照或从相册选取（可多选），结果经onActivityResult转回，
 * 每张图片解码为Bitmap（最长边不超过MAX_SIDE）后回调onGetImageSuccess(图片, 本地路径[, 本次张数])。
 * 宿主Activity须把onActivityResult转给本对象。
 */
public abstract class AbsImageGetter {

    private static final String TAG = "AbsImageGetter";
    /**
     * The host uses these request codes to route results here. The two values differ, so one
     * onActivityResult can tell the camera and the picker apart.
     */
    public static final int REQUEST_TAKE_PICTURE = 0x3a1;
    public static final int REQUEST_OPEN_ALBUM = 0x3a2;
    //FileProvider的authority，与DownApkDialog一致
    private static final String FILE_PROVIDER = "com.lorvetro.doctor.fileProvider";
    /**
     * The longest side a decoded bitmap may keep before decode halves it again.
     */
    private static final int MAX_SIDE = 1280;

    protected Activity activity;
    //拍照输出文件
    private File cameraFile;
    //本次相册最多可选的张数
    private int albumAllowed = 1;

    public AbsImageGetter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 拍照
     */
    public void takePicture() {
        // The app's picture folder on external storage is used, or a folder in internal storage
        // when external storage is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp gives each shot its own file name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            // A content URI is required for the camera app to write the file. getUriForFile throws
            // IllegalArgumentException when the file lies outside the provider's configured paths,
            // and a file URI is used instead.
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, cameraFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to, and read, the content URI for this one
        // request.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
        }
    }

    /**
     * 打开相册
     *
     * @param haveCount 已有的张数
     * @param maxCount  最多张数，本次可选 maxCount - haveCount 张
     */
    public void openAlbum(int haveCount, int maxCount) {
        // The count left for this pick, for example maxCount 9 with 3 already held gives 6. A
        // count of zero or less opens nothing.
        albumAllowed = maxCount - haveCount;
        if (albumAllowed <= 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is only requested when more than one picture is allowed.
        if (albumAllowed > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no album app", e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PICTURE) {
            // A missing or empty file means the camera app did not save a picture, and nothing is
            // delivered.
            if (cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
                return;
            }
            String path = cameraFile.getAbsolutePath();
            deliver(decode(path), path, 1);
        } else if (requestCode == REQUEST_OPEN_ALBUM && data != null) {
            List<Uri> uris = new ArrayList<>();
            // A multiple selection comes back as ClipData, while a single pick comes back as
            // getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // no more than the number allowed for this pick
            while (uris.size() > Math.max(albumAllowed, 1)) {
                uris.remove(uris.size() - 1);
            }
            // URIs that resolve to no path are skipped, so count is the number of paths that will
            // actually be delivered.
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                String path = getPath(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            // count: the pictures actually delivered in this pick
            for (String path : paths) {
                deliver(decode(path), path, paths.size());
            }
        }
    }

    private void deliver(Bitmap photo, String path, int count) {
        // Both callbacks get the same bitmap and path, the abstract one first, so a subclass can
        // implement either.
        onGetImageSuccess(photo, path);
        onGetImageSuccess(photo, path, count);
    }

    /**
     * 取得一张图片
     *
     * @param photo 图片，解码失败时为null
     * @param path  本地文件路径
     */
    protected abstract void onGetImageSuccess(Bitmap photo, String path);

    /**
     * 取得一张图片，count为本次一起取得的张数
     */
    protected void onGetImageSuccess(Bitmap photo, String path, int count) {
    }

    /**
     * 相册返回的Uri对应的本地路径；取不到文件路径时把内容复制到缓存目录
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // The MediaStore DATA column holds a file path for many image URIs. Other providers
            // may lack it or throw, which is why the query is guarded.
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // The path is only used when it can be read, and otherwise the content is
                    // copied.
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "query " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        File dir = new File(activity.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A nanosecond timestamp keeps copies made in the same pick from sharing a name.
        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        // A null return, from a null stream or a failed copy, makes the caller skip this URI.
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "copy " + uri, e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按MAX_SIDE缩小解码
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit. For a 4000×3000 image, 1 gives 4000, 2 gives
        // 2000, and 4 gives 1000×750, so 4 is used. An undecodable file reports −1 and keeps a
        // sample of 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes at the chosen sample, and it yields null when the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(path, options);
    }
}
