/*
 * Binds a list row's views for the item at the given position.
 */
package com.lorvetro.doctor;

import android.view.View;

public interface FinalViewHolder {
    public void initWeight(View convertView, int position);
}
