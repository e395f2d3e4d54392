/*
 * Groups the appointment, recipe and order identifiers of one hospital prescription as three
 * String properties, with plain accessors that store values unchanged.
 */
package com.lorvetro.doctor.bean;

public class HospitalRecipeBean {

    /**
     * appointmentId : 3148e724-7b0d-41c1-bdb1-d0ece7c184df
     * recipeId : 3148e724-7b0d-41c1-bdb1-d0ece7c184df
     * orderId : 3148e724-7b0d-41c1-bdb1-d0ece7c184df
     */

    private String appointmentId;
    /**
     * The sample above shows that all three ids can carry the same value, so code must not infer
     * which id it holds from its content.
     */
    private String recipeId;
    private String orderId;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
