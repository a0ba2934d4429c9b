/*
 * Shows a splash layout, starts loading an interstitial ad and runs a five-second countdown. When
 * the countdown ends, the ad is shown if it has loaded; otherwise MainActivity opens at once.
 * Closing the ad also calls startApp, so both paths end on the home screen.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadingAppActivity extends Activity {

	private InterstitialAd mInterstitialAd;
	private CountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apploading);
		
		Log.i("LOAD", "onCreate");
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		// The listener is the only route from a shown ad to the home screen; without it the user
		// would stay on the splash after closing the ad.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				Log.i("LOAD", "onAdClosed");
				startApp();
			}
		});
		// Five seconds is how long the ad has to load; after that a missing ad no longer delays
		// the app.
		createTimer(5000);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early must not open the home screen later.
		mCountDownTimer.cancel();
		super.onDestroy();
	}

	private void showInterstitial() {
		Log.i("LOAD", "onShowInter");
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			Log.i("LOAD", "if show");
		} else {
			Log.i("LOAD", "else show");
			startApp();
		}
	}

	protected void startApp() {
		Log.i("LOAD", "onStart");
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back from the home screen does not
		// return here.
		finish();
	}

	private void createTimer(long milliseconds) {
		Log.i("LOAD", "createTimer");
		// Cancelling any earlier timer keeps a single countdown running, so showInterstitial is
		// reached once per timer.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		// Ticks every 50 ms only log the remaining time; the work happens in onFinish.
		mCountDownTimer = new CountDownTimer(milliseconds, 50) {
			@Override
			public void onTick(long millisUnitFinished) {
				Log.i("LOAD", "onTick " + millisUnitFinished);
			}

			@Override
			public void onFinish() {
				Log.i("LOAD", "onFinish");
				showInterstitial();
			}
		};
		mCountDownTimer.start();
	}
}
