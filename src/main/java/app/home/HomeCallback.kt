/*
 * Acts as ad-load listener, LiveData observer and ad-show callback for HomeFragment, with the
 * constructor's type choosing what each event does. As a load listener, type 0 marks the connect
 * ad as ready through fragment.isVisibleFlag, which LoadAdMeasureTimeCoroutine polls. Any other
 * type, such as the 5 that LoadAdsCoroutine passes, shows the home ad once it loads. As an
 * observer, types 1, 2 and 3 update the info text, handle a chosen server group and show the
 * connection timer. Any other type reads a JSON string array into an info dialog.
 */
package app.home

import androidx.lifecycle.Observer
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdLoadListener
import app.ads.AdShowCallback
import app.dialog.DialogDismissListener
import app.network.JsonUtils
import app.network.LogUtils
import app.ui.ClickHandler
import norvitix.fast.free.proxy.MainActivity
import norvitix.fast.free.proxy.model.ServerGroupBean
import norvitix.fast.free.proxy.ui.home.HomeFragment
import norvitix.fast.free.proxy.ui.report.ReportActivity
import java.util.Locale
import app.ads.AdConfigHolder

class HomeCallback constructor(private val fragment: HomeFragment, private val type: Int) : AdLoadListener, Observer<Any?>, AdShowCallback {

    override fun onAdEvent(ad: Any?) {
        when(type) {
            0 -> {
                fragment.isVisibleFlag = true
            }
            else -> {
                // The fragment must be attached to a MainActivity, or this cast fails.
                val activity = fragment.context as MainActivity
                AdConfigHolder.showAd("HOME_AD", activity, fragment.binding.adContainer) { }
            }
        }
    }

    /**
     * The report screen opens only when b is true, but adShowing is cleared in either case.
     */
    override fun onReportResult(b: Boolean) {
        if(b){
            fragment.startActivity(Intent(fragment.context,ReportActivity::class.java))
        }
        fragment.adShowing = false
    }

    override fun onChanged(emitData: Any?) {
        when(type) {
            1-> {
                fragment.binding.infoText.text = emitData as String?
            }
            2-> {
                // A null bean is ignored.
                val bean = emitData as ServerGroupBean?
                LogUtils.logInfo("国家观察......$bean")
                if(bean != null) {
                    if (fragment.state.canStop) {
                        // Switching servers while connected needs confirmation.
                        val builder = AlertDialog.Builder(fragment.context)
                        builder.setTitle("VPN is Connected")
                        builder.setMessage("Switching locations requires reconnection.")
                        // Cancel only dismisses the dialog. Reconnect hands the bean to
                        // ConfirmServerClickListener, so nothing changes until the user picks one.
                        builder.setNegativeButton("Cancel", DismissClickListener.INSTANCE)
                        builder.setPositiveButton("Reconnect", ConfirmServerClickListener(fragment, bean))
                        builder.create()
                        builder.show()
                    } else {
                        // When not connected, applyServer runs before toggleVpn, so the new choice
                        // is set when the toggle happens.
                        fragment.applyServer(bean)
                        fragment.toggleVpn()
                    }
                }
            }
            3-> {
                // These are elapsed seconds, and a null value fails the cast. Example: 3725 gives
                // 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5 seconds, which shows as
                // "01:02:05". Hours do not wrap, so 90000 shows "25:00:00".
                val secondsVal = emitData as Long
                val hours = secondsVal / 3600
                val minutes = secondsVal % 3600 / 60
                val seconds = secondsVal % 60

                // Locale.US keeps ASCII digits whatever the device locale is.
                fragment.binding.timeText.text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
            }
            else-> {
                val jsonStr = emitData as String

                // The entries are read in order as the close flag, the title and the content.
                val hm = JsonUtils.fromJsonArray(jsonStr,String::class.java)
                // Needs the three entries it reads. Fewer entries return without any dialog.
                if(hm.isEmpty() || hm.size < 3) { return }
                val isCloseHead = ":".equals(hm[0])
                val title = hm[1]
                val content = hm[2]

                val context = fragment.context
                val action = ShowHomeInfoAction(fragment)
                // The dialog stays null when the fragment has no context, and that null is still
                // stored in homeInfoDialog below.
                val dialog: Dialog?
                if (context == null) {
                    dialog = null
                } else {
                    val infoDialog = Dialog(context)
                    infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Because the dialog is not cancelable, back presses and outside taps leave it
                    // open, so only its buttons act on it.
                    infoDialog.setCancelable(false)
                    infoDialog.setContentView(2131492922)
                    val confirmView = infoDialog.findViewById<TextView>(2131296804)
                    val closeView = infoDialog.findViewById<TextView>(2131296798)
                    val titleView = infoDialog.findViewById<TextView>(2131296811)
                    val infoView = infoDialog.findViewById<TextView>(2131296796)
                    val iconView = infoDialog.findViewById<ImageView>(2131296528)
                    // A leading ":" entry hides the close button.
                    if (isCloseHead) {
                        closeView.visibility = View.GONE
                    } else {
                        closeView.visibility = View.VISIBLE
                    }
                    titleView.text = title
                    infoView.text = content
                    iconView.setImageResource(2131623964)
                    // Confirm runs ShowHomeInfoAction, which passes the host MainActivity to
                    // InfoActionHelper.
                    confirmView.setOnClickListener(ClickHandler(action))
                    closeView.setOnClickListener(DialogDismissListener(infoDialog, 0))
                    infoDialog.show()
                    dialog = infoDialog
                }
                fragment.homeInfoDialog = dialog
            }
        }
    }

}
