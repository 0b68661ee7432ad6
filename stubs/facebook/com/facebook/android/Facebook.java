// Stand-in for the old Facebook Android SDK class com.facebook.android.Facebook, which no package
// registry serves. Sign-in and dialogs complete at once, offline, with made-up values.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	private final String mAppId;
	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/**
	 * The activity and permissions are ignored here, where the SDK uses them to show its login
	 * screen.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = "standin-token-" + mAppId;
		mAccessExpires = System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", String.valueOf(60L * 24 * 60 * 60));
		listener.onComplete(values);
	}

	/**
	 * The context and parameters are ignored here, unlike the SDK's web dialog.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Bundle values = new Bundle();
		if ("stream.publish".equals(action)) {
			values.putString("post_id", mAppId + "_" + System.currentTimeMillis());
		}
		listener.onComplete(values);
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
