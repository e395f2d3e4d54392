/*
 * Gives ButterKnife a factory that wires a ChuFangManageActivity's views by building a
 * ChuFangManageActivity_ViewBinding, whose unbind() later clears them.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChuFangManageActivity_ViewBinder implements ViewBinder<ChuFangManageActivity> {
	@Override
	public Unbinder bind(Finder finder, ChuFangManageActivity target, Object source) {
		return new ChuFangManageActivity_ViewBinding<>(target, finder, source);
	}
}
