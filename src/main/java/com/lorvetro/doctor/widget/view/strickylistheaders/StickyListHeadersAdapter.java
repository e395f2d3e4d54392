package com.lorvetro.doctor.widget.view.strickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Do not change the method signatures of this class ANY more... new implementations will need them!
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * This method is supposed to work just like ListView.getView(), but with headers.
     *
     * @see ListView.getView(int, View, ViewGroup)
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * This is used to group items under headers. This should be a code
     * for the which section this header should be displayed in.
     * <p/>
     * The value should be maximum Long.MAX_VALUE-1. And minimum Long.MIN_VALUE.
     * <p/>
     * Please also note that group IDs should start from 0.
     * Otherwise it wont work properly.
     *
     * @param position
     * @return the header ID for this item
     */
    long getHeaderId(int position);

}
