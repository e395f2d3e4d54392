/*
 * Static helpers for Android views: dp-to-pixel conversion, padding and margins, rounded
 * backgrounds, text baselines, list heights, focus, screenshots, status bar height, and horizontal
 * rows of thumbnails. All three row builders inflate R.layout.ll_horizental_scroll and fill its
 * id_gallery LinearLayout with 120x120 pixel ImageViews. initLlView and addBitMapToVp append a new
 * row on every call, while addSingleBitMapToVp reuses the container's first child, so repeated
 * calls grow one row. The padding and margin helpers send every side through count, so fractional
 * pixels are truncated.
 */
package com.lorvetro.doctor.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    private static ImageParam param;

    /**
     * 创建圆角矩形图像对象
     *
     * @param outR 外圆角半径（RoundRectShape 所需的 8 个值）
     */
    public static ShapeDrawable createRoundDrawable(float[] outR, int color) {
        // A null inner rectangle and inset give a solid shape. outR holds x,y radius pairs for the
        // top-left, top-right, bottom-right and bottom-left corners, so {8,8,8,8,0,0,0,0} rounds
        // only the top corners.
        ShapeDrawable sp = new ShapeDrawable();
        sp.setShape(new RoundRectShape(outR, null, null));
        Paint paint = sp.getPaint();
        paint.setColor(color);
        return sp;
    }

    /**
     * view.setBackground() 集成到 >=16 使用;
     * 否则使用 view.setBackgroundDrawable()
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompatible(View v, Drawable d) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }


    /**
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw. Tagging the bitmap with the screen density keeps it at the same size when it is drawn
     * back.
     */
    public static Bitmap takeScreenShot(View target) {
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.setDensity(target.getResources().getDisplayMetrics().densityDpi);
        Canvas canvas = new Canvas(bitmap);
        target.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the y for Canvas.drawText that centres the font's top-to-bottom box between top and
     * bottom. For top 0, bottom 100, fm.top -40 and fm.bottom 10 it gives
     * (100-0-10+(-40))/2+0-(-40) = 65, so the text spans 25 to 75.
     */
    public static int getBaseline(Paint p, int top, int bottom) {
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        int baseLine = (bottom - top - fm.bottom + fm.top) / 2
                + top - fm.top;
        return baseLine;
    }

    /**
     * Sets the list's layout height to fit every row; with no adapter the height is left
     * unchanged. For three rows of 50 px and a 2 px divider the height becomes 150 + 2*2 = 154.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh from the adapter with no recycled view. It is then measured
            // with both specs 0, which is MeasureSpec.UNSPECIFIED, so it reports its natural
            // height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // getLayoutParams must return non-null here, so the list needs layout params before this
        // call.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows, so n rows have n-1 dividers. An empty
        // adapter has no dividers.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params); // listView.getDividerHeight()获取子项间分隔符的高度
    }

    //根据屏幕尺寸（手机分辨率），换算dip （像素密度）
    public static int count(float theFloat, Context context) {
        // Converts dp to pixels with the display density and truncates toward zero. At density
        // 1.5, 11 dp is 16.5 and returns 16, where Dp2Px returns 17.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, theFloat, dm);
    }

    //设置控件padding (包括自动换算)
    public static void setPaddings(View view, int dipLeft, int dipTop, int dipRight, int dipBottom) {
        Context ctx = view.getContext();
        view.setPadding(count(dipLeft, ctx), count(dipTop, ctx), count(dipRight, ctx), count(dipBottom, ctx));
    }

    //设置控件margin (包括自动换算)
    public static <T extends ViewGroup.MarginLayoutParams> T setMargins(T lp, Context context, int leftDip, int topDip, int rightDip, int bottomDip) {
        lp.setMargins(count(leftDip, context), count(topDip, context), count(rightDip, context), count(bottomDip, context));
        return lp;
    }

    //让控件获得焦点
    public static void obtainFocus(View v) {
        // A null view is ignored. Making the view focusable in touch mode lets the focus requests
        // succeed while the user is touching the screen.
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.requestFocusFromTouch();
        }
    }

    //添加网络图片列表
    public static LinearLayout initLlView(LinearLayout oldll, final ArrayList<String> imagesUrl, final Context context) {
        // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        final View newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
        if (param == null) {
            param = new ImageParam(0.0f, ImageParam.Type.Round);
        }
        final LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);
        // i runs from 1 to size, so i - 1 indexes the list. Each view's tag holds that index,
        // which the click handler reads back to open the image browser at that position with the
        // whole list.
        for (int i = 1; i < imagesUrl.size() + 1; i++) {
            ImageView iv = new ImageView(context);
            iv.setTag(i - 1);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.imageBrower(context, (Integer) v.getTag(), imagesUrl);
                }
            });
            iv.setPadding(10, 4, 10, 4);
            ImageLoader.getInstance().displayImage(imagesUrl.get(i - 1), iv, options);
            newll.addView(iv, layoutParams);
        }

        // The row is appended, so two calls on the same container give two rows; an empty list
        // still adds an empty row.
        oldll.addView(newview);

        return oldll;
    }

    /**
     * 本地添加图片
     */
    public static ViewGroup addBitMapToVp(ViewGroup oldll, List<Bitmap> bps,
                                          Context context) {
        final View newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
        if (param == null) {
            param = new ImageParam(0.0f, ImageParam.Type.Round);
        }
        final LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);
        for (int i = 1; i < bps.size() + 1; i++) {
            ImageView iv = new ImageView(context);
            iv.setTag(i - 1);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageBitmap(bps.get(i - 1));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            iv.setPadding(5, 2, 5, 2);
            newll.addView(iv, layoutParams);
        }
        oldll.addView(newview);
        return oldll;
    }

    //添加本地图片
    public static ViewGroup addSingleBitMapToVp(ViewGroup oldll, String bpUrl,
                                                final Context context, final String localurl, final MyCallback callBack, final int delNo) {
        View newview = null;
        // Only the first child of oldll serves as the row. It is inflated and added when the
        // container is empty and reused otherwise, so successive calls add thumbnails to one row.
        if (oldll.getChildAt(0) == null) {
            newview = View.inflate(context, R.layout.ll_horizental_scroll, null);
            oldll.addView(newview);
        } else
            newview = oldll.getChildAt(0);

        if (param == null) {
            param = new ImageParam(0.0f, ImageParam.Type.Round);
        }
        final LinearLayout newll = (LinearLayout) newview.findViewById(R.id.id_gallery);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 120);

        final ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Utils.loadImgByImageLoad("file://" + bpUrl, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(DocumentOpenUtil.openFile(localurl));
            }
        });
        iv.setPadding(5, 2, 5, 2);
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row is stored in the pressed view's tag before the callback runs, so the
                // handler gets the thumbnail, its parent row and delNo.
                v.setTag(newll);
                callBack.handEvent(v, delNo);
                return true;//斩断事件
            }
        });
        newll.addView(iv, layoutParams);
        return oldll;
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int Dp2Px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 11 dp gives
        // 16.5 + 0.5 = 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 获取系统状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the id of the framework's internal status_bar_height dimension by reflection
            // and converts it to pixels. Any failure, such as a missing class or field, is logged
            // and leaves the result at 0.
            Class<?> resClass = Class.forName("com.android.internal.R$dimen");
            Object resObj = resClass.newInstance();
            int resId = Integer.parseInt(resClass.getField("status_bar_height").get(resObj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * 计算ListView中所有Item的高度总和
     *
     * @param listView
     * @return
     */
    public static int getTotalHeightofListView(ListView listView) {
        // Unlike setListViewHeightBasedOnChildren, this only returns the summed row heights plus
        // dividers and leaves the layout alone. It returns 0 when the list has no adapter.
        int height = 0;
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View mView = mAdapter.getView(i, null, listView);
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
            }
            // 当前子项的总高度+每一条间隔线的高度
            height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        }
        return height;
    }
}
