/*
 * Declares an empty contract: view, presenter and model interfaces that add nothing to their base
 * types.
 */
package com.lorvetro.doctor.mvpmodel.contract;

import com.lorvetro.doctor.mvpmodel.presenter.BasePresenter;
import com.lorvetro.doctor.mvpmodel.view.BaseView;

public interface KuaiSuHuifuContract {
    interface View extends BaseView<BasePresenter>{

    }
    interface Presenter extends BasePresenter<BaseView> {
    }

    interface Model {
    }
}
