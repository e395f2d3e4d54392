package com.lorvetro.doctor.bean;

/**
 * Body of the hospital_user call. No field of it is read.
 */
public class AddUserBean {
}
