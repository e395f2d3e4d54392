/*
 * Stores the presenter passed to setPresenter; it is null until that call.
 */
package com.lorvetro.doctor.mvpmodel;

/**
 * 主要目的是管理presenter的引用
 * 持有presenter的引用，可调用presenter中的方法，作用承上
 */
public abstract class BaseView<T> {
    T presenter;

    public void setPresenter(T p) {
        presenter = p;
    }
}
