/*
 * A clickable link span whose text keeps the link colour set by URLSpan but is drawn without an
 * underline.
 */
package com.lorvetro.doctor.widget.common_class;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 可点击的链接（如"tel:"号码），不带下划线。
 */
public class NoLineURLSpan extends URLSpan {

    public NoLineURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
