/*
 * Binds one group row of an expandable list, given its expanded state.
 */
package com.lorvetro.doctor;

import android.view.View;
import android.view.ViewGroup;

public interface FinalGroupViewHolder {
    public void initWeight(int groupPosition, boolean isExpanded,
                           View convertView, ViewGroup parent);
}
