// Stand-in for the ad SDK: the listener an interstitial calls back.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
