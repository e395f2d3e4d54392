/*
 * Holds a total count and a list of MedicBean entries.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class MedicaTempResponse {

    public int totals;
    public List<MedicBean> data;
}
