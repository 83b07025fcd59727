package app.launch

import app.ads.AdConfigHolder

/** Told once a full-screen ad flow ends, shown or not. */
abstract class AdCallback {
    /** clicked: the ad was clicked; the click flag is consumed here. */
    open fun onFinish(clicked: Boolean) {
        AdConfigHolder.clicked = false
    }
}
