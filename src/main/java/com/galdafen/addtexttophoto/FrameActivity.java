/*
 * Builds the photo-with-text image. onCreate clears the shared Utility.bitmapFrame, copies the
 * text, colour, size and font from the starting intent onto tvText, and wires the buttons and the
 * touch handler. Picking a photo goes out through an ACTION_GET_CONTENT intent and comes back in
 * onActivityResult, which decodes the photo into Utility.bitmapFrame and shows it. Save is refused
 * until bitmapFrame is set. Once it is, rlFrame, with the photo and the text, is drawn into
 * Utility.bitmapFinal, written as a PNG and ViewMainActivity is opened.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo screen: shows the styled text from TextActivity over a chosen photo; a touch places the
 * text and Save writes both as a PNG into the pictures folder that ViewMainActivity lists.
 */
public class FrameActivity extends Activity implements View.OnClickListener {

	private static final int PICK_PHOTO = 1;
	private RelativeLayout rlFrame;
	private ImageView ivPhoto;
	private TextView tvText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frameactivity);
		// Cleared so that a photo decoded on an earlier visit cannot let Save pass before a photo
		// is picked on this one.
		Utility.bitmapFrame = null;
		bindView();
		init();
		addListener();
	}

	private void bindView() {
		rlFrame = findViewById(R.id.rlFrame);
		ivPhoto = findViewById(R.id.ivPhoto);
		tvText = findViewById(R.id.tvText);
	}

	private void init() {
		Intent in = getIntent();
		tvText.setText(in.getStringExtra("text"));
		tvText.setTextColor(in.getIntExtra("color", Color.BLACK));
		// The default of 18 applies when the extra is absent; setTextSize reads the int as scaled
		// pixels (sp).
		tvText.setTextSize(in.getIntExtra("textsize", 18));
		String typeFace = in.getStringExtra("TYPEFACE");
		// "0" means no font was picked.
		if (typeFace != null && !typeFace.equals("0")) {
			// Any other value is read as a font path inside the app's assets, such as text6.ttf.
			tvText.setTypeface(Typeface.createFromAsset(getAssets(), typeFace));
		}
	}

	private void addListener() {
		findViewById(R.id.btnPhoto).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		rlFrame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The coordinates are relative to rlFrame, so a touch at (50, 60) puts the text's
				// top-left corner 50 px right and 60 px down inside the frame. Returning true
				// consumes the down event, so the following move events also arrive and dragging
				// moves the text.
				tvText.setX(event.getX());
				tvText.setY(event.getY());
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPhoto:
			Intent in = new Intent(Intent.ACTION_GET_CONTENT);
			in.setType("image/*");
			startActivityForResult(in, PICK_PHOTO);
			break;
		case R.id.btnSave:
			// bitmapFrame is set only by a pick in onActivityResult, so here it stands for "a
			// photo has been chosen on this screen".
			if (Utility.bitmapFrame == null) {
				Toast.makeText(this, "Please choose a photo", Toast.LENGTH_SHORT).show();
			} else {
				save();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a different request code leaves the current photo as it is.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			try {
				InputStream is = getContentResolver().openInputStream(data.getData());
				Utility.bitmapFrame = BitmapFactory.decodeStream(is);
				is.close();
				ivPhoto.setImageBitmap(Utility.bitmapFrame);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void save() {
		// The bitmap is sized to rlFrame as laid out on screen. The saved PNG therefore holds what
		// is shown, with the text where the last touch put it, not the photo at its own
		// resolution.
		Utility.bitmapFinal = Bitmap.createBitmap(rlFrame.getWidth(), rlFrame.getHeight(),
				Bitmap.Config.ARGB_8888);
		rlFrame.draw(new Canvas(Utility.bitmapFinal));
		// The name is the current time in milliseconds, so each save makes a new file in the
		// folder that ViewMainActivity lists.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The quality of 100 has no effect here, because PNG is lossless.
			Utility.bitmapFinal.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, ViewMainActivity.class));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
