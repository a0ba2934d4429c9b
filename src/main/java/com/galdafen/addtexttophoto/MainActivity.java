/*
 * Home screen whose Start and View buttons open TextActivity and ViewMainActivity. If an
 * interstitial has loaded, the button shows it first and the ad's close handler navigates instead.
 * The shared id field carries which button was pressed from the click handler to that close
 * handler. Other controls open the store search, a store page or the privacy policy in a viewer.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

//main class setting home screen on create

@SuppressWarnings("deprecation")

public class MainActivity extends Activity implements View.OnClickListener {

	private InterstitialAd interstitial;
	/**
	 * Set by each click handler before an ad may show; onAdClosed switches on it to pick the
	 * screen to open.
	 */
	protected int id;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		addListener();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate gives a fresh interstitial and native ad each time
		// the screen returns to the foreground.
		loadAd();
	}
	
	private void addListener() {
		
		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				id = R.id.btnStart;
				// With no loaded ad, the button navigates directly; otherwise navigation waits for
				// onAdClosed.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					loadStart();
				}
				
			}
		});
		
		findViewById(R.id.btnView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				id = R.id.btnView;
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					loadView();
				}
				
			}
		});
		
		findViewById(R.id.imgGetMore).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadGetMore();
			}
		});
		
		findViewById(R.id.tvPolicy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadPrivacy();
			}
		
		});
		
		// These three images share the activity's onClick, which reads each view's tag as a
		// package name.
		findViewById(R.id.imgApp1).setOnClickListener(this);
		findViewById(R.id.imgApp2).setOnClickListener(this);
		findViewById(R.id.imgApp3).setOnClickListener(this);
	}
	
	private void loadPrivacy() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		intentR.setData(Uri.parse(Utility.Privacy_policy));
		startActivity(intentR);
		
	}

	@SuppressWarnings("unused")
	private void loadAd() {
		// Any exception while setting up ads is printed and swallowed, which can leave
		// interstitial null or unloaded; the click handlers then navigate without an ad.
		try {
			NativeExpressAdView nAd = findViewById(R.id.adViewN);
			AdRequest nativeRequest = new AdRequest.Builder().build();
			nAd.loadAd(nativeRequest);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
			interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					
					// Any id other than the two buttons falls to default, so closing the ad
					// navigates nowhere.
					switch (id) {
					case R.id.btnStart:
						loadStart();
						break;
					case R.id.btnView:
						loadView();
						break;
					default:
						break;
					}
					// Requests another ad after each close, so a later button press can show one
					// again.
					requestNewInterstitial();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadView() {
		Intent in = new Intent(this, ViewMainActivity.class);
		startActivity(in);

	}

	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		// Opens a store search for apps by the developer name in Utility.
		intentG.setData(Uri.parse("market://search?q=pub:" + Utility.DEV_ACC_NAME));
		startActivity(intentG);
		
	}

	@SuppressWarnings("static-access")
	private void loadStart() {
		Intent in = new Intent(this, TextActivity.class);
		startActivity(in);
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	private void loadGetApp() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		// tag comes from the clicked image; a view without a tag yields the text "null" in the
		// URI.
		intentR.setData(Uri.parse("market://details?id="+ tag));
		startActivity(intentR);
	}

	@Override
	public void onClick(View v) {
		tag = (String) v.getTag();
		// 101 matches neither button case, so a later onAdClosed takes the default branch.
		id = 101;
		loadGetApp();
	}
}
