/*
 * Holds shared static strings: a preferences file name and three ad placement identifiers.
 */
package com.sytenia.apps.fb.video.downloader;

final class AppConstants {

    static String prefsName = "PREFS";
    static String adPlacementId1 = "YOUR_FB_PLACEMENT_ID_1";
    static String adPlacementId2 = "YOUR_FB_PLACEMENT_ID_2";
    static String adPlacementId3 = "YOUR_FB_PLACEMENT_ID_3";
}
