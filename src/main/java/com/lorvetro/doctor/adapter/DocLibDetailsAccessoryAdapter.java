/*
 * Lists the attachments of one literature entry, each row showing the file name and a view or
 * download action chosen by the item's isDownload flag. Files live in a folder named by
 * literatureId under the doclib save path, and before opening or downloading, the path is checked
 * to stay inside that folder and inside the doclib root. A download shows its progress as a ring
 * and a percentage in the row; on success it sets the flag and refreshes the list so the row
 * rebinds with the open action. A failure clears the flag and deletes the partial file.
 */
package com.lorvetro.doctor.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.DocumentLibraryDetailsActivity;
import com.lorvetro.doctor.bean.LiteratureAttEntity;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.widget.view.SimpleRoundProgressBar;
import com.lorvetro.doctor.widget.zxmultipdownfile.DownloadListenerHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DocLibDetailsAccessoryAdapter extends FinalBaseAdapter<DocumentLibraryDetailsActivity, LiteratureAttEntity, DocLibDetailsAccessoryAdapter.ViewHolder> {
    /**
     * Appended to the doclib save path to name the folder that holds this entry's attachment
     * files.
     */
    public String literatureId;

    public DocLibDetailsAccessoryAdapter(DocumentLibraryDetailsActivity activity, List<LiteratureAttEntity> data, String literatureId) {
        super(activity, data, R.layout.doclib_details_literatureatt_item);
        this.literatureId = literatureId;
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved before the check; the target
     * counts as inside when it equals the base or starts with the base plus a separator.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Adding the separator keeps a sibling such as "/x/doclib2" from matching a base of
            // "/x/doclib".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    /**
     * Both levels must hold: the entry folder lies under the doclib root, and the file lies in
     * that folder, so an attachment name like "../a" is refused.
     */
    private boolean isInDocLib(File dir, File file) {
        return isWithin(new File(Constant.PATH_SAVE_DOCLIB), dir) && isWithin(dir, file);
    }

    public class ViewHolder implements FinalViewHolder {
        @BindView(R.id.docLibDetailsLiteratureAttFileNameTv1)
        TextView docLibDetailsLiteratureAttFileNameTv1;
        @BindView(R.id.docLibDetailsLiteratureAttDownloadTv2)
        TextView docLibDetailsLiteratureAttDownloadTv2;
        @BindView(R.id.pbStateLoading)
        SimpleRoundProgressBar pbStateLoading;
        @BindView(R.id.tvLoadingCurpro)
        TextView tvLoadingCurpro;
        @BindView(R.id.rlStateLoading)
        RelativeLayout rlStateLoading;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view; initWeight depends on them being set.
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(View convertView, final int position) {
            docLibDetailsLiteratureAttFileNameTv1.setText(getItem(position).attFileName);

            // The flag picks the label and the click action; it is rebound on every refresh, so a
            // changed flag swaps the action.
            if (getItem(position).isDownload) {
                docLibDetailsLiteratureAttDownloadTv2.setText("查看");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            File dir = new File(Constant.PATH_SAVE_DOCLIB + literatureId);
                            File file = new File(dir, getItem(position).attFileName);
                            // A path that escapes the folder opens nothing and shows the same
                            // message as when no app can open the file.
                            if (!isInDocLib(dir, file)) {
                                showToast("没有可打开的程序");
                                return;
                            }
                            Intent intent = new Intent();
                            // Needed when the start may come from a context outside an activity
                            // task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            // The MIME type comes from FileUtil for the file, so the system picks
                            // an app that handles that type.
                            intent.setDataAndType(Uri.fromFile(file), FileUtil.getFileOpenType(file));
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            showToast("没有可打开的程序");
                        }

                    }
                });
            } else {
                docLibDetailsLiteratureAttDownloadTv2.setText("下载");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File dirfile = new File(Constant.PATH_SAVE_DOCLIB + literatureId);
                        final File file = new File(dirfile, getItem(position).attFileName);
                        if (!isInDocLib(dirfile, file)) {
                            showToast("下载失败");
                            return;
                        }
                        // Creates the entry folder before the download writes into it.
                        if (!dirfile.exists()) {
                            dirfile.mkdirs();
                        }
                        // The attachment's url is appended to the fixed server base, and the file
                        // is saved in the entry folder under the same name that was checked above.
                        VolleyUtil.muldownFile(getActivity(), "http://www.hospital.example:8686/doctor" + getItem(position).attUrl, dirfile, file.getName(), 1, new DownloadListenerHandler() {
                            @Override
                            public void onSuccess() {
                                rlStateLoading.setVisibility(View.GONE);
                                docLibDetailsLiteratureAttDownloadTv2.setVisibility(View.VISIBLE);
                                // Marks the item as downloaded, and the refresh rebinds the row
                                // with the view label and the open action.
                                getItem(position).isDownload = true;
                                showToast("下载完成");
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onloadSize(int fileSize, int loadSize) {
                                rlStateLoading.setVisibility(View.VISIBLE);
                                docLibDetailsLiteratureAttDownloadTv2.setVisibility(View.GONE);
                                // Guards the division when the size is not known yet: for fileSize
                                // 0 and loadSize 0 the fraction is 0 / 1, shown as 0%.
                                if (fileSize == 0) {
                                    fileSize = 1;
                                }
                                // For example, 512 of 2048 bytes gives 0.25, which shows "25%" and
                                // passes 0.25 to the ring.
                                float valuef = (float) (loadSize) / fileSize;
                                int Value = (int) (valuef * 100);
                                tvLoadingCurpro.setText(Value + "%");
                                pbStateLoading.setMax(fileSize);
                                pbStateLoading.setProgressf(valuef);

                            }

                            @Override
                            public void onFailure(String t) {
                                rlStateLoading.setVisibility(View.GONE);
                                docLibDetailsLiteratureAttDownloadTv2.setVisibility(View.VISIBLE);
                                // Keeps the download action so the user can try again after the
                                // refresh.
                                getItem(position).isDownload = false;
                                showToast("下载失败");
                                try {
                                    // Removes whatever part of the file was written, so a later
                                    // open does not find an incomplete file.
                                    new File(file.getAbsolutePath()).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }
}
