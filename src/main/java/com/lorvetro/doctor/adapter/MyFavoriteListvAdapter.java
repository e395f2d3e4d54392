/*
 * Shows a list of strings through FinalBaseAdapter using myfavorite_listv_item rows, each with an
 * icon taken from a parallel drawable list. At most one row is selected: selected(index) replaces
 * the whole selection and redraws. Each bind then marks both the icon and the text of the selected
 * row as selected.
 */
package com.lorvetro.doctor.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MyFavoriteActivity;

import java.util.List;

public class MyFavoriteListvAdapter extends FinalBaseAdapter<MyFavoriteActivity, String, MyFavoriteListvAdapter.ViewHolder> {


    /**
     * Read by the same position as the string data, so it needs at least as many entries as there
     * are items.
     */
    private List<Drawable> drawbles = null;
    /**
     * Selection flags keyed by position; a missing key reads as false.
     */
    private SparseBooleanArray selecteds = new SparseBooleanArray();

    public MyFavoriteListvAdapter(MyFavoriteActivity activity, List<String> data, List<Drawable> drawbles) {
        super(activity, data, R.layout.myfavorite_listv_item);
        this.drawbles = drawbles;
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public void selected(int index) {
        selecteds.clear();
        selecteds.put(index, true);
        notifyDataSetChanged();
    }

    public class ViewHolder implements FinalViewHolder {


        @BindView(R.id.myFavoriteListvItemIv)
        ImageView myFavoriteListvItemIv;
        @BindView(R.id.myFavoriteListvItemTv)
        TextView myFavoriteListvItemTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            // If the image view has a drawing cache, that bitmap is recycled and the image cleared
            // before the new drawable is set.
            if (myFavoriteListvItemIv.getDrawingCache() != null) {
                myFavoriteListvItemIv.getDrawingCache().recycle();
                myFavoriteListvItemIv.setImageDrawable(null);
            }

            myFavoriteListvItemIv.setImageDrawable(drawbles.get(position));
            myFavoriteListvItemTv.setText(getItem(position));
            myFavoriteListvItemIv.setSelected(selecteds.get(position, false));
            myFavoriteListvItemTv.setSelected(selecteds.get(position, false));
        }
    }
}
