/*
 * Robolectric tests of the saved-photo list, the pager and ViewImage's buttons. Before each test,
 * two blank 40 by 40 PNGs are written to the pictures folder and 1.png is backdated, so the list
 * reads 2.png then 1.png. openSecond runs ViewMainActivity first to fill Utility.filepath, then
 * opens ViewImage at position 1, the older file. delete presses the delete button and then one
 * button of the confirm dialog, and checks that the dialog closes in either case.
 */
package com.galdafen.addtexttophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	private File older;
	private File newer;

	/**
	 * Also used by FrameActivityTest to write its test photo.
	 */
	static void writePng(Bitmap bitmap, File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Before
	public void saveTwo() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		older = new File(dir, "1.png");
		newer = new File(dir, "2.png");
		writePng(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), older);
		writePng(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), newer);
		// Only older is backdated to a fixed earlier time; newer keeps the time it was just
		// written, so older sorts last.
		older.setLastModified(1000000000000L);
	}

	private Activity openSecond() {
		// Opened only for its onResume, which fills Utility.filepath; the pager's adapter reads
		// that list, not the folder.
		Robolectric.setupActivity(ViewMainActivity.class);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ViewImage.class).putExtra("position", 1);
		return Robolectric.buildActivity(ViewImage.class, in).setup().get();
	}

	private void delete(Activity view, int button) {
		view.findViewById(R.id.btnDetele).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listsNewestFirstAndOpensTapped() {
		Activity list = Robolectric.setupActivity(ViewMainActivity.class);
		// Newest first, as absolute paths: 2.png before 1.png.
		assertEquals(Arrays.asList(newer.getPath(), older.getPath()), Utility.filepath);
		GridView grid = (GridView) list.findViewById(R.id.gvImages);
		assertEquals(2, grid.getAdapter().getCount());
		// With two items in the adapter, the empty view must be hidden.
		assertEquals(View.GONE, list.findViewById(R.id.tvEmpty).getVisibility());
		// Position 1 is the second cell, which holds the older file.
		grid.performItemClick(null, 1, 1);
		Intent in = shadowOf(list).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), in.getComponent().getClassName());
		assertEquals(1, in.getIntExtra("position", -1));
	}

	@Test
	public void emptyFolderSaysSo() {
		older.delete();
		newer.delete();
		Activity list = Robolectric.setupActivity(ViewMainActivity.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void pagerOpensAtPosition() {
		ViewPager pager = (ViewPager) openSecond().findViewById(R.id.full_image_view);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void deleteAfterConfirmOnlyAndCloseOnLast() {
		Activity view = openSecond();
		// Cancel must leave both the file and the list unchanged. Delete must remove the shown
		// file, the older one at position 1, from disk and from the list. The screen stays open
		// while one image remains and finishes after the last is deleted.
		delete(view, R.id.btnCancle);
		assertTrue(older.exists());
		assertEquals(2, Utility.filepath.size());
		delete(view, R.id.btnDelete);
		assertFalse(older.exists());
		assertEquals(Arrays.asList(newer.getPath()), Utility.filepath);
		assertFalse(view.isFinishing());
		delete(view, R.id.btnDelete);
		assertFalse(newer.exists());
		assertTrue(view.isFinishing());
	}

	@Test
	public void shareSendsACopyInDownloads() {
		Intent chooser = MainActivityTest.click(openSecond(), R.id.btnShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared Uri points to a copy of the image in the public Downloads folder, and that
		// copy must exist when the chooser is built.
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(copy.exists());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), copy.getParentFile());
	}

	@Test
	public void shareOfAFileRemovedOutsideClosesTheScreen() {
		Activity view = openSecond();
		// The file is removed from disk while it is still in the list, so Share finds no file; the
		// screen must then finish.
		older.delete();
		view.findViewById(R.id.btnShare).performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void likeOpensOwnStorePage() {
		Intent like = MainActivityTest.click(openSecond(), R.id.btnLike);
		// The market details Uri must carry the app's own package name.
		assertEquals(Uri.parse("market://details?id=com.galdafen.addtexttophoto"), like.getData());
	}
}
