/*
 * Cancels the view model's job when one is set; a null job does nothing.
 */
package report

fun ReportViewModel.stopCounter() {
    job?.cancel()
}
