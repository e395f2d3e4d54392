/*
 * Adapter for MyCollectResult.MyCollectData items hosted by a BaseActivity. Its only own work is
 * creating a MyCollectLetterViewHolder, from the adapter's context and the parent, for every view
 * type; list storage and binding are left to BaseFinalAdapter and the holder.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.MyCollectLetterViewHolder;
import com.lorvetro.doctor.bean.MyCollectResult;

public class MyCollectLetterAdapter extends BaseFinalAdapter<BaseActivity, MyCollectResult.MyCollectData> {


    public MyCollectLetterAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCollectLetterViewHolder(getContext(), parent);
    }
}
