// Plain stand-in for Facebook's Audience Network SDK: never initialized.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean isInitialized(Context context) {
        return false;
    }
}
