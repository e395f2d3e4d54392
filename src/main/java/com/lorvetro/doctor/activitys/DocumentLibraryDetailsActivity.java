/*
 * Shows one literature-library entry. On setup it reads the entry id from the launching intent and
 * fetches the entry from the server. It renders the entry's HTML description in a WebView, fills
 * in the subject, read count and date, and lists the attachments, marking those already saved in a
 * local folder named after the id. The title bar's second right image toggles favourite state
 * through create and remove requests, and only a successful response changes its selected flag.
 * The first right image opens a share dialog whose content is built lazily from the loaded entry.
 * Once the window has focus, the attachment list is capped at the height of three rows.
 */
package com.lorvetro.doctor.activitys;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DocLibDetailsAccessoryAdapter;
import com.lorvetro.doctor.bean.DocLibDetailsBean;
import com.lorvetro.doctor.bean.LiteratureAttEntity;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.BaseTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文献库详情
 */

public class DocumentLibraryDetailsActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.docLibDetailsIv)
    ImageView docLibDetailsIv;
    @BindView(R.id.docLibDetailsSubjectTv)
    TextView docLibDetailsSubjectTv;
    @BindView(R.id.docLibDetailsReadTimesTv)
    TextView docLibDetailsReadTimesTv;
    @BindView(R.id.docLibDetailsCreateDateTv)
    TextView docLibDetailsCreateDateTv;
    @BindView(R.id.docLibDetailsListv)
    ListView docLibDetailsListv;
    @BindView(R.id.docLibDetailsWebView)
    WebView docLibDetailsWebView;


    @BindView(R.id.docLibDetailsFujianLlay)
    LinearLayout docLibDetailsFujianLlay;

    /**
     * Id read from the launching intent. It is used for the detail query, both favourite requests,
     * the share link and the local attachment folder.
     */
    private String literatureId;
    /**
     * Last entry parsed from the detail query. getShareContent replaces it with a defaulted bean
     * if sharing happens before any response arrives.
     */
    private DocLibDetailsBean bean;
    /**
     * Cached share payload. It is reset to null on each successful detail load so that the next
     * share rebuilds it from the current text.
     */
    private ShareContent shareContent;
    private DocLibDetailsAccessoryAdapter accessoryAdapter;

    /**
     * The same list instance is given to accessoryAdapter. It is cleared and refilled in place, so
     * the adapter must be notified after every change.
     */
    private ArrayList<LiteratureAttEntity> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_lib_details;
    }

    @Override
    public void initWeight() {
        // Every link tapped inside the description is loaded in this same WebView instead of being
        // handed to another app.
        docLibDetailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        docLibDetailsWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat, so older versions fall back to the NORMAL
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            docLibDetailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            docLibDetailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The extra's key is itself a string resource, so the launching screen must put the id
        // under that same resource value.
        literatureId = getIntent().getStringExtra(getString(R.string.literatureId));
        // literatureId must be read before this line because the adapter receives it as a
        // constructor argument together with the shared list.
        accessoryAdapter = new DocLibDetailsAccessoryAdapter(this, datas, literatureId);
        docLibDetailsListv.setAdapter(accessoryAdapter);
        // The query runs last so that the views, the adapter and the id are all ready when the
        // response callback touches them.
        method_DocumentLibDetails();
    }


    @OnClick({R.id.baseRightImage, R.id.baseRightImage2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightImage2:
                // The icon's selected state stands for the favourite status. It is set from
                // bean.collected on load and flipped only after a successful request, so a failed
                // call leaves the next tap sending the same request.
                if (baseTitle.getRightImage2().isSelected()) {
                    //取消收藏
                    method_RemoveFavorite();
                } else {
                    //收藏
                    method_AddFavorite();
                }
                break;
            case R.id.baseRightImage:
                ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
                break;
        }
    }

    /**
     * Wraps the body HTML in a page whose viewport matches the device width and whose images
     * shrink to at most the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 文献库详情-查询
     */
    public void method_DocumentLibDetails() {
        ApiParams params = new ApiParams();
        params.put("literatureId", literatureId);
        params.put("token", Utils.getToken());
        VolleyUtil.get1ForParams("https://www.server.example:8686/doctor/api/literature/findById", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                // The response is parsed with Gson, and a null result leaves every view as it was.
                bean = getGson().fromJson(response, DocLibDetailsBean.class);
                if (bean != null) {
                    bean = VerifyUtil.notNullBean(bean);
                    shareContent = null;
                    // The description is loaded as a string with a base URL, so relative image and
                    // link paths inside it resolve against the server host.
                    docLibDetailsWebView.loadDataWithBaseURL("http://www.server.example:8686", getHtmlData(bean.description), "text/html", "utf-8", null);

                    docLibDetailsSubjectTv.setText(bean.literatureSubject);
                    docLibDetailsReadTimesTv.setText(bean.readTimes + "");
                    // Converts the server's "yyyy-MM-dd HH:mm:ss" date into the shorter "MM-dd
                    // HH:mm" form, dropping the year and seconds.
                    docLibDetailsCreateDateTv.setText(DateFormatUtil.dateStrToStr(bean.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                    baseTitle.getRightImage2().setSelected(bean.collected);

                    // The attachment section and the icon are only shown when the entry has at
                    // least one attachment. Otherwise they keep their layout-defined visibility.
                    if (bean.literatureAtt != null && bean.literatureAtt.size() > 0) {
                        docLibDetailsFujianLlay.setVisibility(View.VISIBLE);
                        datas.clear();
                        /**获取本地已下载的附件文件*/
                        List<LiteratureAttEntity> getDownloadAudioInfo = GetRingsFile(Constant.PATH_SAVE_DOCLIB + literatureId);

                        // A server attachment counts as downloaded when a local file has exactly
                        // the same file name, and it then takes that file's path. Only the name is
                        // compared.
                        for (LiteratureAttEntity mnoteBean : bean.literatureAtt) {
                            for (LiteratureAttEntity mLocalRingsaBean : getDownloadAudioInfo) {
                                if (mnoteBean.attFileName.equals(mLocalRingsaBean.attFileName)) {
                                    mnoteBean.localpath = mLocalRingsaBean.localpath;
                                    mnoteBean.isDownload = true;
                                }
                            }
                        }
                        // datas was cleared above, so this replaces the list rather than appending
                        // to it.
                        datas.addAll(VerifyUtil.notNullListBean(bean.literatureAtt));
                        accessoryAdapter.notifyDataSetChanged();
                        docLibDetailsIv.setVisibility(View.VISIBLE);
                        docLibDetailsFujianLlay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Errors are only logged, and the screen keeps whatever it showed before.
                LogUtils.e(url);
            }
        });
    }


    /**
     * 收藏文献
     */
    public void method_AddFavorite() {
        ApiParams params = new ApiParams();
        params.with("token", Utils.getToken());
        params.with("recordId", literatureId);
        params.with("module", "literature");
        VolleyUtil.get1ForParams("https://www.server.example:8686/doctor/api/collection/create", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                showToastSHORT("收藏成功");
                // The icon is marked only on success, so the next tap sends the remove request.
                baseTitle.getRightImage2().setSelected(true);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                showToastSHORT("收藏失败");
            }
        });
    }

    /**
     * 取消收藏文献
     */
    public void method_RemoveFavorite() {
        ApiParams params = new ApiParams();
        // The token here comes from the inherited getToken, while the add request uses
        // Utils.getToken.
        params.with("token", getToken());
        params.with("recordId", literatureId);
        // Unlike the create request, this one sends no module parameter.
        VolleyUtil.get1ForParams("https://www.server.example:8686/doctor/api/collection/remove", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                showToastSHORT("取消成功");
                baseTitle.getRightImage2().setSelected(false);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                showToastSHORT("取消失败");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // with three or more attachments, limit the list height to three items
        if (docLibDetailsListv.getChildCount() >= 3) {
            int childHeight = docLibDetailsListv.getChildAt(0).getMeasuredHeight();
            ViewGroup.LayoutParams params = docLibDetailsListv.getLayoutParams();
            params.height = childHeight * 3;
            docLibDetailsListv.setLayoutParams(params);
        }
    }


    /**
     * 分享
     */
    private ShareContent getShareContent() {
        // The payload is built once per loaded entry, and later taps reuse the cache until the
        // next detail load resets it.
        if (shareContent == null) {
            shareContent = new ShareContent();
            if (bean == null) {
                bean = VerifyUtil.notNullBean(new DocLibDetailsBean());
            }
            String shareUrl = "http://www.server.example:8686/doctor/api/literature/share?literatureId=" + literatureId;
            // When the subject view is empty, the title falls back to a fixed slogan. Otherwise
            // the subject is shown after the library tag.
            shareContent.shareTitle = TextUtils.isEmpty(docLibDetailsSubjectTv.getText()) ? "国内首个与医院深度整合的孕幼移动服务平台" : "【文献库】" + docLibDetailsSubjectTv.getText().toString();
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            // The description HTML is turned into plain text with all whitespace stripped, then
            // cut to 20 characters. A 35-character text keeps its first 20, and a 12-character one
            // is kept whole.
            String string = Html.fromHtml(CommonTool.nullToEmpty(bean.description)).toString().replaceAll("\\s", "");
            shareContent.text = string.length() > 20 ? string.substring(0, 20) : string;
            shareContent.siteUrl = shareUrl;
        }
        return shareContent;
    }


    /**
     * 忽略文件类型,获取已存储的文件列表
     */
    public List<LiteratureAttEntity> GetRingsFile(String fileAbsolutePath) {
        List<LiteratureAttEntity> ringsList = new ArrayList<>();
        File file = new File(fileAbsolutePath);
        File[] subFile = file.listFiles();
        if (subFile != null) {
            for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
                if (!subFile[iFileLength].isDirectory()) {
                    String filename = subFile[iFileLength].getName();
                    LiteratureAttEntity mLocalRingsaBean = new LiteratureAttEntity();
                    mLocalRingsaBean.attFileName = filename;
                    mLocalRingsaBean.localpath = subFile[iFileLength].getAbsolutePath();
                    ringsList.add(mLocalRingsaBean);
                }
            }
        }
        return ringsList;
    }
}
