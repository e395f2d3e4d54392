/*
 * Lifecycle hooks a screen calls on its presenter, plus access to the view it drives.
 */
package com.lorvetro.doctor.mvpmodel.presenter;

public interface BasePresenter<T> {
    T getViewOrThrowErro();
    void onPresenterStart();
    void onPresenterResume();
    void onPresenterDestroy();
}
