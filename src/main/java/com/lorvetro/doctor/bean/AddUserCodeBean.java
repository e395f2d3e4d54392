package com.lorvetro.doctor.bean;

/**
 * Reply of the hospital_user call. No field of it is read.
 */
public class AddUserCodeBean {
}
