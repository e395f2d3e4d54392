/*
 * Fills CheckSearchActivity's search field, right-hand text, result grid and talk button from
 * source. Clicks on the right-hand text pass through a debouncing listener to target.onClick. That
 * view is also saved in baseRightTvView so unbind can remove its listener after nulling the
 * activity's fields. unbind may run only once.
 */
package com.lorvetro.doctor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CheckSearchActivity_ViewBinding<T extends CheckSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can reach the view after target.baseRightTv has been nulled.
     */
    private View baseRightTvView;

    public CheckSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.baseSearchEt = finder.findRequiredViewAsType(source, R.id.baseSearchEt, "field 'baseSearchEt'", EditText.class);
        // Fetched untyped first so one object serves both as the cast field and as the click
        // listener's host.
        View view = finder.findRequiredView(source, R.id.baseRightTv, "field 'baseRightTv' and method 'onClick'");
        target.baseRightTv = finder.castView(view, R.id.baseRightTv, "field 'baseRightTv'", TextView.class);
        baseRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field checkSearchRecyclerView is bound to the medic_search_recycler_view id. A
        // missing or wrongly typed view fails here.
        target.checkSearchRecyclerView = finder.findRequiredViewAsType(source, R.id.medic_search_recycler_view, "field 'checkSearchRecyclerView'", RecyclerView.class);
        target.tvPressTalke = finder.findRequiredViewAsType(source, R.id.tv_press_talke, "field 'tvPressTalke'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.baseSearchEt = null;
        target.baseRightTv = null;
        target.checkSearchRecyclerView = null;
        target.tvPressTalke = null;

        // Removing the listener stops later clicks from calling onClick on a released activity.
        baseRightTvView.setOnClickListener(null);
        baseRightTvView = null;

        this.target = null;
    }
}
