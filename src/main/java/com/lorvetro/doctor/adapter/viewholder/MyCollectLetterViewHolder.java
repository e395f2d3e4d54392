/*
 * Fills one collected-letter row from MyCollectData: collector name, collection date, subject and
 * an optional level label. A missing name falls back to a fixed default, and the level label is
 * hidden only when the level name is null.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MyCollectResult;

public class MyCollectLetterViewHolder extends BaseFinalViewHolder<BaseActivity, MyCollectResult.MyCollectData> {
    @BindView(R.id.mycollectRlay)
    RelativeLayout mycollectRlay;
    @BindView(R.id.tv_mycollect_adapter_title)
    TextView tv_mycollect_adapter_title;
    @BindView(R.id.tv_mycollect_adapter_date)
    TextView tv_mycollect_adapter_date;
    @BindView(R.id.tv_mycollect_adapter_name)
    TextView tv_mycollect_adapter_name;
    @BindView(R.id.tv_collect_levelname)
    TextView tv_collect_levelname;

    public MyCollectLetterViewHolder(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.item_my_collect_letter);
    }

    @Override
    public void setData(final MyCollectResult.MyCollectData item_data) {
        String nameText =item_data.getCollectorFullName();
        // null, the literal text "null" and the empty string all count as no name. The null test
        // comes first, so the other two tests never see null.
        if(null==nameText||"null".equals(nameText)||nameText.length()==0){
            nameText="示例医院";
        }
        tv_mycollect_adapter_title.setText(nameText);
        tv_mycollect_adapter_date.setText(item_data.getCollectionDate());
        tv_mycollect_adapter_name.setText(item_data.getCollectionSubject());
      //tv_collect_levelname 显示等级
        if(item_data.getLevelName()!=null){
            tv_collect_levelname.setText(item_data.getLevelName());
            tv_collect_levelname.setVisibility(View.VISIBLE);
        }else {
            tv_collect_levelname.setVisibility(View.GONE);
        }

    }

}
