/*
 * Inflates the main layout and gives its view pager a SimplefragmentAdapter, built from the
 * support fragment manager and this activity.
 */
package com.example.test.slideview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import emoicons.com.slides.R;

/**
 * The main screen: the 17 tabs of SimplefragmentAdapter under a tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new SimplefragmentAdapter(getSupportFragmentManager(), this));
    }
}
