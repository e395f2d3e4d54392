package com.lorvetro.doctor.patientcircle;

/**
 * Fragment counterpart of RefreshActivity: refreshes its content each time it starts. Subclasses
 * put their reload into refresh().
 */
public abstract class RefreshFragment extends BaseFragment implements Refreshable {

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment reloads it too.
        refresh();
    }

    @Override
    public void refresh() {
    }
}
