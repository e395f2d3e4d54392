package com.lorvetro.doctor.widget.refresh;

/**
 * Told when the user pulls a MaterialRefreshLayout down far enough (or autoRefresh() runs); the
 * layout keeps showing its indicator until finishRefresh().
 */
public interface MaterialRefreshListener {
    /**
     * Call finishRefresh() on the passed layout when loading ends, which hides the indicator.
     */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
