/*
 * Base list adapter for rows with several layouts: subclasses map each position to a layout index
 * through getItemType and supply a holder for a newly inflated row through getViewHolder.
 * getBaseView inflates layoutIDs[type] only when no recycled view is offered and stores the holder
 * as the view's tag. On reuse it reads the holder back from the tag, and in both cases the
 * holder's initWeight fills the row for the position. It also offers helpers to start activities
 * from the host FragmentActivity, a lazily made Gson and a Toaster for messages.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.utils.Toaster;

import java.util.List;

/**
 * 适配器基类
 * 使用说明，1、在xml里面定义ListView
 * 2、在父Activity/fragment中获取ListView和定义并且实例化Mydadapter
 * 3、调用getBaseView （可重用） 在Myadapter中
 */
public abstract class FinalBaseTypeAdapter<E> extends BaseAdapter {
    // 填充ViewHolder时需要的布局填充器
    private LayoutInflater mInflater;
    // 数据列表
    private List<E> data;
    //上下文
    private FragmentActivity context;
    // 布局资源id
    private int[] layoutIDs;
    /**
     * gson
     **/
    public Gson gson;
    public Toaster toaster;

    /**
     * 构造函数 使用给出的上下文、数据来源、布局资源id初始化一个新的对象
     *
     * @param context   上下文
     * @param data      数据来源
     * @param layoutIDs 单行布局资源id
     */
    public FinalBaseTypeAdapter(FragmentActivity context, List<E> data, int... layoutIDs) {
        this.mInflater = context.getLayoutInflater();
        this.data = data;
        this.context = context;
        this.layoutIDs = layoutIDs;
        // getContext returns the field set just above, so this line must stay after the context
        // assignment.
        toaster = new Toaster(getContext());
    }

    /**
     * 根据position判断返回值
     *
     * @param position
     * @return
     */
    protected abstract int getItemType(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without any layout id there is nothing to inflate, so null is returned instead of a row.
        if (layoutIDs != null && layoutIDs.length > 0) {
            return getBaseView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * 获取自定义的ViewHolder,需要你自己实现
     *
     * @param itemType    类型
     * @param position    item的下标
     * @param convertView convertView
     * @param parent      parent
     * @return
     */
    protected abstract FinalViewHolder getViewHolder(int itemType, int position, View convertView, ViewGroup parent);

    /**
     * getView方法可使用此方法取代
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getBaseView(int position, View convertView, ViewGroup parent) {
        FinalViewHolder holder;
        if (convertView == null) {
            //根据类型判断使用的哪一份布局样式，0为默认的样式，多种布局样式时，必须传参数
            int type = getItemViewType(position);
            // The type from getItemType indexes layoutIDs directly, so it must lie between 0 and
            // layoutIDs.length - 1; with ids {A, B}, type 1 inflates B. The list hands back a
            // recycled view only for the same type, so the holder read from its tag suits the row.
            convertView = mInflater.inflate(this.layoutIDs[type], null);
            holder = getViewHolder(type, position, convertView, parent);
            convertView.setTag(holder);
        } else {
            holder = (FinalViewHolder) convertView.getTag();
        }
        holder.initWeight(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    @Override
    public E getItem(int i) {
        // Returns null for a null or empty list; otherwise get(i) throws for an i outside the
        // list.
        return (data != null && data.size() > 0) ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (data != null && data.size() > 0) ? i : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout id, which matches the range getItemType has to return.
        return layoutIDs.length;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public FragmentActivity getContext() {
        return context;
    }

    public void setContext(FragmentActivity context) {
        this.context = context;
    }

    public List<E> getData() {
        return data;
    }

    public void setData(List<E> data) {
        this.data = data;
    }

    public void launchActivity(final Class<? extends Activity> clazz, Bundle data) {
        getContext().startActivity(new Intent(getContext(), clazz).putExtras(data));
    }

    public void launchActivity(final Class<? extends Activity> clazz) {
        getContext().startActivity(new Intent(getContext(), clazz));
    }

    /**
     * The result for requestCode is delivered to the host activity's onActivityResult, not to this
     * adapter.
     */
    protected void launchActivityForResult(final Class<? extends Activity> clazz, Bundle data, int requestCode) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(data);
        getContext().startActivityForResult(intent, requestCode);
    }

    public Gson getGson() {
        // Made on first use and reused after that; since gson is public, a caller may also set it
        // directly.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    protected void showToast(String msg) {
        toaster.show(msg);
    }

    protected void showToast(int resId) {
        toaster.show(resId);
    }
}
