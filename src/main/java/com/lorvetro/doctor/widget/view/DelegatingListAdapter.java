/*
 * Base adapter that hands every data question to a wrapped ListAdapter and forwards its change
 * notices, leaving only getView to subclasses.
 */
package com.lorvetro.doctor.widget.view;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Adapter that wraps another: same items, ids, view types and enabled state, and passes on its
 * data set changes. Subclasses supply getView.
 */
public abstract class DelegatingListAdapter<T extends ListAdapter> extends BaseAdapter {
    protected final T delegate;

    protected DelegatingListAdapter(T delegate) {
        this.delegate = delegate;
        // Forwarding the delegate's notices to this adapter's observers makes a list bound to the
        // wrapper refresh when the delegate's data changes.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types and the type count come from the delegate, so a subclass's getView gets
        // recycled views of the type the delegate reports for each position.
        return delegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }
}
