package com.lorvetro.doctor.utils;

/**
 * Button callback of DialogUtil.showMyDialog / CommonUtil.showMyDialog: handEvent runs when the
 * button given with this callback is pressed; handEvent2 is the secondary action of the same
 * callback.
 */
public interface DialogCallback {
    void handEvent();

    /**
     * Implementations must supply both methods; the interface has no default.
     */
    void handEvent2();
}
