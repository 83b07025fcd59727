package app.ads

/** Told when an ad is ready (from the cache or a load). */
fun interface AdLoadListener {
    fun onAdEvent(ad: Any?)
}
