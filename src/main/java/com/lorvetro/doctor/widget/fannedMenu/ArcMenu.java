/*
 * A fan menu that keeps a round button in the bottom-right corner and places the added item views
 * on a quarter circle around the button's centre. A click on the button flips the expanded flag.
 * expand and collapse only switch the items' visibility and request a new layout, and onMeasure
 * and onLayout compute every position from the fixed pixel sizes. A click on an item always
 * collapses the menu before the caller's listener runs.
 */
package com.lorvetro.doctor.widget.fannedMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扇形菜单：右下角一个圆形按钮（显示当前选项文字），点击后各菜单项沿四分之一圆弧向左上方展开；
 * 点击菜单项先收起菜单，再回调该项的点击事件。
 */
public class ArcMenu extends ViewGroup {

    /**
     * The round button. It is the first child and is kept apart from items so layout can anchor it
     * separately.
     */
    private final TextView hintView;
    private final List<View> items = new ArrayList<>();
    /**
     * This flag is the single source of truth for whether items are shown. addItem reads it, and
     * expand and collapse write it.
     */
    private boolean expanded = false;
    private final int hintSize;
    private final int itemSize;
    private final int radius;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The sizes are converted to pixels once here. At density 3 that gives a 168 px button,
        // 144 px items and a 330 px arc radius.
        hintSize = (int) (56 * density);
        itemSize = (int) (48 * density);
        radius = (int) (110 * density);

        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFF28D0AB);
        hintView.setBackground(bg);
        hintView.setText("全部");
        hintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(hintView);
    }

    /**
     * 添加一个菜单项
     */
    public void addItem(View item, final OnClickListener listener) {
        // A new item starts in the menu's current state, so an item added while the menu is open
        // shows at once.
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing first means the caller's listener runs with the menu already closed,
                // for example before it updates the button text through setHintView.
                collapse();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        items.add(item);
        addView(item);
        requestLayout();
    }

    /**
     * 按钮上显示的文字（一般为当前所选项）
     */
    public void setHintView(String text) {
        hintView.setText(text);
    }

    private void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void expand() {
        expanded = true;
        for (View item : items) {
            item.setVisibility(VISIBLE);
            // The alpha is reset to 0 before each fade-in, so a repeat open always animates fully
            // over 200 ms.
            item.setAlpha(0f);
            item.animate().alpha(1f).setDuration(200).start();
        }
        requestLayout();
    }

    private void collapse() {
        expanded = false;
        for (View item : items) {
            // Any running fade is cancelled so that it does not keep animating a view that is now
            // hidden.
            item.animate().cancel();
            item.setVisibility(GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY specs force the button and every item to their fixed sizes, whatever sizes they
        // ask for themselves.
        int hintSpec = MeasureSpec.makeMeasureSpec(hintSize, MeasureSpec.EXACTLY);
        hintView.measure(hintSpec, hintSpec);
        int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (View item : items) {
            item.measure(itemSpec, itemSpec);
        }
        // room for the button and the opened arc
        int wanted = radius + hintSize / 2 + itemSize / 2;
        // resolveSize keeps this size unless the parent gives an exact size or a smaller maximum.
        setMeasuredDimension(resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int hintRight = width - getPaddingRight();
        int hintBottom = height - getPaddingBottom();
        // The button's right and bottom edges sit on the padded edges of the view.
        hintView.layout(hintRight - hintSize, hintBottom - hintSize, hintRight, hintBottom);
        int cx = hintRight - hintSize / 2;
        int cy = hintBottom - hintSize / 2;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            View item = items.get(i);
            // spread from straight up (90°) to straight left (180°)
            double angle = count == 1 ? Math.PI * 3 / 4 : Math.PI / 2 + (Math.PI / 2) * i / (count - 1);
            int x = (int) (cx + radius * Math.cos(angle));
            // Sine is subtracted because screen y grows downward. At 90° this gives x = cx and y =
            // cy − radius, which is straight above the button.
            int y = (int) (cy - radius * Math.sin(angle));
            item.layout(x - itemSize / 2, y - itemSize / 2, x + itemSize / 2, y + itemSize / 2);
        }
    }
}
