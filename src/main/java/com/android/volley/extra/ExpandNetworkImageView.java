package com.android.volley.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that takes its default/error images and its shape from an ImageParam: a
 * Circle param crops loaded bitmaps to a circle, a Round param rounds their corners by roundSize
 * pixels (0: square corners).
 */
public class ExpandNetworkImageView extends NetworkImageView {
    private ImageParam mImageParam;

    public ExpandNetworkImageView(Context context) {
        super(context);
    }

    public ExpandNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Applies the default and error images of param and its shape to the next bitmaps. */
    public void setImageParam(ImageParam param) {
        // Kept for later bitmaps. null turns shaping off but leaves the previous default and error
        // images set.
        mImageParam = param;
        if (param != null) {
            setDefaultImageResId(param.defaultImageResId);
            setErrorImageResId(param.errorImageResId);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every bitmap set here is shaped, as loaded ones are; resource images go through
        // setImageResource and keep their shape.
        super.setImageBitmap(shape(bm, mImageParam));
    }

    /** The bitmap cut to the shape of param; the bitmap itself when there is nothing to cut. */
    static Bitmap shape(Bitmap source, ImageParam param) {
        if (source == null || param == null) {
            return source;
        }
        boolean circle = param.type == ImageParam.Type.Circle;
        // Square corners need no new bitmap, so the source is returned as is.
        if (!circle && param.roundSize <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int size = Math.min(width, height);
        // A circle output is a square of the shorter side: 200×300 gives 200×200.
        int outWidth = circle ? size : width;
        int outHeight = circle ? size : height;
        // A new bitmap each time; the source is not recycled here.
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels if the shape reaches past the source.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (circle) {
            // centre the square crop
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts by half the excess on each axis: 200×300 moves up 50, so rows 50–249 fill the
            // square.
            matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        if (circle) {
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), param.roundSize, param.roundSize, paint);
        }
        return output;
    }
}
