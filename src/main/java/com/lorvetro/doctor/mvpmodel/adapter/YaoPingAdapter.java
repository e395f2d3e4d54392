/*
 * ListView adapter for prescription medicine rows, each showing a name-and-quantity line and a
 * usage line. getView handles two shapes of RecipeMedicinesData. When getMedicineName() is
 * non-null, it builds both lines from the getter values. Otherwise it reads the nested
 * hospitalMedicine.medicinePublic together with the plain fields, and a non-empty docDefined
 * replaces the whole usage line.
 */
package com.lorvetro.doctor.mvpmodel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.mvpmodel.model.beans.RecipeMedicinesData;

import java.util.List;

public class YaoPingAdapter extends BaseAdapter {

    private List<RecipeMedicinesData> recipeMedicinesDatas;


    public YaoPingAdapter(List<RecipeMedicinesData> beans) {
        super();
        this.recipeMedicinesDatas = beans;
    }

    @Override
    public int getCount() {
        // A null list makes every count call throw, so the caller must pass a list.
        return recipeMedicinesDatas.size();
    }


    @Override
    public Object getItem(int position) {
        return recipeMedicinesDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items move.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YaoPingViewHolder viewHolder;
        LayoutInflater inflate = null;
        if (convertView == null) {
            if (inflate == null) {
                inflate = LayoutInflater.from(parent.getContext());
            }
            convertView = inflate.inflate(R.layout.item_prescription_child_one, null);
            viewHolder = new YaoPingViewHolder();
            viewHolder.medicineName_tv = (TextView) convertView.findViewById(R.id.medicineName_tv);
            viewHolder.tv_yongfa_yongliang = (TextView) convertView.findViewById(R.id.tv_yongfa_yongliang);
            // The holder is kept in the tag so a recycled row reuses the two looked-up TextViews.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (YaoPingViewHolder) convertView.getTag();

        }

        RecipeMedicinesData data = (RecipeMedicinesData) getItem(position);
        // A non-null getMedicineName() picks the getter-based shape; a null one picks the
        // nested-object shape below.
        if (data.getMedicineName() != null) {
            viewHolder.medicineName_tv.setText(data.getMedicineName() + " 数量：" +
                    data.getShippingQuantity() + data.getShippingUnitText());
            // Parts are joined with "/" and end in "日". For example, take quantity "2", unit "mg",
            // usage "A", frequency "B" and days "3" give "2mg/A/B/3日". With a comment "C", the
            // comment goes after the usage: "2mg/A/C/B/3日".
            if (data.getComment() == null) {
                viewHolder.tv_yongfa_yongliang.setText(data.getTakeQuantity() + data.getDosageUnitCode() + "/" +
                        data.getUsageCode() + "/" + data.getFrequencyCode() + "/" + data.getDurationDays() + "日");
            } else {
                viewHolder.tv_yongfa_yongliang.setText(data.getTakeQuantity() + data.getDosageUnitCode() + "/" +
                        data.getUsageCode() + "/" + data.getComment() + "/" + data.getFrequencyCode() + "/" + data.getDurationDays() + "日");
            }
        } else {
            // When the nested medicine data is missing, the name view is cleared.
            if (data.hospitalMedicine != null && data.hospitalMedicine.medicinePublic != null) {
                // Quantity and unit follow "数量：" with no space, so name "X", quantity "10" and
                // unit "u" give "X 数量：10u".
                viewHolder.medicineName_tv.setText(data.hospitalMedicine.medicinePublic.normalName + " 数量：" +
                        data.quantity + data.hospitalMedicine.medicinePublic.unit);
            } else {
                viewHolder.medicineName_tv.setText("");
            }
            // TextUtils.isEmpty treats null and "" the same, so both fall back to the composed
            // dosage/usage/frequency/days line.
            if (TextUtils.isEmpty(data.docDefined)) {
                viewHolder.tv_yongfa_yongliang.setText(data.dosage + data.unitDose + "/" + data.usage + "/" + data.frequency + "/" + data.days + "日");
            } else {

                // The doctor's own text is shown exactly as stored, in place of the composed line.
                viewHolder.tv_yongfa_yongliang.setText(data.docDefined);

            }
        }


        return convertView;

    }

    /**
     * Caches the two row TextViews; one holder is created per inflated row and then reused through
     * the view tag.
     */
    class YaoPingViewHolder {
        public TextView medicineName_tv;
        public TextView tv_yongfa_yongliang;

    }
}
