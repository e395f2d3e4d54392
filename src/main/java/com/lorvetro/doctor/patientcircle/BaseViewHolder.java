/*
 * Holders bind annotated view fields from the row view when constructed.
 */
package com.lorvetro.doctor.patientcircle;

import android.view.View;

import com.lorvetro.doctor.utils.ViewBindHelper;

public class BaseViewHolder {

    public BaseViewHolder(View view) {
        ViewBindHelper.bind(this, view);
    }

}
