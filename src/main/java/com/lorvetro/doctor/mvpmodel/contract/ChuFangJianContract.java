/*
 * Declares the contract for a prescription detail screen. The view receives visit details, two
 * signature bitmaps, a medicine list, a module visibility flag and an inspection list. The
 * presenter takes order or appointment ids, and the model fetches the raw data. Model results come
 * back through callbacks that carry an int tag, so one listener can tell which request answered.
 */
package com.lorvetro.doctor.mvpmodel.contract;

import android.graphics.Bitmap;

import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.mvpmodel.model.beans.RecipeMedicinesData;
import com.lorvetro.doctor.mvpmodel.presenter.BasePresenter;
import com.lorvetro.doctor.mvpmodel.view.BaseView;

import java.util.List;

public interface ChuFangJianContract {
    interface ChuFangJianView extends BaseView<BasePresenter>{
       void updateJiuZhenDetails(YuyueDateBean baseInfo);//更新就诊详情
       void updateYiShengQianMing(Bitmap bitmap);//更新医生签名
        void updateYaoShiQianMing(Bitmap bitmap);//更新药师签名
        void updateYaoPingList(List<RecipeMedicinesData> mList);//更新药品列表
        void setYaoPingModelIsVisable(boolean isVisble);//上层判断
        void updateJianYanJianCha(List<YYCheckListBean> listBeans);// 更新检查检验列表
    }
    interface Presenter extends BasePresenter<BaseView> {
        void handleprescriptionDetails(String orderId);
        void handleYuyueDetails(String yyid);
        void handleJianYanJianCha(String yyid);
    }

    interface Model {
        void getPrescriptionDetails(String orderId,ModelCallBack callBack);
        void getYuYueDetails(String yyid,ModelCallBack callBack);
        void getJianYanJianChaDetails(ModelCallBack callBack,String yyid);
        /**
         * The tag is returned unchanged to the BitMapCallBack; ChuFangJianModel decodes url as
         * Base64 image data rather than fetching it.
         */
        void getBitMap(BitMapCallBack callBack,String url,int tag);
        /**
         * ChuFangJianModel passes tag 1 for prescription results, 2 for appointment results and 3
         * for check-list results.
         */
        interface ModelCallBack {
            void onResultCallBack(String result,int tag);
            void onErroCallBack(String result,int tag);
        }
        interface BitMapCallBack {
            void onResultCallBack(Bitmap bitmap,int tag);
            void onErroCallBack(String result,int tag);
        }
    }
}
