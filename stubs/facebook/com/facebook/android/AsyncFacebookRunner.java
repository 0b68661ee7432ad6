// Stand-in for the old Facebook Android SDK class com.facebook.android.AsyncFacebookRunner, which
// no package registry serves. The app only constructs it.
package com.facebook.android;

public class AsyncFacebookRunner {

	Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}
}
