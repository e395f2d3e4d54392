package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvetro.doctor.bean.FhrBean;
import com.lorvetro.doctor.myinterface.PathYHightInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetal monitoring chart: the heart-rate curve (FhrView, upper two thirds) above the contraction
 * curve (TocoView, lower third), both from the same samples. Panning one chart pans the other by
 * the same offset; clicks and the play position go to the listener given to setPlayPro.
 */
public class FhrViewandToc extends LinearLayout {

    private final FhrView fhrView;
    private final TocoView tocoView;
    private PathYHightInterface callback;

    /**
     * Relays heart-rate chart events. An offset change first pans the contraction chart to the
     * same offset, then reaches the outer listener.
     */
    private final PathYHightInterface fhrCallback = new PathYHightInterface() {
        @Override
        public void FhrValueCallBack(FhrBean path) {
            // callback is null until setPlayPro gives one; events are dropped until then.
            if (callback != null) callback.FhrValueCallBack(path);
        }

        @Override
        public void FhrClickCallBack() {
            if (callback != null) callback.FhrClickCallBack();
        }

        @Override
        public void FhrOffsetCallBack(float offset) {
            tocoView.SetOffsetX(offset);
            if (callback != null) callback.FhrOffsetCallBack(offset);
        }
    };

    /**
     * Mirror of fhrCallback: panning the contraction chart pans the heart-rate chart.
     */
    private final PathYHightInterface tocoCallback = new PathYHightInterface() {
        @Override
        public void FhrValueCallBack(FhrBean path) {
            if (callback != null) callback.FhrValueCallBack(path);
        }

        @Override
        public void FhrClickCallBack() {
            if (callback != null) callback.FhrClickCallBack();
        }

        @Override
        public void FhrOffsetCallBack(float offset) {
            fhrView.SetOffsetX(offset);
            if (callback != null) callback.FhrOffsetCallBack(offset);
        }
    };

    public FhrViewandToc(Context context) {
        this(context, null);
    }

    public FhrViewandToc(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        fhrView = new FhrView(context);
        tocoView = new TocoView(context);
        // Zero height with weights 2:1 splits the height, e.g. 300 px gives 200 to heart rate and
        // 100 to contractions.
        addView(fhrView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f));
        addView(tocoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The relays are hooked in here, so the charts pan together even before setPlayPro is
        // called.
        fhrView.setPlayPro(0, fhrCallback);
        tocoView.setYHight(tocoCallback);
    }

    /**
     * Shows the samples in both charts (a null list shows none).
     */
    public void setData(List<FhrBean> datas) {
        // Null becomes an empty list, so both charts always get a list.
        List<FhrBean> list = datas == null ? new ArrayList<FhrBean>() : datas;
        fhrView.setData(list);
        tocoView.setData(list, false);
    }

    public List<FhrBean> getData() {
        return fhrView.getData();
    }

    /**
     * Scale text size in dp for the heart-rate chart.
     */
    public void setTextSize(int size) {
        fhrView.setTextSize(size);
    }

    /**
     * Whether the heart-rate chart shades the played part and marks the play position.
     */
    public void setDrawPro(boolean isDrawPro) {
        fhrView.setDrawPro(isDrawPro);
        fhrView.invalidate();
    }

    /**
     * Play position as a fraction (0..1) of the recording, and the listener for the charts.
     */
    public void setPlayPro(float pro, PathYHightInterface callback) {
        // The listener is kept here, not handed to the chart; fhrView keeps the relay, which
        // forwards to it.
        this.callback = callback;
        fhrView.setPlayPro(pro, fhrCallback);
    }
}
