/*
 * Intent extra keys shared by senders of IQService intents and by IQService itself; its login and
 * group-chat branches read the username, password, from, to, body, subject and user-info keys.
 */
package com.example.test1.service;

public class XmppKey {
	/**用户名*/
	public static final String KEY_USERNAME = "username2";
	/**密码*/
	public static final String KEY_PASSWORD = "password";
	
	/*发送消息*/
	public static final String KEY_FROM = "from";
	public static final String KEY_TO = "to";
	public static final String KEY_BODY = "body";
	public static final String KEY_SUBJECT = "subject";
	/**用户信息 */
	public static final String KEY_USER_INFO = "user_info";
	/**语音*/
	public static final String KEY_SOUND = "sound";
	/**本地语音*/
	public static final String KEY_LOCAL_SOUND = "local_sound";
	
	/**图片*/
	public static final String KEY_IMAGE = "image";
	
}
