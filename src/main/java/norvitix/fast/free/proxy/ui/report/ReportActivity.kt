/*
 * Shows the time counter fed by ReportViewModel's timer LiveData and places the result ad. The
 * counting coroutine is launched in onStart and its job is handed to stopCounter in onStop, so
 * counting follows the started state, while the ad is requested once per creation.
 */
package norvitix.fast.free.proxy.ui.report

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import norvitix.fast.free.proxy.R
import report.ReportViewModel
import report.showAd
import report.startCounter
import report.stopCounter

/** The result screen: seconds since connect while it is started, and the result ad. */
class ReportActivity : AppCompatActivity() {
    class Binding(val timeText: TextView, val adContainer: FrameLayout)

    lateinit var binding: Binding
    val viewModel: ReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        binding = Binding(findViewById(R.id.tv_time), findViewById(R.id.ad_container))
        // The observer is bound to the activity's lifecycle, so values posted while the screen is
        // stopped reach the text when it starts again.
        viewModel.timer.observe(this) { binding.timeText.text = it.toString() }
        lifecycleScope.launch { showAd() }
    }

    override fun onStart() {
        super.onStart()
        // The job is kept on the view model so that stopCounter in onStop can reach it, and each
        // start launches a fresh one.
        viewModel.job = lifecycleScope.launch { viewModel.startCounter() }
    }

    override fun onStop() {
        viewModel.stopCounter()
        super.onStop()
    }
}
