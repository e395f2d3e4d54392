/*
 * Contract for creating a FinalViewHolder of a given view type from a view and its parent.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.doctor.FinalViewHolder;

public interface ViewHolderLoad<T extends FinalViewHolder> {
    T getViewHolder(int type, View view, ViewGroup root);
}
