/*
 * Shows one row per NoteListBean.DataBean: the time of day cut from its creation timestamp, the
 * duration as minutes and seconds paired first with getFhr() and then with getContraction(), and a
 * badge for the consult status. The adapter only supplies a ButterKnife-bound holder per row view;
 * initWeight fills it for a position. A bad timestamp or duration falls back to an empty time or
 * zero instead of failing the row.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.NoteListBean;

import java.util.List;

public class HMGongSuoAndTaiJianAdapter extends FinalBaseAdapter<BaseActivity, NoteListBean.DataBean, HMGongSuoAndTaiJianAdapter.HMGongSuoAndTaiJianViewHolder> {
    public HMGongSuoAndTaiJianAdapter(BaseActivity ctx, List<NoteListBean.DataBean> list) {
        super(ctx, list, R.layout.item_hm_gong_suo_tai_jian);
    }

    @Override
    public HMGongSuoAndTaiJianViewHolder getViewHolder(int i, View view, ViewGroup viewGroup) {
        return new HMGongSuoAndTaiJianViewHolder(view);
    }

    public class HMGongSuoAndTaiJianViewHolder implements FinalViewHolder {
        @BindView(R.id.item_time)
        public TextView item_time;
        @BindView(R.id.item_data1)
        public TextView item_data1;
        @BindView(R.id.item_data2)
        public TextView item_data2;
        @BindView(R.id.asked)
        public ImageView asked;

        public HMGongSuoAndTaiJianViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            NoteListBean.DataBean data = getItem(position);
            String time = "";
            try {
                // Takes characters at indexes 11 through 15, which is HH:mm when the value reads
                // yyyy-MM-dd HH:mm:ss; a null or shorter value throws, is logged, and leaves the
                // time blank.
                time =data.getCreateDate().substring(11,16);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long duration = 0;
            try {
                // A null or non-numeric duration leaves it at 0, shown as 00:00.
                duration = Long.parseLong(data.getDuration());
            } catch (Exception e) {
                e.printStackTrace();
            }
            item_time.setText(time);
            // Whole minutes and leftover seconds, each zero-padded to two digits: 125 gives 02 and
            // 05, so 02:05; 6000 or more gives three minute digits.
            String maintp = duration / 60 + "";
            if (duration / 60 < 10) {
                maintp = "0" + maintp;
            }
            String minetp = duration % 60 + "";
            if (duration % 60 < 10) {
                minetp = "0" + minetp;
            }
            // Both rows share the same duration prefix; a null getFhr() or getContraction() is
            // appended as the text null by StringBuffer.
            item_data1.setText(new StringBuffer(maintp + ":" + minetp + "min    ").append(data.getFhr()).append("bpm\n胎心率").toString());
            item_data2.setText(new StringBuffer(maintp + ":" + minetp + "min    ").append(data.getContraction()).append("\n宫缩").toString());
            // Status "1" and "2" each show a badge; any other value hides it, so recycled rows
            // never keep an old badge. A null status also hides it.
            switch (data.getConsultStatus() == null ? "" : data.getConsultStatus()) {
                case "1":
                    asked.setVisibility(View.VISIBLE);
                    asked.setImageResource(R.mipmap.icon_aready_consulting);
                    break;
                case "2":
                    asked.setVisibility(View.VISIBLE);
                    asked.setImageResource(R.mipmap.icon_aready_resulting);
                    break;
                default:
                    asked.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
