/*
 * Converts images between encoded bytes, Drawable, Bitmap and a PNG input stream through one
 * shared, stateless instance. The stream conversion goes from Drawable to Bitmap to PNG bytes.
 */
package com.lorvetro.doctor.widget.zxImg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片格式转换：字节数组、Drawable、Bitmap、输入流之间互转。
 */
public class FormatTools {

    /**
     * Created eagerly; the methods keep no state, so one instance serves every caller.
     */
    private static FormatTools tools = new FormatTools();

    public static FormatTools getInstance() {
        return tools;
    }

    /**
     * 图片文件的字节（png/jpg等）解码为Bitmap；为空或解码失败返回null
     */
    public Bitmap Bytes2Bitmap(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Drawable转Bitmap（按其固有大小绘制）；null返回null
     */
    public Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back the bitmap it already holds rather than a newly drawn one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which becomes a 1×1 bitmap here. setBounds
        // below changes the drawable's own bounds.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drawable转为PNG格式的输入流
     */
    public InputStream Drawable2InputStream(Drawable d) {
        Bitmap bitmap = drawable2Bitmap(d);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored. The whole encoded image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }
}
