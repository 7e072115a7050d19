/*
 * Shows a screen listing twelve in-house app promotions in a vertical list, and goes on to the
 * thank-you screen when back is pressed. onCreate wires the RecyclerView to AdsAdapter.
 * AdsAdapter's bind step pulls headline, body and download-link strings from resource arrays, and
 * icon and promo images from two drawable-id arrays, all indexed by the same adapter position.
 * Tapping a row's button or its promo image looks up that row's link and hands it to UrlOpener.
 * The arrays must line up entry for entry, since index i in each one is read as the same app.
 */
package com.sytenia.apps.fb.video.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class App_Link_like_native_ads extends Activity{

    RecyclerView adsRecyclerView;

    @Override
    public void onBackPressed() {
        // Back does not call super; it starts the thank-you screen and then finishes this
        // activity, so it is removed from the back stack.
        startActivity(new Intent(this,Thank_You_Screen.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_link_like_native_ads);

        adsRecyclerView = (RecyclerView) findViewById(R.id.exit_ads_recycler_view);
        adsRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adsRecyclerView.setHasFixedSize(true);
        adsRecyclerView.setAdapter(new AdsAdapter());

    }

    /**
     * The row count comes from imageIds, so iconIds and the three string arrays must each hold at
     * least as many entries, or binding a later row throws ArrayIndexOutOfBoundsException.
     */
    final class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {

        /**
         * Promo images, one per row; entry i belongs to the same app as iconIds[i] and entry i of
         * each string array.
         */
        int[] imageIds = {
                R.drawable.img_car_racer_game,
                R.drawable.img_status_downloader_for_whatsapp,
                R.drawable.image_route_finder,
                R.drawable.img_music__player_classic_galaxy_apps_studio,
                R.drawable.img_fingerprint_lock_old_galaxy_apps_studio,
                R.drawable.img_fingerpint_green_galaxy_apps_studio,
                R.drawable.img_flashoncall_ad_galaxy_apps_studio,
                R.drawable.img_route_finde_abs_studio,
                R.drawable.img_route_finder_galaxy_apps_world,
                R.drawable.img_fingerprint_lock_white_galaxy_apps_world,
                R.drawable.img_voice_lock_abs_studio,
                R.drawable.img_fingerprint_lock_og_abs_studio
        };
        /**
         * App icons in the same order as imageIds; both arrays hold twelve ids.
         */
        int[] iconIds = {
                R.drawable.in_house_ad_icon_galaxy_apps_studio_car_racer,
                R.drawable.in_house_ad_icon_galaxy_apps_studio_status_downloader,
                R.drawable.inhouse_ad_icon_galaxy_apps_studio_route_finder,
                R.drawable.inhouse_ad_icon_music_player,
                R.drawable.inhouse_ad_icon_fingerprint_original,
                R.drawable.inhouse_ad_icon_fingerprint_green,
                R.drawable.inhouse_ad_icon_flash_on_call,
                R.drawable.inhouse_ad_icon_abs_studio_route_finder,
                R.drawable.inhouse_ad_icon_galaxy_apps_world_route_finder,
                R.drawable.inhouse_ad_icon_galaxy_apps_world_fingerprint_white,
                R.drawable.inhouse_ad_icon_abs_stidio_voice_lock,
                R.drawable.inhouse_ad_icon_abs_studio_fingerprint
        };

        @Override
        public final AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflate the layout of a single ad item.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_video_downloader_ad,
                    viewGroup, false);
            return new AdViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            // Twelve rows, taken from the promo image array's length.
            return imageIds.length;
        }

        @Override
        public final void onBindViewHolder(AdViewHolder holder, int position) {
            // Uses getAdapterPosition rather than the position argument, and reloads both string
            // arrays from resources on every bind.
            holder.bodyView.setText(getResources().getStringArray(R.array.app_body_for_recycler_view)[holder.getAdapterPosition()]);
            holder.headlineView.setText(getResources().getStringArray(R.array.app_hedline_for_recycler_view)[holder.getAdapterPosition()]);

            // Glide is given the application context, so these loads follow the application's
            // lifecycle rather than this activity's.
            Context context = getApplicationContext();
            int iconId = iconIds[holder.getAdapterPosition()];
            Glide.with(context).load(iconId)
                    .into(holder.appIconView);

            int imageId = imageIds[holder.getAdapterPosition()];
            Glide.with(context).load(imageId)
                    .into(holder.downloaderImageView);

            // Listeners are set again on every bind and capture the holder, not a position, so a
            // click reads the row's adapter position at the moment of the click.
            holder.callToActionButton.setOnClickListener(view -> onButtonClicked(holder, view));
            holder.downloaderImageView.setOnClickListener(view -> onImageClicked(holder,view));
        }

        /**
         * Looks up the download-link array entry at the holder's current position and passes it to
         * UrlOpener with the application context.
         */
        private void onButtonClicked(AdViewHolder holder, View view) {

            String [] downloadLinks = getResources().getStringArray(R.array.app_download_link_for_recycler_view);
            String link = downloadLinks[holder.getAdapterPosition()];

            UrlOpener.open(getApplicationContext(), link);

        }

        /**
         * Does the same lookup as onButtonClicked, so the promo image acts as a second
         * call-to-action for the same link.
         */
        private void onImageClicked(AdViewHolder holder, View view) {
            String [] downloadLinks = getResources().getStringArray(R.array.app_download_link_for_recycler_view);
            String link = downloadLinks[holder.getAdapterPosition()];

            UrlOpener.open(getApplicationContext(), link);
        }

        /**
         * Caches the five child views of one inflated row, so binding does not repeat the
         * findViewById lookups.
         */
        final class AdViewHolder extends RecyclerView.ViewHolder {
            /**
             * The {@link ImageView} that shows the advertised app's icon.
             */
            ImageView appIconView;
            /**
             * The {@link ImageView} that shows the advertised app's promo image.
             */
            ImageView downloaderImageView;
            /**
             * The {@link TextView} that shows the ad's headline.
             */
            TextView headlineView;
            /**
             * The {@link TextView} that shows the ad's text.
             */
            TextView bodyView;
            /**
             * The {@link AppCompatButton} button that allows an app download to happen.
             */
            AppCompatButton callToActionButton;

            /**
             * Create a {@link AdViewHolder} and hold references to the individual ad components.
             */
            AdViewHolder(View view) {
                super(view);
                // Set up references to all of the individual ad components.
                appIconView = (ImageView) view.findViewById(R.id.inhouse_fb_downloader_app_icon);
                downloaderImageView = (ImageView) view.findViewById(R.id.fb_downloader_img);
                headlineView = (TextView) view.findViewById(R.id.inhouse_fb_downloader_headline);
                bodyView = (TextView) view.findViewById(R.id.inhouse_fb_downloader_body);
                callToActionButton = (AppCompatButton) view.findViewById(R.id.inhouse_fb_downloader_call_to_action);
            }
        }
    }
}
