/*
 * Binds one child row of an expandable list for its group and child position.
 */
package com.lorvetro.doctor;

import android.view.View;
import android.view.ViewGroup;

public interface FinalChildViewHolder {
    public void initWeight(int groupPosition, int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent);
}
