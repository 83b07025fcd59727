package report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/** Seconds since the connect time, counted by startCounter while job runs. */
class ReportViewModel : ViewModel() {
    val timer = MutableLiveData<Long>()
    var job: Job? = null
}
