/*
 * Logs a fixed info message through LogUtils when Mobile Ads initialization completes, ignoring
 * the reported status; INSTANCE is a shared, stateless listener.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.network.LogUtils;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        LogUtils.logInfo("ADmob initialize complete");
    }
}
