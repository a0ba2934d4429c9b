/*
 * Robolectric tests of the photo screen, reached the way the app reaches it: text is typed into
 * TextActivity, Done is clicked, and the started intent builds FrameActivity. One test feeds a
 * solid blue photo back as the picker's result, touches the frame, saves, and checks that the
 * saved file holds both the photo's blue and the text's default black. The other test checks that
 * Save without a photo only shows a toast and writes nothing.
 */
package com.galdafen.addtexttophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

	private Activity openFromText() {
		Activity text = Robolectric.setupActivity(TextActivity.class);
		((EditText) text.findViewById(R.id.edtEnterText)).setText("HIM");
		Intent in = MainActivityTest.click(text, R.id.btnTextDone);
		// Building from the intent that Done started carries its text, colour, size and font
		// extras into FrameActivity's init.
		return Robolectric.buildActivity(FrameActivity.class, in).setup().get();
	}

	@Test
	public void savesPhotoWithTextAndListsIt() throws Exception {
		Activity frame = openFromText();
		File photo = File.createTempFile("photo", ".png");
		Bitmap blue = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		PhotosTest.writePng(blue, photo);
		Intent pick = MainActivityTest.click(frame, R.id.btnPhoto);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// receiveResult delivers the picker's answer straight to onActivityResult, with a file Uri
		// that the content resolver can open.
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// A down event at (50, 60) in rlFrame's coordinates; the text view's x and y must then
		// equal those values.
		frame.findViewById(R.id.rlFrame).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		View text = frame.findViewById(R.id.tvText);
		assertEquals(50, text.getX(), 0.1);
		assertEquals(60, text.getY(), 0.1);
		Intent next = MainActivityTest.click(frame, R.id.btnSave);
		assertEquals(ViewMainActivity.class.getName(), next.getComponent().getClassName());
		// The count of 1 holds only if this save is the only file in the folder.
		File[] saved = frame.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		Set<Integer> colours = new HashSet<Integer>();
		// Every pixel is collected. Blue can only come from the photo and black from the text's
		// default colour, so finding both shows the text was drawn over the photo.
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				colours.add(image.getPixel(x, y));
			}
		}
		assertTrue(colours.contains(Color.BLUE) && colours.contains(Color.BLACK));
	}

	@Test
	public void saveWithoutPhotoAsksForOne() {
		Activity frame = openFromText();
		frame.findViewById(R.id.btnSave).performClick();
		assertEquals("Please choose a photo", ShadowToast.getTextOfLatestToast());
		assertEquals(0, frame.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
	}
}
