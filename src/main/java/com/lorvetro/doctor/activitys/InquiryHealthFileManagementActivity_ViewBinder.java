/*
 * Implements ButterKnife's ViewBinder for the activity; bind only creates the matching
 * ViewBinding, which does every view lookup.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryHealthFileManagementActivity_ViewBinder
        implements ViewBinder<InquiryHealthFileManagementActivity> {
    @Override
    public Unbinder bind(Finder finder, InquiryHealthFileManagementActivity target, Object source) {
        return new InquiryHealthFileManagementActivity_ViewBinding<>(target, finder, source);
    }
}
