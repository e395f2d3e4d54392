/*
 * Loads the doctor's quick-reply phrases from the server each time the screen resumes, shows them
 * in a list, and lets the user edit, delete or add phrases. getData fetches page 1 with up to 100
 * entries and parses the JSON array into RepyyBean objects. It then builds a fresh RepiyAapter and
 * attaches an EditClickListeren that sends row button taps back to the activity. Edit and add both
 * open AddQuickReplyActivity with a Bundle whose "type" value selects the mode, and edit also
 * passes the phrase as "context" and its "id". Delete asks for confirmation in a CustomDialog,
 * then deleteReply removes the entry on the server and reloads through getData; mReplyBeans is the
 * shared list that both handlers index by row position.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.RepyyBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.view.BaseTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：快捷回复编辑
 */
public class QuickReplyEditActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.Lv_quickReplyEdit)
    ListView LvQuickReplyEdit;
    /**
     * Replaced on every delete tap; both button listeners read this field, so they dismiss the
     * most recently created dialog.
     */
    private CustomDialog dialog = null;
    /**
     * The same list object is handed to the adapter, so a row position here always names the entry
     * that row shows.
     */
    private List<RepyyBean> mReplyBeans;
    RepiyAapter mRepiyAapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_reply_edit;
    }

    @Override
    public void initWeight() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that coming back from AddQuickReplyActivity after an add or edit
        // shows the updated phrases without any result callback.
        getData();
    }

    private void getData() {
        // A new list per request is assigned to mReplyBeans only after the whole array parses, so
        // a JSONException midway leaves the previous list and adapter on screen.
        final List<RepyyBean> replyBeans = new ArrayList<RepyyBean>();
        replyBeans.clear();
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("page_index", "1");
        params.with("page_size", "100");
        VolleyUtil.getBody(VolleyUtil.buildGetUrl("https://api.clinic.example:8686/clinic-new/api/doctor_phrase/", params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty body skips parsing entirely, keeping whatever was shown before.
                if (!"".equals(response)) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String id = object.getString("id");
                            String doctorId = object.getString("doctorId");
                            String phrase = object.getString("phrase");
                            // Inserting at index i into a list that starts empty and grows from 0
                            // is the same as appending, so server order is kept. getString throws
                            // if any key is missing, which aborts the whole load.
                            replyBeans.add(i, new RepyyBean(id, doctorId, phrase));
                        }
                        mReplyBeans = replyBeans;
                        // A new adapter is built per load instead of refreshing the old one; its
                        // listener must be set before any row is tapped.
                        mRepiyAapter = new RepiyAapter(mReplyBeans);
                        LvQuickReplyEdit.setAdapter(mRepiyAapter);
                        mRepiyAapter.setOnEditClickListener(new EditClickListeren() {
                            @Override
                            public void onEdit(View v, final int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "编辑");
                                bundle.putString("context", mReplyBeans.get(position).getPhrase());
                                bundle.putString("id", mReplyBeans.get(position).getId());
                                launchActivity(AddQuickReplyActivity.class, bundle);
                            }

                            @Override
                            public void onDelete(View v, final int position) {
                                dialog = new CustomDialog(QuickReplyEditActivity.this);
                                dialog.show();
                                dialog.setTitle("确定删除该快捷回复");
                                dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                                    @Override
                                    public void Onclick(int v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
                                    @Override
                                    public void Onclick(int v) {
                                        dialog.dismiss();
                                        // The position was captured when the delete button was
                                        // tapped and is used against mReplyBeans only once the
                                        // user confirms.
                                        deleteReply(position);
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        });
    }

    /**
     * The entry id is appended to the phrase path and the token goes into the query string. Only a
     * body of exactly "200" triggers a reload, and any other body leaves the list unchanged.
     */
    private void deleteReply(int position){
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        VolleyUtil.delete(VolleyUtil.buildGetUrl("https://api.clinic.example:8686/clinic-new/api/doctor_phrase/"+mReplyBeans.get(position).getId(), params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if ("200".equals(response)) {
                        getData();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        });
    }

    @OnClick(R.id.baseRightTv)
    public void onViewClicked() {
        // Only the type is passed, with no id or context; that absence is what sets an add apart
        // from an edit.
        Bundle bundle = new Bundle();
        bundle.putString("type", "新增");
        launchActivity(AddQuickReplyActivity.class, bundle);
    }


    /**
     * Reads the backing list directly without copying it, so its rows always mirror mReplyBeans.
     */
    class RepiyAapter extends BaseAdapter {
        List<RepyyBean> replys;
        EditClickListeren mListener;

        public RepiyAapter(List<RepyyBean> replys) {
            this.replys = replys;
        }

        public void setOnEditClickListener(EditClickListeren mListener) {
            this.mListener = mListener;
        }

        @Override
        public int getCount() {
            return replys.size();
        }

        @Override
        public Object getItem(int position) {
            return replys.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the row position, not the server id, so callers needing the id must go
            // through the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and binds only when no recycled row is supplied; otherwise it reuses the
            // holder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(QuickReplyEditActivity.this).inflate(R.layout.item_quick_reply_edit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.TvItemContext.setText(replys.get(position).getPhrase());
            // Listeners are reassigned on every call because a recycled row would otherwise still
            // report the position it was first built for.
            holder.TvItemDeit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setOnEditClickListener is called are ignored rather than
                    // failing.
                    if (mListener != null) {
                        mListener.onEdit(v, position);
                    }
                }
            });
            holder.TvItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelete(v, position);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.Tv_item_context)
            TextView TvItemContext;
            @BindView(R.id.Tv_item_delete)
            TextView TvItemDelete;
            @BindView(R.id.Tv_item_deit)
            TextView TvItemDeit;

            /**
             * Binds the three TextViews once per inflated row, so later getView calls skip the
             * lookup.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lets adapter rows report edit and delete taps to the activity along with the tapped view and
     * row position.
     */
    interface EditClickListeren {
        void onEdit(View v, int position);

        void onDelete(View v, int position);
    }
}
