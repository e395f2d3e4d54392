/*
 * ListView adapter that shows one row per YYCheckListBean, holding the name of its examine entry.
 * Rows reuse convertView, with a holder kept in the view tag.
 */
package com.lorvetro.doctor.mvpmodel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YYCheckListBean;

import java.util.List;

public class JianYanJianChaAdapter extends BaseAdapter {

    private List<YYCheckListBean> checkList;

    public JianYanJianChaAdapter(List<YYCheckListBean> checkList) {
        super();
        this.checkList = checkList;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, or every count call throws.
        return checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id no longer points to the same item once the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        LayoutInflater inflate = null;
        YYCheckListBean bean = (YYCheckListBean) getItem(position);
        if (convertView == null) {
            if (inflate == null) {
                inflate = LayoutInflater.from(parent.getContext());
            }
            hodler = new ViewHodler();
            convertView = inflate.inflate(R.layout.item_prescription_type_two, null);
            hodler.check_name_tv = (TextView) convertView.findViewById(R.id.check_name_tv);
            // With the holder kept in the tag, recycled rows skip findViewById.
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // getExamine() must return non-null for every item, or binding the row throws.
        hodler.check_name_tv.setText(bean.getExamine().examineName);
        return convertView;
    }

    class ViewHodler {
        public TextView check_name_tv;
    }
}
