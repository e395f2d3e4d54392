/*
 * Callbacks reporting an FhrBean point, a click, and a float offset.
 */
package com.lorvetro.doctor.myinterface;

import com.lorvetro.doctor.bean.FhrBean;

public interface PathYHightInterface {
    void FhrValueCallBack(FhrBean path);//返回点值
    void FhrClickCallBack();//返回是否点击
    void FhrOffsetCallBack(float offset);//返回当前的偏移量
}
