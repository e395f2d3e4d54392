package com.lorvetro.doctor.patientcircle;

public class AdHome {
    public String status;//返回状态
    public String msg;//返回信息
    /**
     * data starts as an empty ADData, so reading data fields never hits a null data object.
     */
    public ADData data = new ADData();//里面的数据
    public String totals;//广告个数

    public static class ADData {
        public String photo;//广告图片
        /**
         * link defaults to empty so an ad without a link is not null.
         */
        public String link = "";//链接
        public String createDate;//创建时间
    }
}
