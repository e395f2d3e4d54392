/*
 * Callback through which a holder asks its adapter to refresh a position.
 */
package com.lorvetro.doctor.adapter.viewholder;

interface RefreshAdapterSourceDataLinstener {
    void refreshAdapter(boolean refreshable,int position);
}
