package com.lorvetro.doctor.widget.view.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with header views above and a load-more footer below
 * the items.
 * <p>
 * Positions: adapter position p is header p for p &lt; headers, item (p - headers) for the next
 * getCount() positions, then the footers. Item click listeners and getItem take item positions.
 */
public abstract class RecyclerArrayAdapter<BA extends Context, T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * A view shown above (header) or below (footer) the items.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(int position);
    }

    protected List<T> mObjects;
    protected EventDelegate mEventDelegate;
    protected ArrayList<ItemView> headers = new ArrayList<>();
    protected ArrayList<ItemView> footers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;

    private BA mContext;

    public RecyclerArrayAdapter(BA context) {
        mContext = context;
        mObjects = new ArrayList<>();
    }

    public BA getContext() {
        return mContext;
    }

    /**
     * Created only on the first setMore, setNoMore or setError. Until then add, addAll and clear
     * skip the footer logic, since they read the field directly.
     */
    EventDelegate getEventDelegate() {
        if (mEventDelegate == null) {
            mEventDelegate = new DefaultEventDelegate(this);
        }
        return mEventDelegate;
    }

    private View inflate(@LayoutRes int res) {
        // A throwaway FrameLayout gives the inflated root its XML layout params without attaching
        // it anywhere.
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    /**
     * Shows the view of res under the items while more pages may come; it calls listener when it
     * comes into sight.
     */
    public View setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        return setMore(inflate(res), listener);
    }

    public View setMore(View view, OnLoadMoreListener listener) {
        getEventDelegate().setMore(view, listener);
        return view;
    }

    /**
     * Shows the view of res under the items once stopMore() said there is nothing more.
     */
    public View setNoMore(@LayoutRes int res) {
        return setNoMore(inflate(res));
    }

    public View setNoMore(View view) {
        getEventDelegate().setNoMore(view);
        return view;
    }

    /**
     * Shows the view of res under the items after pauseMore() (a page failed to load).
     */
    public View setError(@LayoutRes int res) {
        return setError(inflate(res));
    }

    public View setError(View view) {
        getEventDelegate().setErrorMore(view);
        return view;
    }

    /**
     * No more pages: the footer shows the no-more view.
     */
    public void stopMore() {
        getEventDelegate().stopLoadMore();
    }

    /**
     * Loading paused (e.g. a page failed): the footer shows the error view until resumeMore().
     */
    public void pauseMore() {
        getEventDelegate().pauseLoadMore();
    }

    /**
     * Shows the more view again and asks the listener for the next page.
     */
    public void resumeMore() {
        getEventDelegate().resumeLoadMore();
    }

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        footers.add(view);
        // The new footer goes last: 2 headers, 5 items and this first footer give position 7.
        notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        // The count is taken before clearing, since notifyItemRangeRemoved needs it afterwards.
        notifyItemRangeRemoved(0, count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Appends one item; a null item adds nothing but still counts as a (empty) page for the footer.
     */
    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
            // Position of the new last item: 1 header and, after adding, 3 items give 3.
            notifyItemInserted(headers.size() + getCount() - 1);
        }
        // One added item counts as a non-empty page, so paging stays open.
        if (mEventDelegate != null) mEventDelegate.addData(object == null ? 0 : 1);
    }

    /**
     * Appends a page of items; an empty page tells the load-more footer that nothing more came.
     */
    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size != 0) {
            // The range starts at headers + new count - size: 1 header and 2 old + 3 new items
            // give start 3, count 3.
            mObjects.addAll(collection);
        }
        // Told even for an empty page, so that observers (EasyRecyclerView) see the load ended.
        notifyItemRangeInserted(headers.size() + getCount() - size, size);
        if (mEventDelegate != null) mEventDelegate.addData(size);
    }

    public void insert(T object, int index) {
        // Index is an item position (no headers); an index outside 0..getCount() makes List.add
        // throw IndexOutOfBoundsException.
        mObjects.add(index, object);
        notifyItemInserted(headers.size() + index);
    }

    public void remove(T object) {
        // The index is taken before removal; only the first equal item is removed.
        int position = mObjects.indexOf(object);
        if (mObjects.remove(object)) {
            notifyItemRemoved(headers.size() + position);
        }
    }

    /**
     * Drops every item and resets the load-more footer to its first state.
     */
    public void clear() {
        // The footer state is reset before the full redraw, so the redraw already shows it in the
        // first state.
        if (mEventDelegate != null) mEventDelegate.clear();
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * A copy of the items: changing the returned list does not change the adapter.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * Number of items, without headers and footers.
     */
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public final int getItemCount() {
        // Final, so that every position computation can rely on headers + items + footers.
        return headers.size() + getCount() + footers.size();
    }

    /**
     * View type of item position (not adapter position); 0 unless a subclass has several rows.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            // Headers and footers use their hashCode as view type. Item view types from
            // getViewType must differ from these, since onCreateViewHolder matches them first.
            return headers.get(position).hashCode();
        }
        // Zero or more means past the items, at footer i.
        int i = position - headers.size() - getCount();
        if (i >= 0) {
            return footers.get(i).hashCode();
        }
        return getViewType(position - headers.size());
    }

    private ItemView findItemView(int viewType) {
        for (ItemView v : headers) {
            if (v.hashCode() == viewType) return v;
        }
        for (ItemView v : footers) {
            if (v.hashCode() == viewType) return v;
        }
        return null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows get a plain holder without click listeners.
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be -1 (NO_POSITION) during layout changes; the bounds
                // check drops that case and also header and footer positions.
                int position = holder.getAdapterPosition() - headers.size();
                if (mItemClickListener != null && position >= 0 && position < getCount()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                // Without a listener, or outside the items, the long click is not consumed.
                return mItemLongClickListener != null && position >= 0 && position < getCount()
                        && mItemLongClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    /**
     * Makes the holder for an item row of viewType (see getViewType).
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int i = position - headers.size() - getCount();
        if (i >= 0) {
            footers.get(i).onBindView(holder.itemView);
            return;
        }
        // Subclasses get the item position, with the headers already subtracted.
        OnBindViewHolder(holder, position - headers.size());
    }

    /**
     * The holder is a raw BaseViewHolder, so setData is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }
}
