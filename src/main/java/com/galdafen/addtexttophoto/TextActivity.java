/*
 * Text-entry screen where the user types a caption and chooses its style, size and colour before
 * moving to FrameActivity. Font Style rebuilds a horizontal row of 20 asset fonts. Font Size wires
 * a seek bar that resizes the preview live. Font Color opens ColorDialog. Done packs text, colour,
 * size and font file name into the intent field `in`, then either shows a loaded interstitial
 * (whose close handler starts that intent) or starts it at once. `in` must be built before
 * loadFrame runs.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdafen.addtexttophoto.colorPicker.ColorDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TextActivity extends Activity implements View.OnClickListener {

	private EditText edtEnterText;
	private String userEnterString;
	private Intent in;
	private InterstitialAd interstitial;
	/**
	 * Sent when no colour has been picked.
	 */
	private int lastcolor = Color.BLACK;
	/**
	 * 0 means no colour picked yet; a picked colour whose int value is 0 is also treated as
	 * unpicked, so lastcolor is sent instead.
	 */
	private int color = 0;
	private TextView tvTextStyle;

	Button btnFontStyle;
	/**
	 * Starting size, also used to position the seek bar when Font Size is first opened.
	 */
	int textSize = 18;
	
	private RelativeLayout llFontSize;
	private SeekBar sbTextSize;
	private LinearLayout llFont;

	/**
	 * Index in alTextStyle of the style row currently disabled to mark it as selected; it starts
	 * at 0, so the first tap re-enables entry 0.
	 */
	private int position;
	private int i;
	private ArrayList<TextView> alTextStyle;
	ImageView ivArrow;
	private HorizontalScrollView hsvStyle;
	/**
	 * Sent as the TYPEFACE extra when no font row has been tapped; otherwise it holds an asset
	 * file name such as text5.ttf.
	 */
	private String typeFace = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textactivity);

		// The ad is requested before the views are bound, so it can load while the user types.
		loadAd();
		bindView();
		init();
		addListener();
		// The arrow and size panel stay hidden until the matching button is pressed.
		ivArrow.setVisibility(View.INVISIBLE);
		llFontSize.setVisibility(View.INVISIBLE);
	}

	private void bindView() {
		
		btnFontStyle = findViewById(R.id.btnFontStyle);
		findViewById(R.id.btnFontSize).setOnClickListener(this);
		findViewById(R.id.btnFontColor).setOnClickListener(this);
		findViewById(R.id.btnTextDone).setOnClickListener(this);

		llFont = findViewById(R.id.llFont);
		edtEnterText = findViewById(R.id.edtEnterText);
		llFontSize = findViewById(R.id.llFontSize);
		sbTextSize = findViewById(R.id.sbTextSize);
		ivArrow = findViewById(R.id.ivArrow);
		hsvStyle = findViewById(R.id.hsvStyle);
	}

	private void init() {
		alTextStyle = new ArrayList<TextView>();
	}

	private void addListener() {
		
		btnFontStyle.setOnClickListener(this);
	}

	@SuppressWarnings("unused")
	private void loadAd() {
		try{
			NativeExpressAdView nAd = findViewById(R.id.adViewN);
			AdRequest nativeRequest = new AdRequest.Builder().build();
			nAd.loadAd(nativeRequest);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
			interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					loadFrame();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTextDone:
			// The text is padded with three leading and two trailing spaces, but the emptiness
			// check uses the trimmed raw input, so spaces alone are rejected.
			userEnterString = "   "+edtEnterText.getText().toString()+"  ";
			
			if (edtEnterText.getText().toString().trim().length() == 0) {
				Toast.makeText(this, "Please enter a Text",
						Toast.LENGTH_SHORT).show();
			} else {
				in = new Intent(this, FrameActivity.class);
				edtEnterText.setTextSize(textSize);
				in.putExtra("text", userEnterString);
				if(color == 0){
				in.putExtra("color", lastcolor);
				}
				else {
					in.putExtra("color", color);
				}
				in.putExtra("textsize", textSize);
				in.putExtra("TYPEFACE", typeFace);
				// When the ad shows, the intent is started from onAdClosed; otherwise it starts
				// here.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					loadFrame();
				}
			}
			break;
		case R.id.btnFontStyle:
			
			hsvStyle.setVisibility(View.VISIBLE);
			ivArrow.setVisibility(View.VISIBLE);
			llFont.setVisibility(View.VISIBLE);
			llFontSize.setVisibility(View.INVISIBLE);
			// Each press rebuilds the font rows, but alTextStyle is not cleared, so it gains 20
			// entries per press. For example, on the second opening the third row sits at index
			// 22, and indexOf still finds the tapped view.
			llFont.removeAllViews();

			for (i = 0; i < 20; i++) {
				View view = getLayoutInflater()
						.inflate(R.layout.h_activity, llFont, false);
				 tvTextStyle = view
						.findViewById(R.id.tvTextStyle);
				alTextStyle.add(tvTextStyle);

				// Fonts are loaded from asset files named text1.ttf through text20.ttf, one per
				// row.
				Typeface font = Typeface.createFromAsset(getAssets(),
						"text" + (i + 1) + ".ttf");
				tvTextStyle.setTypeface(font);
				tvTextStyle.setEnabled(true);
				// The rows for text1.ttf and text2.ttf are hidden but still added to the layout
				// and list.
				if (i == 0 || i == 1) {
						tvTextStyle.setVisibility(View.INVISIBLE);
				}
				tvTextStyle.setTag("text" + (i + 1) + ".ttf");
				tvTextStyle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Re-enables the previously chosen row before disabling the tapped one, so
						// exactly the latest choice appears disabled.
						alTextStyle.get(position).setEnabled(true);

						position = alTextStyle.indexOf(v);
						alTextStyle.get(position).setEnabled(false);

						// The tag holds the asset file name; the same string is later sent to
						// FrameActivity.
						typeFace = (String) v.getTag();

						Typeface chosenFont = Typeface.createFromAsset(getAssets(),
								typeFace);
					
						edtEnterText.setTypeface(chosenFont);
					}
				});
				
				llFont.addView(view);
			}
			  
			break;
		case R.id.btnFontSize:
			hsvStyle.setVisibility(View.INVISIBLE);
			ivArrow.setVisibility(View.INVISIBLE);
			llFontSize.setVisibility(View.VISIBLE);
			llFont.setVisibility(View.INVISIBLE);
			// The listener is replaced on every press of Font Size rather than once at startup.
			sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

					// Sizes below 10 are allowed while dragging; on release the size snaps to 10.
					// For example, dragging to 4 shows 4 until the finger lifts, then
					// setProgress(10) fires onProgressChanged and applies 10.
					if (textSize < 10) {
						textSize = 10;
						sbTextSize.setProgress(textSize);
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					textSize = progress;
					edtEnterText.setTextSize(textSize);

					Log.d("TAG", "PROGRESS VALUE" + sbTextSize);
				}
			});
			// Setting the progress fires onProgressChanged, which applies the current size to the
			// preview.
			sbTextSize.setProgress(textSize);
			break;

		case R.id.btnFontColor:
			ivArrow.setVisibility(View.INVISIBLE);
			// The dialog opens at the picked colour, or 0 if none; onOk stores the new colour for
			// Done and tints the preview, while cancel changes nothing.
			ColorDialog dialog = new ColorDialog(this,color, new ColorDialog.OnAmbilWarnaListener() {
                 @Override
                 public void onOk(ColorDialog dialog, int color) {
                	 colorChanged(color);
                	 edtEnterText.setTextColor(color);
                 }
                 @Override
                 public void onCancel(ColorDialog dialog) {
                        // cancel was selected by the user
                 }
        });

        dialog.show();
			break;
		}
	}

	/**
	 * Relies on `in` having been built by the Done branch; both callers run only after that.
	 */
	private void loadFrame() {
		startActivity(in);
	}
	
	 public class color  {
         int color;
         public color (int value) {
             color = value;
         }
         public int getColor() {
             return color;
         }
         public void setColor(int value) {
             color = value;
         }
	 }
	
	 /**
	  * Stores the dialog's choice in the field that the Done branch reads.
	  */
	 public void colorChanged(int color) {
		 this.color  = color;
     }
	
}
