/*
 * Writes the is_ads_remove boolean into the private ads_remove preferences file, the same file and
 * key the payment test reads back.
 */
package com.kb.cadcam1.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsRemove {
    SharedPreferences prefs;

    public AdsRemove(Context context) {
        prefs = context.getSharedPreferences("ads_remove", Context.MODE_PRIVATE);
    }

    public void setIsAdsRemove(boolean isAdsRemove) {
        prefs.edit().putBoolean("is_ads_remove", isAdsRemove).apply();
    }
}
