// Plain stand-in for the Google Mobile Ads SDK: the start-up status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
