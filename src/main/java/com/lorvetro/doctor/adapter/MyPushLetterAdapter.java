/*
 * Shows letters in a list, building every row with MyPushLetterViewHolder and handing each holder
 * the delete listener that is set when the holder is created.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.MyPushLetterViewHolder;
import com.lorvetro.doctor.bean.LetterResult;

public class MyPushLetterAdapter  extends BaseFinalAdapter<BaseActivity, LetterResult.LetterData>{
	private boolean isReply=false;
	private DeleteLetterListener mListener;
	public MyPushLetterAdapter(BaseActivity activity){
		super(activity);
	}
	public void setReply(boolean state){
		isReply=state;
	}
	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// The current listener reference is handed over at creation, so setDeleteLetterListener
		// must be called before rows are built. Holders made earlier keep the earlier listener,
		// which may be null.
		return new MyPushLetterViewHolder(getContext(),parent,mListener);
	}
	public void setDeleteLetterListener(DeleteLetterListener listener){
		mListener=listener;
	}
   public interface DeleteLetterListener{
		void deleteCallbackListener(int position);
	}
}
