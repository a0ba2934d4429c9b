/*
 * Serves ViewImage's pager one full image for each path. setCursor must run before the pager asks
 * getCount, because paths is null until then. paths refers to the same list object as
 * Utility.filepath, not a copy, so removals from that list change the count. If Utility.filepath
 * is replaced by a new list, setCursor has to be called again.
 */
package com.galdafen.addtexttophoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of ViewImage: one ImageView for each path in Utility.filepath.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final Context context;
	private List<String> paths;

	public ViewPagerAdapter(Context context) {
		this.context = context;
	}

	public void setCursor() {
		paths = Utility.filepath;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a page matches only its
		// own view.
		return view == object;
	}
}
