package app.network

import android.app.Activity
import android.content.Intent
import android.net.Uri

object InfoActionHelper {
    /** Opens the app's page in the store. */
    @JvmStatic
    fun perform(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
