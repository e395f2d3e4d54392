/*
 * Turns app-internal broadcasts from the XMPP layer into calls on the one IXmppCallback given to
 * the constructor. Each receiver checks the intent action against its own action strings. Most
 * receivers read their payload from the "xml", "element" and "namespace" extras, as a raw string,
 * a parsed XmlReader tree, a parcelable or a parcelable list, and pass it to the matching callback
 * method. registReceivers must run before any of these broadcasts can arrive, and
 * unRegistReceivers must later be called with the same context. Every handler wraps its work in a
 * try block, so a bad payload or a failing callback is printed and dropped rather than crashing
 * the app.
 */
package com.lorvetro.doctor.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.quabevik.xml.XmlReader;
import com.lorvetro.doctor.bean.ConsultBean;
import com.lorvetro.doctor.bean.GroupItemsBean;

import java.util.ArrayList;

public class XmppReceiversManager {
	// 广播接收者
	private final BroadcastReceiver mXmppInitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			try {
				if ("com.lorvetro.doctor.action_xmpp_success".equals(act)) {
					Log.d("xmpp", "onReceive: 连接成功");
					if (mCallback != null) {
						mCallback.onInitSuccess();
					}
				} else if ("com.lorvetro.doctor.action_xmpp_reconnect".equals(act)) {
					Log.d("xmpp", "onReceive: 重新连接");
					if (mCallback != null) {
						mCallback.executeReconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Delivers a pulled result by parsing the "xml" string into an XmlReader element before
	 * calling onPullMessageResult; if parse throws, the result is dropped after the stack trace is
	 * printed.
	 */
	private final BroadcastReceiver mPullResultReceiver = new BroadcastReceiver() {

		@Override
        public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_pull_success".equals(act)) {
				try {
					String xml = intent.getStringExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						Log.e("ssssss", "获取聊天记录2"+xml);
						mCallback.onPullMessageResult(element, namespace,
								new XmlReader().parse(xml));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Passes chat messages on as the unparsed XML string, leaving parsing to onReceiveMessage.
	 */
	private final BroadcastReceiver mChatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_chat".equals(act)) {
				try {
					String xml = intent.getStringExtra("xml");
					if (mCallback != null) {
						mCallback.onReceiveMessage(xml);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	private final BroadcastReceiver mCloseActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("action_close_activity".equals(act)) {
				try {
					if (mCallback != null) {
						mCallback.onCloseActivity();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Group member details reach the same onPullMessageResult as pulled results, so the callback
	 * must tell the two apart by the element and namespace extras.
	 */
	private final BroadcastReceiver mGroupMemberReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_group_member_detail".equals(act)) {
				try {
					String xml = intent.getStringExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullMessageResult(element, namespace,
								new XmlReader().parse(xml));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * The member list arrives already parcelled under the "xml" extra, so nothing is parsed here;
	 * the list is null if the extra is absent.
	 */
	private final BroadcastReceiver mGroupMember = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_group_member".equals(act)) {
				try {
					ArrayList<PullGroupMemberResult1> mMemList = intent.getParcelableArrayListExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullMessageResult2(element, namespace,
								mMemList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	private final BroadcastReceiver mGroupList = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_group_list".equals(act)) {
				try {
					ArrayList<GroupItemsBean> mGroupList = intent.getParcelableArrayListExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullGroupListResult(element, namespace,
								mGroupList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * The payload is a single parcelable ConsultBean under "xml"; if the extra holds another type,
	 * the cast throws into the catch and nothing is delivered.
	 */
	private final BroadcastReceiver mConversation = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if ("com.lorvetro.doctor.action_conversation".equals(act)) {
				try {
					ConsultBean mConsultBean = (ConsultBean) intent
							.getParcelableExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullConversationResult(element, namespace,
								mConsultBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Set once by the constructor and read on every broadcast. Every dispatch checks it for null,
	 * so a null callback silences the receivers instead of crashing them.
	 */
	private IXmppCallback mCallback;

	public XmppReceiversManager(IXmppCallback callback) {
		mCallback = callback;
	}

	/**
	 * Registers six receivers, one filter each, and the first filter takes both the success and
	 * the reconnect action.
	 */
	public void registReceivers(Context ctx) {
		IntentFilter filter = new IntentFilter("com.lorvetro.doctor.action_xmpp_success");
		filter.addAction("com.lorvetro.doctor.action_xmpp_reconnect");
		registerAppReceiver(ctx, mXmppInitReceiver, filter);
		IntentFilter filter2 = new IntentFilter("com.lorvetro.doctor.action_pull_success");
		registerAppReceiver(ctx, mPullResultReceiver, filter2);
		IntentFilter filter3 = new IntentFilter("com.lorvetro.doctor.action_chat");
		registerAppReceiver(ctx, mChatReceiver, filter3);
		IntentFilter filter5 = new IntentFilter(
				"com.lorvetro.doctor.action_group_member_detail");
		registerAppReceiver(ctx, mGroupMemberReceiver, filter5);
		IntentFilter filter6 = new IntentFilter("com.lorvetro.doctor.action_group_member");
		registerAppReceiver(ctx, mGroupMember, filter6);
		IntentFilter filter7 = new IntentFilter("com.lorvetro.doctor.action_conversation");
		registerAppReceiver(ctx, mConversation, filter7);
	}

	public static void registerAppReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
		// From Android 13 a dynamic receiver must declare whether it is exported; not exported
		// keeps these actions limited to this app. Before 13 the app's own signature permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// The null scheduler keeps onReceive on the main thread, as on the branch above.
			ctx.registerReceiver(receiver, filter, com.lorvetro.doctor.Manifest.permission.APP_BROADCAST, null);
		}
	}

	/**
	 * Unregisters the same six receivers that registReceivers added. Context.unregisterReceiver
	 * throws IllegalArgumentException for a receiver not registered on that context, so call this
	 * once, after registReceivers, with the same context.
	 */
	public void unRegistReceivers(Context ctx) {
		ctx.unregisterReceiver(mXmppInitReceiver);
		ctx.unregisterReceiver(mPullResultReceiver);
		ctx.unregisterReceiver(mChatReceiver);
		ctx.unregisterReceiver(mGroupMemberReceiver);
		ctx.unregisterReceiver(mGroupMember);
		ctx.unregisterReceiver(mConversation);
	}

	/**
	 * The receivers are registered without a background handler, so these callbacks run on the
	 * main thread.
	 */
	public interface IXmppCallback {
		void onInitSuccess();

		void onPullMessageResult(String element, String namespace,
								 XmlReader.Element xml);

		void onReceiveMessage(String xml);

		void onCloseActivity();

		void executeReconnect();

		void onPullMessageResult2(String element, String namespace,
								  ArrayList<PullGroupMemberResult1> mlist);

		void onPullConversationResult(String element, String namespace,
									  ConsultBean mConsultBean);

		void onPullGroupListResult(String element, String namespace,
								   ArrayList<GroupItemsBean> mGroupList);
	}
}
