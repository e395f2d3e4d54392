/*
 * Callback contract for a sticky header holder that fills its header view for a given position.
 */
package com.lorvetro.doctor.widget.view.strickylistheaders.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface PullStickeyGroupViewHolder {
    void initWeight(int groupPosition, View convertView, ViewGroup parent) ;
}
