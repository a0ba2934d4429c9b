/*
 * Robolectric tests of the text screen: the font row, the size bar, the colour dialog and Done.
 * pickColour opens the colour dialog, sets one of its bars and presses OK or Cancel, then idles
 * the main looper so the dialog's callbacks run. Done is checked for refusing blank text and for
 * the extras it hands to FrameActivity, both the defaults and the values after a font and a colour
 * are picked.
 */
package com.galdafen.addtexttophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets a fresh TextActivity and no
	 * state carries over between tests.
	 */
	private final Activity text = Robolectric.setupActivity(TextActivity.class);
	private final EditText edit = (EditText) text.findViewById(R.id.edtEnterText);

	private void pickColour(int bar, int value, int button) {
		text.findViewById(R.id.btnFontColor).performClick();
		// The dialog's view is ColorDialog's layout: child 0 is the swatch and children 1 to 3 are
		// the red, green and blue bars. Setting a bar's progress runs the dialog's listener just
		// as a drag would.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(bar)).setProgress(value);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fontRowSetsTheTypeface() {
		text.findViewById(R.id.btnFontStyle).performClick();
		ViewGroup row = (ViewGroup) text.findViewById(R.id.llFont);
		// Children 0 and 1 are hidden spacers, and child n holds font text(n+1).ttf, so child 3 is
		// text4.ttf and child 5 is text6.ttf. The picked font's button is disabled until another
		// font is picked.
		assertEquals(20, row.getChildCount());
		assertEquals(View.INVISIBLE, row.getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, row.getChildAt(2).getVisibility());
		row.getChildAt(3).performClick(); // text4.ttf, a bold oblique face
		assertTrue(edit.getTypeface().isBold() && edit.getTypeface().isItalic());
		assertFalse(row.getChildAt(3).isEnabled());
		row.getChildAt(4).performClick();
		assertTrue(row.getChildAt(3).isEnabled());
		assertFalse(edit.getTypeface().isItalic());
	}

	@Test
	public void sizeBelowTenSnapsToTenWhenTheDragEnds() {
		text.findViewById(R.id.btnFontSize).performClick();
		SeekBar bar = (SeekBar) text.findViewById(R.id.sbTextSize);
		assertEquals(18, bar.getProgress());
		// Setting the progress to 4 only moves the bar. The snap up to the minimum of 10 happens
		// when the drag ends, so onStopTrackingTouch is called by hand.
		bar.setProgress(4);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(10, bar.getProgress());
		// getTextSize returns pixels, so the expected value is 10 sp times scaledDensity; at a
		// density of 1 that is 10.
		assertEquals(10 * text.getResources().getDisplayMetrics().scaledDensity, edit.getTextSize(), 0.01);
	}

	@Test
	public void colourDialogOkSetsAndCancelKeeps() {
		// Bar 1 at 255 over black's zero channels gives red. The Cancel that follows, with blue
		// added, must keep the red.
		pickColour(1, 255, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.RED, edit.getCurrentTextColor());
		pickColour(2, 255, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.RED, edit.getCurrentTextColor());
		// The dialog starts at the picked red, so adding blue gives magenta.
		pickColour(3, 255, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.MAGENTA, edit.getCurrentTextColor());
	}

	@Test
	public void doneRefusesBlankTextElseOpensFrame() {
		edit.setText("  ");
		text.findViewById(R.id.btnTextDone).performClick();
		assertEquals("Please enter a Text", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(text).getNextStartedActivity());
		edit.setText("Hi");
		Intent frame = MainActivityTest.click(text, R.id.btnTextDone);
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
		// The text is sent padded, with three spaces before the typed "Hi" and two after it.
		assertEquals("   Hi  ", frame.getStringExtra("text"));
		assertEquals(Color.BLACK, frame.getIntExtra("color", 0));
		assertEquals(18, frame.getIntExtra("textsize", 0));
		// "0" is sent when no font was picked; FrameActivity skips it and keeps the default
		// typeface.
		assertEquals("0", frame.getStringExtra("TYPEFACE"));
		text.findViewById(R.id.btnFontStyle).performClick();
		((ViewGroup) text.findViewById(R.id.llFont)).getChildAt(5).performClick();
		// Blue at 255 over black gives blue, and the font at child 5 is sent as its asset name.
		pickColour(3, 255, DialogInterface.BUTTON_POSITIVE);
		frame = MainActivityTest.click(text, R.id.btnTextDone);
		assertEquals(Color.BLUE, frame.getIntExtra("color", 0));
		assertEquals("text6.ttf", frame.getStringExtra("TYPEFACE"));
	}
}
