/*
 * Implements the empty model contract, with no state or behaviour.
 */
package com.lorvetro.doctor.mvpmodel.model;

import com.lorvetro.doctor.mvpmodel.contract.KuaiSuHuifuContract;

public class KuaiSuHuifuModel implements KuaiSuHuifuContract.Model {
    public KuaiSuHuifuModel(){}
}
