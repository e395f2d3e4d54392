/*
 * Loads the screen for one order. Each time the screen resumes, it asks the model for three things
 * by order id: the prescription, the appointment and the check list. It parses each JSON reply
 * with one shared Gson and pushes the result to the view. Replies return through modelCallBack,
 * whose index chooses the handler. The prescription handler then asks for up to two signature
 * bitmaps, which return through bitMapCallBack. A reply that fails to parse is logged and changes
 * nothing on the view, except the appointment, which is still forwarded as null.
 */
package com.lorvetro.doctor.mvpmodel.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.mvpmodel.contract.ChuFangJianContract;
import com.lorvetro.doctor.mvpmodel.model.ChuFangJianModel;
import com.lorvetro.doctor.mvpmodel.model.beans.PrescriptionData;
import com.lorvetro.doctor.mvpmodel.model.beans.PrescriptionResultInfo;
import com.lorvetro.doctor.mvpmodel.view.BaseView;

import java.util.List;

public class ChuFangJianPresenter implements ChuFangJianContract.Presenter {
    String TAG = getClass().getName();
    private ChuFangJianContract.Model chuFangJianModel;
    private ChuFangJianContract.ChuFangJianView chuFangJianView;
    private ChuFangJianContract.Model.ModelCallBack modelCallBack;
    private ChuFangJianContract.Model.BitMapCallBack bitMapCallBack;
    private Gson gson = new Gson();
    /**
     * Fixed at construction and used for all three requests, so a new order id needs a new
     * presenter.
     */
    private String orderId;

    public ChuFangJianPresenter(final ChuFangJianContract.ChuFangJianView chuFangJianView,String orderId) {
        this.orderId = orderId;
        modelCallBack = new ChuFangJianContract.Model.ModelCallBack() {
            @Override
            public void onResultCallBack(String result, int index) {
                // Index 1 is the prescription reply, 2 the appointment and 3 the check list; any
                // other index is ignored.
                switch (index) {
                    case 1:
                        handleprescriptionDetails(result);
                        break;
                    case 2:
                        handleYuyueDetails(result);
                        break;
                    case 3:
                        handleJianYanJianCha(result);
                        break;
                }
            }

            @Override
            public void onErroCallBack(String erroMsg, int index) {

            }
        };
        chuFangJianModel = new ChuFangJianModel();
        this.chuFangJianView = chuFangJianView;

        //获取签名modelCallBack
        bitMapCallBack  = new ChuFangJianContract.Model.BitMapCallBack() {
            @Override
            public void onResultCallBack(Bitmap result, int index) {
                // These indices are the ones handleprescriptionDetails passes: 1 with imgData and
                // 2 with auditUserSignImage.
                switch (index){
                    case 1:
                        chuFangJianView.updateYiShengQianMing(result);
                        break;
                    case 2:
                        chuFangJianView.updateYaoShiQianMing(result);
                        break;
                }
            }

            @Override
            public void onErroCallBack(String erroMsg, int index) {

            }
        };
    }

    @Override
    public void onPresenterStart() {
    }

    @Override
    public void onPresenterResume() {
        //获取处方详情
        chuFangJianModel.getPrescriptionDetails(orderId,modelCallBack);
        //获取预约详情预约详情
        chuFangJianModel.getYuYueDetails(orderId,modelCallBack);
        //检验检查结果
        chuFangJianModel.getJianYanJianChaDetails(modelCallBack,orderId);
    }

    @Override
    public void onPresenterDestroy() {
        if (null == chuFangJianView){
            chuFangJianView = null;
        }
    }

    @Override
    public BaseView getViewOrThrowErro() {
        // Throws IllegalStateException instead of returning null when no view is held.
        if (null == chuFangJianView) throw new IllegalStateException("view not attached");
        else return chuFangJianView;
    }

    @Override
    public void handleprescriptionDetails(String result) {
        PrescriptionResultInfo resultInfo = null;
        try{
            // On a parse failure the exception is printed and resultInfo stays null, so the view
            // is left untouched.
            resultInfo = gson.fromJson(result, PrescriptionResultInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (resultInfo != null && resultInfo.data.size()>0){
            // Only the first entry of data is used; any further entries are ignored.
            PrescriptionData preData = resultInfo.data.get(0);
            if (preData != null){
                //获取签名图片
                if (!TextUtils.isEmpty(preData.imgData)&&!"null".equals(preData.imgData)) {
                    // Section visibility is set as soon as the request is sent, not when the
                    // bitmap arrives.
                    chuFangJianModel.getBitMap(bitMapCallBack,preData.imgData,1);
                    chuFangJianView.setYaoPingModelIsVisable(true);
                } else
                    chuFangJianView.setYaoPingModelIsVisable(false);
                if (!TextUtils.isEmpty(preData.auditUserSignImage)&&!"null".equals(preData.auditUserSignImage))
                    chuFangJianModel.getBitMap(bitMapCallBack,preData.auditUserSignImage,2);
                //更新药品列表
                chuFangJianView.updateYaoPingList(preData.recipeMedicines);
            }
        }
    }

    @Override
    public void handleYuyueDetails(String result) {
        // Like the prescription parse this is guarded, so malformed JSON is caught; a null result
        // (no appointment) is passed on, and the view shows the recipe's details instead.
        YuyueDateBean yuyueDateBean = null;
        try{
            yuyueDateBean = gson.fromJson(result,YuyueDateBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A null bean, from a null or unparsable reply, still reaches the view, whose
        // updateJiuZhenDetails returns early and leaves those sections hidden.
        chuFangJianView.updateJiuZhenDetails(yuyueDateBean);
    }

    @Override
    public void handleJianYanJianCha(String result) {
        List<YYCheckListBean> checkList = null;
        try{
            // The anonymous TypeToken subclass keeps the List<YYCheckListBean> element type, which
            // Gson needs so that it builds YYCheckListBean items rather than generic maps.
            checkList = gson.fromJson(result, new TypeToken<List<YYCheckListBean>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty or unparsable list skips the update, so the view keeps whatever adapter it had
        // before.
        if (null != checkList && checkList.size() > 0){
            //更新检验检查列表
            chuFangJianView.updateJianYanJianCha(checkList);
        }
    }
}
