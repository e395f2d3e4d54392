/*
 * Wraps AbsImageGetter for a single picture, adding an album call that always allows exactly one
 * pick.
 */
package com.lorvetro.doctor.widget.myimagegetter;

import android.app.Activity;

/**
 * 只取一张图片：拍照，或从相册选一张。
 */
public abstract class SingleAbsImageGetter extends AbsImageGetter {

    public SingleAbsImageGetter(Activity activity) {
        super(activity);
    }

    /**
     * 打开相册选一张
     */
    public void openAlbum() {
        // Zero already held and a maximum of 1 allow one picture, so the picker opens without
        // multiple selection.
        openAlbum(0, 1);
    }
}
