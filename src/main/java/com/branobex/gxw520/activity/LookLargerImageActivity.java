/*
 * Pages through images full screen. The caller passes a list of image strings and a start index,
 * and each page is a FragmentlookLargerImage built from one string of that list.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentlookLargerImage;
import com.branobex.gxw520.widget.LazyViewPager;

import java.util.ArrayList;

/**
 * 图片放大展示界面
 */

public class LookLargerImageActivity extends AppCompatActivity {
    private ImageView image_back;
    private LazyViewPager mViewPager;
    private ArrayList<String> list_images = new ArrayList<>();
    private int mPosition;

    /** 开启本界面 */
    public static void openLookLargerImageActivity(Context mContext,int position,ArrayList<String> images) {
        Intent intent = new Intent(mContext, LookLargerImageActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("images",images);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_larger_image);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        // The Intent's list replaces the empty starting list. The adapter reads this field for
        // both its page count and its pages.
        list_images = intent.getStringArrayListExtra("images");
        image_back = (ImageView) findViewById(R.id.image_back);
        mViewPager = (LazyViewPager) findViewById(R.id.viewPager);
        LazyViewPagerAdapter lazyViewPagerAdapter = new LazyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(lazyViewPagerAdapter);
        // Set after setAdapter, so the pager already has pages to move to.
        mViewPager.setCurrentItem(mPosition);

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager. getItem is called
     * only when no fragment exists yet for that index.
     */
    class LazyViewPagerAdapter extends FragmentPagerAdapter {

        public LazyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentlookLargerImage.getFragment(list_images.get(position));
        }

        @Override
        public int getCount() {
            return list_images.size();
        }
    }
}
