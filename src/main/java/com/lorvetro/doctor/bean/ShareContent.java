/*
 * Collects the parameters of one share action. Every setter except setImageUrl returns this, so
 * calls can be chained, as in new ShareContent().setPlatformName(p).setText(t).
 */
package com.lorvetro.doctor.bean;

public class ShareContent {

	public String platformName; // 微信（WechatMoments）、微信朋友圈（WechatMoments）、易信（Yixin，
								// YixinMoments）、微博（SinaWeibo）、腾讯微博（TencentWeibo）、
								// Facebook、Twitter、短信（ShortMessage）、邮件（Email）、信息（Whatsapp
								// ）、陌陌（Momo）、QQ空间（QZone）、Instagram（Pinterest）、Google+（GooglePlus）

	public String shareTitle; // 分享的标题
	public String url; // 分享的链接
	public String titleUrl; // 标题的网络连接
	public String text; // 分享的内容
	public String site; // 分享的来源
	public String siteUrl; // 站点的网络连接
	/**
	 * The only field with a getter; the rest are read directly as public fields.
	 */
	public String imageUrl;// 分享图片的url

	public ShareContent setPlatformName(String platformName) {
		this.platformName = platformName;
		return this;
	}

	public ShareContent setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
		return this;
	}

	public ShareContent setUrl(String url) {
		this.url = url;
		return this;
	}

	public ShareContent setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
		return this;
	}

	public ShareContent setText(String text) {
		this.text = text;
		return this;
	}

	public ShareContent setSite(String site) {
		this.site = site;
		return this;
	}

	public ShareContent setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
		return this;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns void, unlike the other setters, so it ends a chain and must be called as a separate
	 * statement.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
