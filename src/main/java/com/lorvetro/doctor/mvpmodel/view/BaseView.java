/*
 * View side of the pairing: setPresenter is the hook where a view builds its presenter.
 */
package com.lorvetro.doctor.mvpmodel.view;

public interface BaseView<T> {
    void setPresenter();
}
