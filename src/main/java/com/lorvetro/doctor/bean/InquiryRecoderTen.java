package com.lorvetro.doctor.bean;

/**
 * One page of the consultations call. No field of it is read.
 */
public class InquiryRecoderTen {
}
