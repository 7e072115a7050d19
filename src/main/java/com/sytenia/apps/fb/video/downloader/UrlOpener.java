/*
 * Opens a URL in whatever app handles ACTION_VIEW for it, but only when an active network reports
 * itself connected; otherwise it shows a toast and opens nothing.
 */
package com.sytenia.apps.fb.video.downloader;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

final class UrlOpener {
    static void open(Context context, String url) {
        if (isNetworkAvailable(context)) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(context, "No Internet connection found ! Please ensure Wi-fi or Data connection is on", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports false when the connectivity service is missing or there is no active network.
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;

        // Both connected and available must hold; a network that is available but not yet
        // connected counts as offline.
        if (nInfo != null) connected = nInfo.isConnected() && nInfo.isAvailable();
        return connected;
    }
}
