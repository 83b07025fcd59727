/*
 * Loops forever, setting timer once per second to the whole seconds since DataStore.startTime,
 * until the coroutine is cancelled.
 */
package report

import app.time.Clock
import com.github.shadowsocks.preference.DataStore
import kotlinx.coroutines.delay

suspend fun ReportViewModel.startCounter() {
    while (true) {
        val i = (Clock.now() - DataStore.startTime) / 1000
        timer.value = i
        delay(1_000)
    }
}
