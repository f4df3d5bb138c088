// Stand-in for the ads library, which is not served here: no ads are fetched or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
