/*
 * Keeps the view passed to its constructor and builds its own KuaiSuHuifuModel. Its start, resume
 * and destroy hooks take no action. getViewOrThrowErro returns the stored view, or throws
 * IllegalStateException if the constructor was given null.
 */
package com.lorvetro.doctor.mvpmodel.presenter;

import com.lorvetro.doctor.mvpmodel.contract.KuaiSuHuifuContract;
import com.lorvetro.doctor.mvpmodel.model.KuaiSuHuifuModel;
import com.lorvetro.doctor.mvpmodel.view.BaseView;

public class KuaiSuHuifuPresenter implements KuaiSuHuifuContract.Presenter {

    BaseView kuaiSuHuiFuView;
    KuaiSuHuifuContract.Model kuaiSuHuiFuModel;

    public KuaiSuHuifuPresenter(BaseView kuaiSuHuiFuFragment) {
        kuaiSuHuiFuModel = new KuaiSuHuifuModel();
        kuaiSuHuiFuView = kuaiSuHuiFuFragment;
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterResume() {
    }

    @Override
    public void onPresenterDestroy() {
    }

    @Override
    public BaseView getViewOrThrowErro() {
        if (null == kuaiSuHuiFuView) throw new IllegalStateException("view not attached");
        else return kuaiSuHuiFuView;
    }

}
