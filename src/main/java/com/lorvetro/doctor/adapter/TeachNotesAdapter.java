/*
 * Lists a room's note attachments, each row showing a file name and either a button or a round
 * progress area, and takes each attachment through download and then opening. An item's state
 * field chooses what a row shows: 1 shows progress, any other value shows the button. Tapping the
 * button on a state-0 item starts a download into a per-room folder through setDatas, whose
 * callbacks update the row and the state and post message 0 to mHandler so the list rebinds.
 * Tapping a state-2 item asks for confirmation, then hands the local file to a viewer app. The
 * room id feeds both the download folder and the opened path, so setRoomId belongs before any
 * download.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.InteractiveNotesInfo;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.widget.dialog.PayVideoDialog;
import com.lorvetro.doctor.widget.view.SimpleRoundProgressBar;
import com.lorvetro.doctor.widget.zxmultipdownfile.DownloadListenerHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TeachNotesAdapter extends FinalBaseAdapter<BaseActivity, InteractiveNotesInfo.NotesAtt, TeachNotesAdapter.ViewHolder> {

    /**
     * Used for resources, toasts, dialogs and starting the viewer activity.
     */
    public Context mContext;
    /**
     * Appended to Constant.APP_TEACH_NOTE_FILES to form the folder; left empty, files land
     * directly under that base path.
     */
    private String RoomId = "";
    private String joined = "0";

    public TeachNotesAdapter(BaseActivity context, List<InteractiveNotesInfo.NotesAtt> data) {
        super(context, data, R.layout.item_of_download_file);
        this.mContext = context;
    }

    public void SetIsJoin(String joined){
        this.joined = joined;
    }

    public void setRoomId(String room) {
        this.RoomId = room;
    }

    /**
     * Swaps the backing list and redraws; each item keeps the state value it carries.
     */
    public void SetDatas(List<InteractiveNotesInfo.NotesAtt> datas) {
        super.setData(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @BindView(R.id.item_tv_rings_name)
        TextView itemTitle;
        @BindView(R.id.tv_download_view)
        TextView itemstateBtn;
        @BindView(R.id.rl_state_loading)
        RelativeLayout itemProssesRL;
        @BindView(R.id.pb_state_loading)
        SimpleRoundProgressBar itemMyProcess;
        @BindView(R.id.tv_loading_curpro)
        TextView itemProcessNum;

        /**
         * The ButterKnife binding fills the five view fields; it throws here if the row layout
         * lacks one of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            itemTitle.setText(getItem(position).attFileName);
            Listener listener = new Listener(this, getItem(position));
            itemMyProcess.setRoundWidth(6.0F);
            itemstateBtn.setOnClickListener(listener);
            // State 1 means a download is running, so the progress area replaces the button; every
            // other value, 0 or 2 or anything else, shows the button labelled "查看" (View).
            if (1 == getItem(position).state) {
                itemstateBtn.setVisibility(View.GONE);
                itemProssesRL.setVisibility(View.VISIBLE);
            } else if (getItem(position).state == 0) {
                itemstateBtn.setVisibility(View.VISIBLE);
                itemProssesRL.setVisibility(View.GONE);
                itemstateBtn.setText("查看");
            } else {
                itemstateBtn.setVisibility(View.VISIBLE);
                itemProssesRL.setVisibility(View.GONE);
                itemstateBtn.setText("查看");
            }
        }
    }

    class Listener implements View.OnClickListener {

        private InteractiveNotesInfo.NotesAtt mFileBean;
        private ViewHolder viewHold;

        public Listener(ViewHolder viewHold, InteractiveNotesInfo.NotesAtt mFileBean) {
            this.mFileBean = mFileBean;
            this.viewHold = viewHold;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_download_view:
                    // State 0 starts a download and greys the title with tvColorRow2; state 2
                    // opens the leave-page confirmation; any other state does nothing.
                    if (mFileBean.state == 0) {
                        viewHold.itemProssesRL.setVisibility(View.VISIBLE);
                        viewHold.itemstateBtn.setVisibility(View.INVISIBLE);
                        viewHold.itemTitle.setTextColor(mContext.getResources().getColor(R.color.tvColorRow2));
                        setDatas(mFileBean, viewHold);
                    } else if (mFileBean.state == 2) {
                        ShowLeaveNoticeDialog(mFileBean);
                    }
                    break;
            }
        }
    }

    /**
     * Last dialog built; the button callbacks dismiss through this field.
     */
    private PayVideoDialog mDialog;

    private void ShowSignNoticeDialog() {
        if (mDialog == null) {
            mDialog = new PayVideoDialog(mContext, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
                @Override
                public void cancel() {
                    mDialog.dismiss();
                }

                @Override
                public void pay() {
                    mDialog.dismiss();

                }
            });
        }
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("报名后才能查看附件");
        mDialog.SetShowButton("取消", "确定");
    }

    /**
     * Builds a fresh dialog on each call and stores it in mDialog; the text warns that viewing the
     * attachment leaves the live page, and confirming opens the file.
     */
    private void ShowLeaveNoticeDialog(final InteractiveNotesInfo.NotesAtt mFileBean) {
        mDialog = new PayVideoDialog(mContext, R.style.MyDialog2, "", "", new PayVideoDialog.PayVideoListener() {
            @Override
            public void cancel() {
                mDialog.dismiss();
            }

            @Override
            public void pay() {
                mDialog.dismiss();
                // Finds the file from the current RoomId and the item's name, the same way
                // setDatas chose the download target.
                File file = new File(Constant.APP_TEACH_NOTE_FILES + RoomId, mFileBean.attFileName);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);//设置intent的Action属性
                // The MIME type from FileUtil.getFileOpenType lets the system pick an app
                // registered for that kind of file.
                intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileOpenType(file));
                // startActivity throws when no installed app handles the type; the catch turns
                // that into a toast instead of a crash.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    showToast("本地没有可打开此文件的应用");
                }

            }
        });
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("查看附件将会离开直播页面");
        mDialog.SetShowButton("取消", "确定");
    }

    /**
     * Creates the room folder if needed, and refuses any file name that resolves outside it by
     * restoring the button, resetting state to 0 and showing "打开失败". Otherwise it sets state 1 and
     * starts the download of the server base URL plus attUrl into that folder under attFileName.
     */
    private void setDatas(final InteractiveNotesInfo.NotesAtt mFileBean, final TeachNotesAdapter.ViewHolder hold) {
        File dirfile = new File(Constant.APP_TEACH_NOTE_FILES + RoomId);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        File file = new File(Constant.APP_TEACH_NOTE_FILES + RoomId, mFileBean.attFileName);
        if (!isInsideDir(dirfile, file)) {
            if (hold != null) {
                hold.itemProssesRL.setVisibility(View.INVISIBLE);
                hold.itemstateBtn.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
            mFileBean.state = 0;
            return;
        }
        mFileBean.state = 1;
        // The path is also stored in an adapter field, where only the most recently started
        // download's path survives; the callbacks read their own copy.
        path = file.getAbsolutePath();
        final String filePath = file.getAbsolutePath();
        VolleyUtil.muldownFile(mContext, "http://www.clinic-portal.example:8686/doctor" + mFileBean.attUrl, dirfile, mFileBean.attFileName, 1, new DownloadListenerHandler() {
            @Override
            public void onSuccess() {
                // Restores the button and sets state 2 (only inside the holder check), records
                // localpath, opens the confirmation dialog at once, then posts message 0 so every
                // row rebinds from its item's state.
                if (hold != null) {
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                    hold.itemstateBtn.setText("查看");
                    mFileBean.state = 2;
                }
                Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                Log.d("chen", "onDownloadSuccess: 下载完成");
                mFileBean.localpath = filePath;
                ShowLeaveNoticeDialog(mFileBean);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onloadSize(int max, int progress) {
                // Clamps max to 1 so the float division stays finite. Example: max 200 and
                // progress 50 give valuef 0.25, shown as "25%"; max 0 and progress 0 give 0%.
                if (max == 0) {
                    max = 1;
                }
                if (hold != null) {
                    float valuef = (float) progress / (float) max;
                    int Value = (int) (100 * valuef);
                    hold.itemProcessNum.setText(Value + "%"); // 每次刷新进度的百分比
                    hold.itemMyProcess.setMax(max);
                    hold.itemMyProcess.setProgressf(valuef);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Setting state 0 lets the next tap retry. The file at the path captured before
                // the download is deleted, and message 0 rebinds the list.
                if (hold != null) {
                    hold.itemProssesRL.setVisibility(View.INVISIBLE);
                    hold.itemstateBtn.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
                Log.d("chen", "onDownloadSuccess: 下载失败");
                mFileBean.state = 0;
                try {
                    File file = new File(filePath);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The separator
     * appended to the base keeps /x/room1 from matching /x/room10/f. Example: dir /x/r1 with name
     * "../f" resolves to /x/f, which lacks the /x/r1/ prefix, so the method returns false. An
     * IOException also returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    String path = "";
    /**
     * Tied to the looper of the thread that builds the adapter; message 0 redraws all rows from
     * their items' current state.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;
            }
        }
    };}
