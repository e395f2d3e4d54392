// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): only the members the app calls; it reaches no share platform.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A place to share to. None can be reached from here: {@link #share(ShareParams)} ends with
 * onError on the main thread.
 */
public abstract class Platform {
    /** Share kind: a web page link. */
    public static final int SHARE_WEBPAGE = 4;
    /** Action code of a share, given to the listener. */
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, ACTION_SHARE,
                        new IllegalStateException(getName() + " is not reachable"));
            }
        });
    }

    /** What to share: title, text, links, image. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String titleUrl;
        public String site;
        public String siteUrl;
        public String imagePath;
        public String imageUrl;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
