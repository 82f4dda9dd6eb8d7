/*
 * Stand-in for the RongCloud IM kit (a chat server and its screens, not rebuilt here): no server is contacted.
 * A token connects as the user it names; the chat screens that are asked for are written to the log. receive()
 * plays the server delivering a message: it is counted as unread and handed to the app's listener; the
 * conversation list shows the messages and so marks them read.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * The user-info provider is stored but never asked, and isCacheUserInfo is ignored.
 */
public class RongIM {

	private static final String TAG = "RongIM";
	private static RongIM instance;
	private static GetUserInfoProvider userInfoProvider;
	private OnReceiveMessageListener receiveMessageListener;
	private int unreadCount;

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	public static void init(Context context, String appKey, int notificationIcon) {
		instance = new RongIM();
		Log.i(TAG, "init " + appKey);
	}

	/**
	 * onSuccess gets the token itself as the user id, where the real kit gets the id from the
	 * server.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			return;
		}
		Log.i(TAG, "connected as " + token);
		callback.onSuccess(token);
	}

	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static RongIM getInstance() {
		return instance;
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Log.i(TAG, "private chat with " + targetId + " (" + title + ")");
	}

	/** the server delivers a message */
	public void receive(RongIMClient.Message message) {
		unreadCount++;
		if (receiveMessageListener != null) {
			receiveMessageListener.onReceived(message, 0);
		}
	}

	public void startConversationList(Context context) {
		Log.i(TAG, "conversation list");
		unreadCount = 0;
	}

	public int getTotalUnreadCount() {
		return unreadCount;
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
	}

	public void disconnect(boolean isReceivePush) {
		Log.i(TAG, "disconnect, push " + isReceivePush);
	}
}
