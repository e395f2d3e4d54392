/*
 * Holds a view reference from bind until unBind; getViewOrThrowErro throws IllegalStateException
 * when it is called outside that window.
 */
package com.lorvetro.doctor.mvpmodel;

public abstract class BasePresenter<T> {
    // 持有V层的引用
    T view;

    // 将view层传入对应的presenter中
    public void bind(T view) {
        this.view = view;
    }

    // 释放对view层的引用
    public void unBind() {
        if (null != view) {
            view = null;
        }
    }

    public T getViewOrThrowErro() {
        if (this.view == null) {
            throw new IllegalStateException("view is null");
        }
        return view;
    }

    abstract void start();
}
