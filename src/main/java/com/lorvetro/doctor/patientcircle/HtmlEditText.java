package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Text box of a letter in which uploaded pictures stand in the text. A picture is kept in the text
 * as its html tag (&lt;img src="server address"/&gt;), so the text read from getEditText() is the
 * letter's html, and is shown as the local picture over that tag.
 */
public class HtmlEditText extends FrameLayout {

    /**
     * Told when pictures have been put into the text, so the screen can bring the keyboard back.
     */
    public interface OnChoosePicListener {
        void onChoose();
    }

    private final EditText mEditText;
    private OnChoosePicListener mOnChoosePicListener;

    public HtmlEditText(Context context) {
        this(context, null);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnChoosePicListener(OnChoosePicListener listener) {
        mOnChoosePicListener = listener;
    }

    /**
     * Puts the uploaded pictures into the text at the cursor, each on a line of its own.
     */
    public void setUploadPaths(List<HtmlFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        Editable text = mEditText.getText();
        // getSelectionStart() returns -1 when there is no cursor, in which case the pictures go at
        // the start.
        int at = Math.max(0, mEditText.getSelectionStart());
        for (HtmlFile file : files) {
            SpannableString tag = new SpannableString(imgTag(file.getUrlPath()));
            Bitmap bitmap = decode(localFile(file.getLocalPath()), pictureWidth());
            if (bitmap != null) {
                // The image span covers the whole tag, so the tag text is drawn as the picture. If
                // the file cannot be read, the tag shows as plain text, and the html is the same
                // either way.
                tag.setSpan(new ImageSpan(getContext(), bitmap), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A newline is added only when the cursor is not already at a line start. With "ab"
            // and the cursor at the end, the text becomes "ab\n<img .../>\n".
            String before = at > 0 && text.charAt(at - 1) != '\n' ? "\n" : "";
            text.insert(at, before);
            at += before.length();
            text.insert(at, tag);
            at += tag.length();
            text.insert(at, "\n");
            at += 1;
        }
        // Min keeps the cursor within the text.
        mEditText.setSelection(Math.min(at, text.length()));
        // Called once after all pictures are in, not once per picture.
        if (mOnChoosePicListener != null) {
            mOnChoosePicListener.onChoose();
        }
    }

    /**
     * The html of a picture at url.
     */
    static String imgTag(String url) {
        // A null url gives src="".
        return "<img src=\"" + (url == null ? "" : url) + "\"/>";
    }

    /**
     * A file path from a "file://" uri; other paths as they are.
     */
    static String localFile(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }

    private int pictureWidth() {
        // The width is 0 before layout, so the screen width is used then.
        int w = mEditText.getWidth() - mEditText.getPaddingLeft() - mEditText.getPaddingRight();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The picture at path scaled down to at most maxWidth wide; null when it cannot be read.
     */
    private static Bitmap decode(String path, int maxWidth) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // outWidth is not positive when the file is missing or not a picture.
        if (bounds.outWidth <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width still reaches maxWidth. For a width of
        // 4000 and maxWidth 1000 this stops at 4, which decodes 1000 wide.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Keeps the aspect ratio. 1500 x 1000 scaled to width 1000 gives a height of 1000 * 1000 /
        // 1500 = 666. Math.max(1, ...) keeps a very wide picture from getting a height of 0.
        int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
        // createScaledBitmap can return its input unchanged, so the source is recycled only when
        // it is a different bitmap.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
