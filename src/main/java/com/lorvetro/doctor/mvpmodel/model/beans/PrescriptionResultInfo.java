/*
 * Extends ResultInfo with a list of prescriptions as its data payload.
 */
package com.lorvetro.doctor.mvpmodel.model.beans;

import com.lorvetro.doctor.bean.ResultInfo;

import java.util.List;

public class PrescriptionResultInfo extends ResultInfo {
   public List<PrescriptionData>data;
}
