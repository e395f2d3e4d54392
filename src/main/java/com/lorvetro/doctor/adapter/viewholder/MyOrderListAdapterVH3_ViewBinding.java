/*
 * Connects MyOrderListAdapterVH3's annotated fields to the row layout. The constructor looks up
 * each view by id and resolves the two colors, and unbind later nulls the view fields.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;

/**
 * The binding holds the target until unbind, which can run only once.
 */
public class MyOrderListAdapterVH3_ViewBinding<T extends MyOrderListAdapterVH3> implements Unbinder {

    protected T target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is not
     * of the given class, so the layout must contain all eight views. The description string names
     * the field in that error.
     */
    public MyOrderListAdapterVH3_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
        this.target = target;

        target.myOrderListItemTitleTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemTitleTv, "field 'myOrderListItemTitleTv'", TextView.class);
        target.myOrderListItemDocNameGoodTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemDocNameGoodTv, "field 'myOrderListItemDocNameGoodTv'", TextView.class);
        target.myOrderListItemHosNameDepartmentTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemHosNameDepartmentTv, "field 'myOrderListItemHosNameDepartmentTv'", TextView.class);
        target.myOrderListItemBottomIv2 = finder.findRequiredViewAsType(source, R.id.myOrderListItemBottomIv2, "field 'myOrderListItemBottomIv2'", ImageView.class);
        target.myOrderListItemBottomTv3 = finder.findRequiredViewAsType(source, R.id.myOrderListItemBottomTv3, "field 'myOrderListItemBottomTv3'", TextView.class);
        target.myOrderListItemBottomLlay4 = finder.findRequiredViewAsType(source, R.id.myOrderListItemBottomLlay4, "field 'myOrderListItemBottomLlay4'", LinearLayout.class);
        target.myOrderListItemBottomLlay5 = finder.findRequiredViewAsType(source, R.id.myOrderListItemBottomLlay5, "field 'myOrderListItemBottomLlay5'", LinearLayout.class);
        target.myOrderListItemStateTv = finder.findRequiredViewAsType(source, R.id.myOrderListItemStateTv, "field 'myOrderListItemStateTv'", TextView.class);
        // The colors are resolved against the given theme and stored as plain ints.
        target.theme_color_red = Utils.getColor(res, theme, R.color.theme_color_red);
        target.tvColorFF9B9B9B = Utils.getColor(res, theme, R.color.tvColorFF9B9B9B);
    }

    /**
     * Only the view fields are cleared. The int color fields keep their values.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myOrderListItemTitleTv = null;
        target.myOrderListItemDocNameGoodTv = null;
        target.myOrderListItemHosNameDepartmentTv = null;
        target.myOrderListItemBottomIv2 = null;
        target.myOrderListItemBottomTv3 = null;
        target.myOrderListItemBottomLlay4 = null;
        target.myOrderListItemBottomLlay5 = null;
        target.myOrderListItemStateTv = null;

        // Dropping the reference marks this binding as used, which the check above relies on.
        this.target = null;
    }

}
