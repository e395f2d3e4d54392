/*
 * Shows one live chat entry as a single line: the sender's name in colour, a colon, then the
 * message, built as a small HTML string and converted with Html.fromHtml.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.xmpp.ChatInfo;

public class LiveChartViewHolder extends BaseFinalViewHolder<BaseActivity, ChatInfo>{


    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.message)
    TextView message;

    public LiveChartViewHolder(BaseActivity activity, ViewGroup parent) {
        super(activity, parent, R.layout.item_live_chart);
    }

    @Override
    public void setData(final ChatInfo data) {

       // user text is escaped so it cannot inject markup into the rendered HTML
       name.setText(Html.fromHtml("<font color=\"#28d0ab\">"+TextUtils.htmlEncode(String.valueOf(data.getUsername()))+"</font>: " +  TextUtils.htmlEncode(String.valueOf(data.getMessageInfo()))));

    }
}
