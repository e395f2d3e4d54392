/*
 * Base for screens that reload their data each time they start and close on a right swipe.
 * onCreate builds a gesture detector whose fling handler finishes the activity with a slide-out
 * animation when the swipe is mostly horizontal, fast enough and rightward. Subclasses supply
 * refresh, which onStart calls on every start.
 */
package com.lorvetro.doctor.patientcircle;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

public abstract class RefreshActivity extends BaseActivity implements Refreshable {

    public GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detector reacts only to events passed to its onTouchEvent, so subclasses must
        // forward their touches to it.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                if (e1 == null || e2 == null)
                    return super.onFling(e1, e2, velocityX, velocityY);

                // Example: a fling from (100,300) to (260,340) at velocityX 800 passes both checks
                // and moves 160 px right, so the screen closes; a 120 px vertical drift would not.
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 100) { // 限制Y轴两点所允许的最大差值
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                if (Math.abs(velocityX) < 250) { // 限制X轴所允许的最小滑动速度
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                if (e2.getRawX() - e1.getRawX() > 100) {
                    // 向右侧滑动  关闭
                    RefreshActivity.this.finish();
                    // Runs after finish so the closing screen slides out to the right with no
                    // enter animation for the screen beneath.
                    overridePendingTransition(0, R.anim.slide_out_to_right);
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void initWeight() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public Context getContext() {
        return null;
    }
}
