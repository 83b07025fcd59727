// Plain stand-in for the Google Mobile Ads SDK: the screen full-screen ads run in.
package com.google.android.gms.ads;

public class AdActivity extends android.app.Activity {
}
