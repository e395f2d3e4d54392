package com.lorvetro.doctor.bean;

/**
 * Entry of the medicine usage rules (用法规范) the prescription screens load; kept in a list,
 * no field of it is read.
 */
public class MedicUsageBean {
}
