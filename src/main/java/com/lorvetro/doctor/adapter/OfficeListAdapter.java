/*
 * Shows office units as a single-choice list in which the row at currentIndex is drawn
 * highlighted. getView styles each row by comparing its position with currentIndex and records the
 * highlighted row's holder in isChooses. A tap resets the recorded holders and moves currentIndex
 * to the tapped row when the checked layout is not selected. It then redraws the whole list
 * through notifyDataSetChanged and reports the tapped OfficeBean to the SelectListener given to
 * the constructor.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.OfficeBean;

import java.util.List;

public class OfficeListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context mcontext;
    List<OfficeBean> mlist;
    private SelectListener selectListener;

    public OfficeListAdapter(Context context, SelectListener listener) {
        mcontext = context;
        this.selectListener = listener;
        inflater = LayoutInflater.from(context);

    }


    /**
     * Replaces the list reference and redraws, and null is allowed, giving an empty list.
     * currentIndex is not reset, so the same position stays highlighted in the new data.
     */
    public void SetData(List<OfficeBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
   /**
    * The position drawn as selected. It is 0 by default, so the first row starts highlighted
    * before any tap.
    */
   int currentIndex=0;
    ViewHolder holder=null;
    int key=-1;
    /**
     * Holders recorded for the highlighted position during binding. A tap clears their selected
     * flag and then empties the array.
     */
    SparseArray<ViewHolder> isChooses = new SparseArray<>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView==null) {
            convertView = inflater.inflate(R.layout.item_office, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
          final OfficeBean info= mlist.get(position);
            holder.name.setText(mlist.get(position).getUnitsName());

        // The highlighted row gets a visible left line, a white background and a theme-colored
        // name. Every other row gets a hidden line and the default colors, which also undoes
        // styling left on a recycled view.
        if( currentIndex==position){
            holder.linesView.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor( mcontext,R.color.white));
            holder.name.setTextColor(ContextCompat.getColor(mcontext,R.color.theme_color));
            isChooses.put(position,holder);
        }else{
            holder.linesView.setVisibility(View.GONE);
            holder.name.setTextColor(ContextCompat.getColor( mcontext,R.color.ct_color));
            convertView.setBackgroundColor(ContextCompat.getColor( mcontext,R.color.bg_color));
        }
        // Example: after a tap on row 3, currentIndex becomes 3 and notifyDataSetChanged rebinds
        // every visible row, so row 3 takes the highlight and row 0 loses it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each recorded holder's layout is deselected, then the record is emptied and key
                // goes back to -1, so only the tapped row's holder is recorded afterwards.
                if(isChooses.size()>=1){
                    for(int i=0;i<isChooses.size();i++){
                        key=isChooses.keyAt(i);
                        Log.d("chen", "onClick: key="+key);
                        isChooses.get(key).officeLayout.setSelected(false);
                    }
                    key=-1;
                    isChooses.clear();
                }
                isChooses.put(position,holder);
                if(!holder.officeLayout.isSelected()){
                    currentIndex=position;
                }
                notifyDataSetChanged();
                if(selectListener!=null){
                    // Reports the OfficeBean captured when the row was bound, after the redraw has
                    // been requested.
                    selectListener.SelectedCallback(info);
                }

            }
        });

        return convertView;
    }
    /**
     * Looks up the three row views once per inflated row.
     */
    class ViewHolder  {
        View linesView;
        TextView name;
        RelativeLayout officeLayout;

        public ViewHolder(View parent) {
            linesView=parent.findViewById(R.id.left_view);
            name=(TextView)parent.findViewById(R.id.item_name);
            officeLayout=(RelativeLayout)parent.findViewById(R.id.office_Layout);
        }
    }
    public interface SelectListener{
        void SelectedCallback(OfficeBean info);
    }
}
