/*
 * Base adapter for lists hosted in a BaseActivity. Its constructor installs view_error as the
 * error view, and tapping it calls resumeMore.
 */
package com.lorvetro.doctor;

import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

public abstract class BaseFinalAdapter<BA extends BaseActivity, O> extends RecyclerArrayAdapter<BA, O> {

    public BaseFinalAdapter(BA context) {
        super(context);
        setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeMore();
            }
        });
    }

    @Override
    public abstract BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);
}
