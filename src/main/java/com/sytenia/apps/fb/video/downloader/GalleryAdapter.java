/*
 * Each bind takes the entry at that position and fills the cell from it. The title goes into the
 * text view, and Glide loads the entry's uri into the thumbnail. A click listener then starts
 * VideoPlayer with the entry's source as the "video_url" extra. GalleryViewHolder looks up its two
 * views once when it is created, so a bind only sets values on them.
 */
package com.sytenia.apps.fb.video.downloader;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of GalleryActivity: each shows a file's title and thumbnail; a tap plays the file.
 */
final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final Context context;
    /**
     * This holds the caller's list by reference, so the count and each bind read it live. A caller
     * that changes the list must tell the adapter.
     */
    private final ArrayList<VideoInfo> files;

    GalleryAdapter(Context context, ArrayList<VideoInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        VideoInfo file = files.get(position);
        holder.titleView.setText(file.title);
        Glide.with(context).load(file.uri).into(holder.thumbnailView);
        // The listener captures this position's file, so when a recycled holder is bound again,
        // its click target becomes the new entry.
        holder.itemView.setOnClickListener(view -> context.startActivity(
                new Intent(context, VideoPlayer.class).putExtra("video_url", file.source)));
    }

    static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView titleView;

        GalleryViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view.findViewById(R.id.gallery_thumbnail);
            titleView = (TextView) view.findViewById(R.id.gallery_title);
        }
    }
}
