package app.ads

/** Told once per show: true when the ad was shown. */
fun interface AdShowCallback {
    fun onReportResult(shown: Boolean)
}
