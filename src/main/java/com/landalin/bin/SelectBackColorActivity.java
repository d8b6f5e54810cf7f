/*
 * Builds the whole screen in code, with no layout file: a single ViewPager becomes the content
 * view, and its pages come from SelectBackColorAdapter, which is given this activity.
 */
package com.landalin.bin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.landalin.viewpager.SelectBackColorAdapter;

/**
 * Pages through the themes; the adapter returns the tapped page as "back_index".
 */
public class SelectBackColorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new SelectBackColorAdapter(this));
		setContentView(pager);
	}
}
