/*
 * Stand-in for the RongCloud IM library (a chat server's client, not rebuilt here): the types that the app's code
 * hands to and gets from io.rong.imkit.RongIM.
 */
package io.rong.imlib;

/**
 * UserInfo has no getters and Message holds no content, unlike the real library.
 */
public class RongIMClient {

	public static abstract class ConnectCallback {

		public enum ErrorCode {
			TOKEN_INCORRECT
		}

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public static class UserInfo {

		private final String userId;
		private final String name;
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}
	}

	public static class Message {
	}
}
