/*
 * Result of saving an order: code, msg, status and totals, plus the new order's id and number.
 */
package com.lorvetro.doctor.bean;

public class OrderSaveBean {
    public int code;
    public DataEntity data;
    public String msg;
    public String status;
    public int totals;

    public static class DataEntity {
        public String orderId;
        public String orderNum;
    }
}
