/*
 * Callback contract for a row holder that fills its recycled view for a given position.
 */
package com.lorvetro.doctor.widget.view.strickylistheaders.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface PullStickeyChildViewHolder {
   void initWeight(int groupPosition, View convertView, ViewGroup parent) ;
}
