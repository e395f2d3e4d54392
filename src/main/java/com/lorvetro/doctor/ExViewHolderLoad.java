/*
 * Declares the factories an expandable adapter uses to create the holders for group rows and child
 * rows.
 */
package com.lorvetro.doctor;

import android.view.View;
import android.view.ViewGroup;

public interface ExViewHolderLoad<GH extends FinalGroupViewHolder, CH extends FinalChildViewHolder> {
    GH getGroupHolder(int groupPosition, boolean isExpanded,
                      View convertView,
                      ViewGroup parent);
    CH getChildHolder(int groupPosition, int childPosition, boolean isLastChild,
                      View convertView, ViewGroup parent);
}
