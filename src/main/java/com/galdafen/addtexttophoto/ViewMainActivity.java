/*
 * Shows the saved images as a grid. onResume reads the app's pictures folder, sorts it newest
 * first and stores the absolute paths in Utility.filepath, and the grid's adapter is built on that
 * list. A tap opens ViewImage with the tapped position, which indexes the same list, so the order
 * set here decides which image ViewImage opens on.
 */
package com.galdafen.addtexttophoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * My photos: a grid of the images saved in the pictures folder, newest first; a tap opens
 * ViewImage at that position of Utility.filepath.
 */
public class ViewMainActivity extends Activity implements AdapterView.OnItemClickListener {

	private GridView gvImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		gvImages = findViewById(R.id.gvImages);
		// The empty view replaces the grid whenever the adapter has no items, for example when the
		// folder is empty or cannot be listed.
		gvImages.setEmptyView(findViewById(R.id.tvEmpty));
		gvImages.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a return after a delete shows the shorter list.
		Utility.filepath = new ArrayList<String>();
		// listFiles returns null when the folder cannot be listed; the list then stays empty.
		File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					// Comparing b to a puts larger times first: with times 2000 and 1000, the file
					// at 2000 comes first.
					return Long.compare(b.lastModified(), a.lastModified());
				}
			});
			for (File f : files) {
				Utility.filepath.add(f.getAbsolutePath());
			}
		}
		// Resource id 0 is passed because getView builds each cell itself instead of inflating a
		// layout.
		gvImages.setAdapter(new ArrayAdapter<String>(this, 0, Utility.filepath) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = new ImageView(getContext());
				// Each cell is as wide as its column and 150 px tall. The full file is decoded and
				// then centre-cropped to fill the cell.
				iv.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 150));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
				return iv;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent(this, ViewImage.class);
		in.putExtra("position", position);
		startActivity(in);
	}
}
