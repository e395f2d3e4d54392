/*
 * A BaseFinalAdapter over letter comments whose view holders receive the reply and like/delete
 * listeners, plus a value describing where the screen was opened from.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.LetterDetailViewHolder;
import com.lorvetro.doctor.bean.LetterCommentResult;

public class LetterDetailAdapter extends BaseFinalAdapter<BaseActivity,LetterCommentResult.LetterCommentData>{


    private OnClickReplyListener mListener;
    /**
     * The default of 10 is always replaced by the constructor argument.
     */
    private int come_from_where = 10;
    private OnClinkDianZhanListener mDianZhanListener;
    public LetterDetailAdapter(BaseActivity activity,int come_from_where) {
        super(activity);
        this.come_from_where  = come_from_where;
    }

    public void setOnclickReplyListener(OnClickReplyListener l){
        mListener = l;
    }
    public void setOnClickDianZhanListener(OnClinkDianZhanListener l){
        mDianZhanListener = l;
    }

    /**
     * The listeners are handed over when each holder is created, so setters called after holders
     * exist do not reach those holders. Set the listeners before the list is shown.
     */
    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LetterDetailViewHolder(getContext(), parent, mListener, mDianZhanListener,come_from_where);
    }

    public interface OnClickReplyListener {
        void onClickReply(View v,String id,int position, String content);
    }
    public interface OnClinkDianZhanListener{
        void deleteCallback(int position);
        void dianZhanCallback();
    }
}
