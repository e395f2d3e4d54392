/*
 * Supplies the binding for CheckSearchActivity. bind returns a new
 * CheckSearchActivity_ViewBinding, which fills the search field, right-hand text, result grid and
 * talk button, and then serves as the Unbinder that releases them.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckSearchActivity_ViewBinder implements ViewBinder<CheckSearchActivity> {
    @Override
    public Unbinder bind(Finder finder, CheckSearchActivity target, Object source) {
        return new CheckSearchActivity_ViewBinding<>(target, finder, source);
    }
}
