/*
 * Contract for screens that reload data on demand and launch activities for results.
 */
package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.content.Intent;

public interface Refreshable {
    
     void refresh();

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
