/*
 * Lets the user draw a signature with a finger on a white pad. Confirming stores the drawing as a
 * Base64 PNG through DeviceStore, under a key ending in the MSSP id taken from the intent. It then
 * finishes with result 312; cancel finishes with 313, and rewrite clears the pad. An empty pad
 * cannot be confirmed.
 */
package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.utils.StringUtils;

/**
 * The handwritten seal: the user writes the signature with a finger; OK keeps it as the user's sign
 * image (PNG, Base64) and answers 312, cancel answers 313.
 */
public class CaptureSignActivity extends Activity {
    static final int RESULT_SIGNED = 312;
    static final int RESULT_CANCELLED = 313;

    private SignPad pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String msspID = getIntent().getStringExtra("KEY_MSSP_ID");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pad = new SignPad(this);
        // A height of 0 with a weight of 1 lets the pad fill all the height left above the button
        // row.
        layout.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        layout.addView(buttons);
        // The buttons are added left to right, cancel, rewrite and OK, each taking an equal share
        // of the width.
        addButton(buttons, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELLED);
                finish();
            }
        });
        addButton(buttons, "重写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pad.clear();
            }
        });
        addButton(buttons, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad counts as blank only while its path holds no drawn segments.
                if (pad.isBlank()) {
                    Toast.makeText(CaptureSignActivity.this, "请签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The image is stored before the result is set, so the caller finds it once it
                // sees 312.
                DeviceStore.setCipherInfo(CaptureSignActivity.this, "KEY_SIGN_IMAGE" + msspID, pad.toPngBase64());
                setResult(RESULT_SIGNED);
                finish();
            }
        });
        setContentView(layout);
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Draws the finger's strokes in black on white. */
    static final class SignPad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignPad(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each ACTION_DOWN starts a new sub-path, so separate strokes are not joined by a
            // line. Every other action, including move, up and cancel, extends the current stroke
            // to the touch point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            // Redraws the view with the updated path.
            invalidate();
            // Returning true claims the gesture, so later move and up events keep arriving at this
            // view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        boolean isBlank() {
            return path.isEmpty();
        }

        String toPngBase64() {
            // Math.max(1, ...) keeps the size positive, because createBitmap throws for a width or
            // height of 0, as it would before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The new bitmap starts transparent, so white is painted first; otherwise the view's
            // white background would be missing from the PNG.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return StringUtils.base64Encode(out.toByteArray());
        }
    }
}
