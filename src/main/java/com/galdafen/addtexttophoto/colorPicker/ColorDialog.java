/*
 * Builds an AlertDialog whose view is a swatch above three SeekBars. The bars hold red, green and
 * blue from 0 to 255 and start at the given colour's channels. Each bar change recolours the
 * swatch through getColor, and OK passes the result of that same getColor to listener.onOk.
 * Because the colour is rebuilt from the bars alone, any alpha in the starting colour is dropped.
 */
package com.galdafen.addtexttophoto.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: red, green and blue bars (0-255) start at the given colour and a swatch shows
 * the current one; OK hands the opaque colour to the listener, Cancel only tells it.
 */
public class ColorDialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnAmbilWarnaListener {
		void onOk(ColorDialog dialog, int color);

		void onCancel(ColorDialog dialog);
	}

	private final SeekBar[] bars = new SeekBar[3];
	private final View swatch;
	private final AlertDialog dialog;

	public ColorDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		// The swatch is child 0 of the layout and the bars are children 1 to 3, in red, green,
		// blue order. TextActivityTest reaches the bars by these indexes.
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 100);
		int[] parts = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// The progress is set before the listener is attached, so no callback fires here; the
			// swatch is coloured once, after the loop.
			bars[i].setProgress(parts[i]);
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		swatch.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(ColorDialog.this, getColor());
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorDialog.this);
					}
				}).create();
	}

	private int getColor() {
		// Color.rgb gives full alpha: bars at 255, 0 and 255 give opaque magenta.
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A change to any bar, whether from the user or from code, recolours the swatch from all
		// three bars.
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
