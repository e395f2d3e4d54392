/*
 * Factory contract that PullStickyAdapter calls once per newly inflated view to create the header
 * or row holder, which the adapter then keeps as the view's tag for reuse.
 */
package com.lorvetro.doctor.widget.view.strickylistheaders.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface PullStickeyViewHolderLoad<GH extends PullStickeyGroupViewHolder, CH extends PullStickeyChildViewHolder> {

    public GH getGroupHolder(int position, View convertView, ViewGroup parent);

    public CH getChildHolder(int position, View convertView, ViewGroup parent);

}
