/*
 * Lists the files saved in the FBDownloader folder of external storage as a two-column grid,
 * newest first, and supports pull-to-refresh. loadGallery rescans the folder and installs a fresh
 * GalleryAdapter each time it runs, from onCreate and from the swipe listener. onCreate also adds
 * a banner and, unless the starting intent says otherwise, loads an interstitial that
 * onBackPressed checks. Scroll position is saved to a static Bundle in onPause and restored in
 * onResume.
 */
package com.sytenia.apps.fb.video.downloader;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class GalleryActivity extends AppCompatActivity {

    Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    InterstitialAd interstitialAd;
    /**
     * Static, so it outlives this instance; a newly created gallery restores the position saved by
     * whichever instance paused last.
     */
    private static Bundle savedState;
    private final String recyclerStateKey ="recycler_state";

    /**
     * Builds a new adapter from a fresh scan on each call, so a refresh replaces the whole data
     * set rather than updating it.
     */
    private void loadGallery(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView.Adapter adapter = new GalleryAdapter(this, scanDownloadedFiles());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty list when the folder is missing or unreadable: listFiles then gives null,
     * Arrays.sort throws, and the catch swallows the exception.
     */
    private ArrayList<VideoInfo> scanDownloadedFiles() {
        ArrayList<VideoInfo> files = new ArrayList<>();
        String mediaFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FBDownloader/";
        File file = new File(mediaFilePath);
        File[] listOfFiles = file.listFiles();
        try {
            // Newest files first.
            Arrays.sort(listOfFiles, new Comparator<File>(){
                @Override
                public int compare(File f1, File f2) {
                    // Sorts by last-modified time, newest first: a file at 200 compared with one
                    // at 100 returns -1, so the file at 200 sorts first.
                    if(f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else if (f1.lastModified() <f2.lastModified()) {
                        return +1;
                    } else {
                        return  0;
                    }
                }});
            for (int i = 0; i < listOfFiles.length; i++) {
                File currentFile = listOfFiles[i];
                VideoInfo vi = new VideoInfo();
                // The title is the 1-based rank after sorting, so the newest file is titled "1".
                vi.title = (i + 1) + "";
                vi.fileName = currentFile.getName();
                vi.uri = Uri.fromFile(currentFile);
                // source and uri point to the same file, one as an absolute path and one as a file
                // URI.
                vi.source = listOfFiles[i].getAbsolutePath();
                files.add(vi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return files;
    }

    private void refreshGallery() {
        // The scan runs synchronously on the main thread, and the spinner is then held for a fixed
        // 2000 ms before onRefreshFinished hides it, however long the scan took.
        swipeRefreshLayout.setRefreshing(true);
        loadGallery();
        (new Handler()).postDelayed(() -> onRefreshFinished(), 2000);
    }

    private void onRefreshFinished() {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, "Refreshed!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.a.a()) {
            interstitialAd.a.d();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRecyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refreshGallery);

        setTitle("Gallery");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed just above; its up arrow is routed to
        // onBackPressed in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        loadGallery();

        LinearLayout bannerAd = findViewById(R.id.banner_ad_gallery);
        AdView adView = new AdView(this, AppConstants.adPlacementId2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        bannerAd.addView(adView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ad_unit_after_splash_screen));
        // A missing extra counts as true, so the interstitial loads unless the caller explicitly
        // passes false.
        boolean show = this.getIntent().getBooleanExtra("should_show_interstitial_in_next_activiy", true);
        if (show)
            interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the hardware back key, including the
        // interstitial check.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            // A new Bundle is created on each pause; if there is no layout manager it stays empty,
            // and onResume then restores null.
            savedState = new Bundle();
            if (recyclerView.getLayoutManager() != null) {
                Parcelable recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
                savedState.putParcelable(recyclerStateKey, recyclerState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first resume can apply a position saved by
        // an earlier instance.
        if (savedState != null) {
            Parcelable retrievedState = savedState.getParcelable(recyclerStateKey);
            recyclerView.getLayoutManager().onRestoreInstanceState(retrievedState);
        }
    }
}
