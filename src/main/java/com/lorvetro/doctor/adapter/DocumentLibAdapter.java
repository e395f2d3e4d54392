/*
 * Lists document library entries. OnCreateViewHolder creates a holder that inflates
 * document_library_item through its superclass, using the activity from getContext. setData then
 * fills one row from a DataEntity: an attachment icon, the subject, the read count and a shortened
 * creation time.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DocLibBean;
import com.lorvetro.doctor.utils.DateFormatUtil;

public class DocumentLibAdapter extends BaseFinalAdapter<BaseActivity, DocLibBean.DataEntity> {
    public DocumentLibAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentLibAdapterVH(getContext(),parent);
    }
    public class DocumentLibAdapterVH extends BaseFinalViewHolder<BaseActivity,DocLibBean.DataEntity>{


        @BindView(R.id.docLibItemTv)
        ImageView docLibItemTv;
        @BindView(R.id.docLibItemSubjectTv)
        TextView docLibItemSubjectTv;
        @BindView(R.id.docLibItemReadTimesTv)
        TextView docLibItemReadTimesTv;
        @BindView(R.id.docLibItemCreateDateTv)
        TextView docLibItemCreateDateTv;

        public DocumentLibAdapterVH(BaseActivity baseActivity,ViewGroup parent) {
            super(baseActivity,parent,R.layout.document_library_item);
        }

        @Override
        public void setData(DocLibBean.DataEntity item) {
            // Without an attachment the icon is GONE rather than INVISIBLE, so it takes no space
            // in the row.
            if(item.attachment){
                docLibItemTv.setVisibility(View.VISIBLE);
            }else{
                docLibItemTv.setVisibility(View.GONE);
            }
            docLibItemSubjectTv.setText(item.literatureSubject);
            // Adding the number to an empty string turns it into text; setText with an int would
            // be read as a resource id.
            docLibItemReadTimesTv.setText(""+item.readTimes);
            // Reformats the stored time from the full pattern down to month, day, hours and
            // minutes.
            docLibItemCreateDateTv.setText(DateFormatUtil.dateStrToStr(item.createDate,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        }
    }
}
