package com.lorvetro.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.BaseViewHolder;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import butterknife.ButterKnife;

/**
 * Row holder of the BaseFinalAdapter lists: inflates its layout into parent, binds the
 * ButterKnife fields of the subclass and keeps the activity it runs in.
 *
 * @param <A> the activity of the list
 * @param <T> the item type of a row
 */
public abstract class BaseFinalViewHolder<A extends BaseActivity, T> extends BaseViewHolder<T> {

    private final A mActivity;

    public BaseFinalViewHolder(A activity, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself. parent only supplies the
        // layout params for the root.
        super(LayoutInflater.from(activity).inflate(layoutId, parent, false));
        mActivity = activity;
        // Bound in the base constructor, so the subclass's ButterKnife fields are ready when its
        // own constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    /** The activity of the list. */
    @Override
    public A getContext() {
        return mActivity;
    }

    /**
     * Position of this row's item in the adapter's data: the adapter position less the header
     * rows of a RecyclerArrayAdapter. -1 when the row is not bound.
     */
    public int getCurrPosition() {
        int position = getAdapterPosition();
        // NO_POSITION (-1) is returned unchanged so the header count is never subtracted from it.
        if (position == RecyclerView.NO_POSITION) {
            return position;
        }
        ViewParent parent = itemView.getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
            if (adapter instanceof RecyclerArrayAdapter) {
                // Example: with 2 headers, adapter position 5 is data index 3. Without a
                // RecyclerArrayAdapter the raw position is returned.
                position -= ((RecyclerArrayAdapter) adapter).getHeaderCount();
            }
        }
        return position;
    }

    /** Short toast through the activity. */
    public void showToastSHORT(String msg) {
        mActivity.showToastSHORT(msg);
    }
}
