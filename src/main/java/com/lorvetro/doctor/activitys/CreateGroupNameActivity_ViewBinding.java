/*
 * Binds CreateGroupNameActivity's four view fields through the Finder and sends Expand_TV clicks,
 * debounced, to target.onClick. The clicked view is kept so unbind can remove its listener. unbind
 * nulls the fields and target, so a second call throws IllegalStateException.
 */
package com.lorvetro.doctor.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class CreateGroupNameActivity_ViewBinding<T extends CreateGroupNameActivity>
		implements Unbinder {

	protected T target;

	private View view2131559603;

	public CreateGroupNameActivity_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
		target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
		View view;
		// Expand_TV is looked up once and serves both as the mSave field and as the click source.
		view = finder.findRequiredView(source, R.id.Expand_TV, "field 'mSave' and method 'onClick'");
		target.mSave = finder.castView(view, R.id.Expand_TV, "field 'mSave'", TextView.class);
		view2131559603 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mInputNickname_ET = finder.findRequiredViewAsType(source, R.id.InputNickname_ET, "field 'mInputNickname_ET'", EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run on this binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBack = null;
		target.mTitle = null;
		target.mSave = null;
		target.mInputNickname_ET = null;

		// The listener holds the target, so it is removed before the view reference is dropped.
		view2131559603.setOnClickListener(null);
		view2131559603 = null;

		this.target = null;
	}
}
