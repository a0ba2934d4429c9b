/*
 * Full-screen pager over the images listed in Utility.filepath, opened at the index passed as the
 * "position" extra. Delete removes both the file and its path, then reattaches the adapter. Share
 * copies the showing page to a PNG in Downloads and offers it through a chooser. Like opens this
 * app's store page. The path list must be filled before launch, since onCreate, getPos and the
 * delete and share handlers all index into it.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class ViewImage extends Activity implements View.OnClickListener {

	private ViewPagerAdapter adapter;
	private ViewPager myPager;
	private Bitmap bmp;
	/**
	 * Refreshed from the pager by getPos before each delete or share, so it tracks the page on
	 * screen.
	 */
	private int currentPos;
	private int position;
	private Dialog dialog;
	private Button btnDelete;
	private Button btnCancle;
	private InterstitialAd interstitial;
	TextView text;
	ImageView imageview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);
		loadAd();
		bindView();
		init();
		addListener();

		Intent i = getIntent();
		position = i.getExtras().getInt("position");
		adapter = new ViewPagerAdapter(ViewImage.this);
		myPager = findViewById(R.id.full_image_view);
		adapter.setCursor();
		myPager.setAdapter(adapter);

		myPager.setCurrentItem(position);
		// Decodes only the starting page; sharing reads the page showing at tap time instead.
		bmp = BitmapFactory.decodeFile(Utility.filepath.get(position));
	}

	/**
	 * Copies the current page's image to a timestamped PNG in public Downloads and returns its
	 * file Uri, or null when the page cannot be read or the copy cannot be written. PNG ignores
	 * the quality value 80.
	 */
	public Uri getLocalBitmapUri(Bitmap bmp) {
		Uri bmpUri = null;
		try {
			File file = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"share_image_" + System.currentTimeMillis() + ".png");
			// Creates Downloads if it is missing, so opening the output stream does not fail for
			// that reason.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				currentPos = getPos();
				String ImagePath = Utility.filepath.get(currentPos);
				File f = new File(ImagePath);
				Bitmap imageBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (imageBitmap == null) {
					// Throwing makes the method return null, which the share handler answers by
					// closing the activity.
					throw new IOException("Cannot read " + ImagePath);
				}

				imageBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			} finally {
				out.close();
			}
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	private void bindView() {
		findViewById(R.id.btnDetele).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		findViewById(R.id.btnLike).setOnClickListener(this);
	}

	private void init() {
	}

	private void addListener() {

	}

	@SuppressWarnings("unused")
	private void loadAd() {
		NativeExpressAdView nAd = findViewById(R.id.adViewN);
		AdRequest nativeRequest = new AdRequest.Builder().build();
		nAd.loadAd(nativeRequest);
	}

	private int getPos() {
		// currentPos starts at 0, so this normally returns the pager's current page.
		if (currentPos >= 0) {
			currentPos = myPager.getCurrentItem();
		} else {
			currentPos = 0;
		}
		return currentPos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDetele:
			dialog = new Dialog(this);
			// Android requires window features to be requested before setContentView.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.delete_dialog);
			btnDelete = dialog.findViewById(R.id.btnDelete);
			btnCancle = dialog.findViewById(R.id.btnCancle);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				private String ImagePath;

				@Override
				public void onClick(View v) {
					currentPos = getPos();
					// file path of image
					Log.d("tag", "Cureent Pos:_"+currentPos);
					ImagePath = Utility.filepath.get(currentPos);
					File f = new File(ImagePath);
					boolean deleted = f.delete();
					adapter.notifyDataSetChanged();
					// The size is checked before removal, so deleting the only remaining image
					// closes the viewer.
					if (Utility.filepath.size() <= 1) {
						ViewImage.this.finish();
					}
					// The path is removed only when the file was deleted, so the list keeps
					// matching the files on disk.
					if (deleted) {
						Utility.filepath.remove(currentPos);
						// Reattaching the adapter makes the pager rebuild its pages from the
						// shortened list.
						myPager.setAdapter(adapter);
						// Deleting the last page leaves currentPos equal to the new size. For
						// example, with three paths, deleting index 2 leaves size 2, and the pager
						// is asked for item 2.
						if (currentPos >= Utility.filepath.size()) {
							myPager.setCurrentItem(Utility.filepath.size());
						} else if(currentPos >= 0){
						myPager.setCurrentItem(currentPos);
						}
					}
					dialog.dismiss();
				}
			});
			btnCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			dialog.show();
			break;

		case R.id.btnShare:
			// The bmp argument is not read; the current page is decoded afresh inside
			// getLocalBitmapUri.
			Uri bmpUri = getLocalBitmapUri(bmp);
			if (bmpUri != null) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.setType("image/*");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			} else {
				// A failed copy closes the viewer instead of sharing.
				finish();
			}
			break;
		case R.id.btnLike:
			loadLike();
			break;
		}
	}

	private void loadLike() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		// Opens the store page for this app's own package.
		intentR.setData(Uri.parse("market://details?id="+ getPackageName()));
		startActivity(intentR);
	}
}
