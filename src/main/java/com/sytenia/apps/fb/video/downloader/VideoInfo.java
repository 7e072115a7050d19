/*
 * A plain holder for one video's title, file name, source text and Uri; package code creates it
 * and fills it field by field.
 */
package com.sytenia.apps.fb.video.downloader;

import android.net.Uri;

public final class VideoInfo {
    String title, fileName, source;
    Uri uri;

    VideoInfo() {
    }
}
