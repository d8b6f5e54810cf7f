/*
 * Pages through the themes in Theme.COLOR_THEME, one BackView per theme. Tapping a page returns
 * its index as the "back_index" extra with RESULT_OK and closes the activity.
 */
package com.landalin.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.utils.Theme;

public class SelectBackColorAdapter extends PagerAdapter {

    Context context;
    Activity activity;
    LayoutInflater inflater;

    public SelectBackColorAdapter(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    @Override
    public int getCount() {
        return Theme.COLOR_THEME.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the BackView itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        BackView itemView = new BackView(activity, Theme.COLOR_THEME[position]);
        // add listener for item view
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // position is final so the listener keeps the index of its own page.
                intent.putExtra("back_index", position);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        // add itemView to viewpager
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same BackView that instantiateItem added and returned.
        container.removeView((BackView) object);
    }
}
