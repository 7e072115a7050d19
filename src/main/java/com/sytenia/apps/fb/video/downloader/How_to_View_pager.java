/*
 * Runs a two-page how-to intro in a ViewPager with tab dots, a skip button and a next/finish
 * button. The pager's adapter builds a text-and-image page at position 0 and an image page at
 * position 1, and each page loads its drawable through Glide. The page-change listener swaps the
 * next button's text and click handler, so on page 1 the button becomes finish, which opens
 * MainActivity. Skip and finish both store AppIntro as false in the app preferences before closing
 * the activity.
 */
package com.sytenia.apps.fb.video.downloader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class How_to_View_pager extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    LinearLayout layoutDots;
    Button skipButton;
    Button nextButton;

    /**
     * Positions other than 0 and 1 yield null; a getCount of 2 keeps the pager from asking for
     * them.
     */
    final class HowToPagerAdapter extends FragmentPagerAdapter {
        HowToPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new HowToTextFragment();
                case 1:
                    return new HowToImageFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    /**
     * Declared static so the framework can recreate it through its no-argument constructor.
     */
    public static final class HowToTextFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.how_to_fragment_1, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            ImageView imageView = (ImageView) view.findViewById(R.id.how_to_1);
            TextView textView = (TextView) view.findViewById(R.id.how_to_text_1);
            // The font is loaded from assets each time the view is created, so the file must be
            // present under assets/fonts.
            Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Helvetica.ttf");
            textView.setTypeface(myCustomFont);


            int imageId = R.drawable.how_to_use_1;
            // Glide is bound to the fragment, so the load follows this fragment's lifecycle.
            Glide.with(this).load(imageId)
                    .into(imageView);

            super.onViewCreated(view, savedInstanceState);

        }
    }

    public static final class HowToImageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.how_to_fragment_2, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            ImageView imageView = (ImageView) view.findViewById(R.id.how_to_iv_2);


            int imageId = R.drawable.how_to_use_2;
            Glide.with(this).load(imageId)
                    .into(imageView);

            super.onViewCreated(view, savedInstanceState);

        }
    }


    /**
     * Shared handler for both buttons, as set in onCreate; once a page change has occurred, the
     * next button has its own listener and no longer reaches this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_next:

                // Next jumps directly to the last page, index 1.
                viewPager.setCurrentItem(1);
                break;

            // Skip records the intro as seen but, unlike finish, does not start MainActivity.
            case R.id.btn_skip:

                SharedPreferences mPrefs = getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE);
                mPrefs.edit().putBoolean("AppIntro", false).apply();
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to__view_pager);

        // Lets the layout draw under the system bars; on KitKat and later the status bar is also
        // made translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        viewPager.setAdapter(new HowToPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Creates one tab per adapter page, which gives the two dot indicators.
        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Not called for the initial page 0, so skip starts with whatever visibility the
                // layout gives it.
                switch (position) {
                    case 0:

                        if (skipButton.getVisibility() != View.INVISIBLE) {
                            skipButton.setVisibility(View.INVISIBLE);
                        }
                        nextButton.setText(R.string.next);
                        // Restores the paging behaviour when the user swipes back from page 1,
                        // since case 1 replaced the listener.
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(1);
                            }
                        });
                        break;

                    case 1:

                        if (skipButton.getVisibility() != View.VISIBLE) {
                            skipButton.setVisibility(View.VISIBLE);
                        }

                        nextButton.setText(R.string.finish);
                        // Replaces the listener so that the press on the last page finishes the
                        // intro instead of paging.
                        nextButton.setOnClickListener((v) -> finishIntro(v));
                        break;
                }
            }

            // Starts MainActivity before finishing, and writes the same preference that skip
            // writes.
            private void finishIntro(View view) {

                Intent intent = new Intent(How_to_View_pager.this, MainActivity.class);
                startActivity(intent);
                getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE).edit().putBoolean("AppIntro", false).apply();
                finish();
            }

        });

    }

}
