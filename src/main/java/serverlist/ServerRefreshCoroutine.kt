/*
 * After one second, stops the refresh spinner, clears imageTargets, redraws the list and refetches
 * the server groups.
 */
package serverlist

import kotlinx.coroutines.delay
import norvitix.fast.free.proxy.ui.slist.ServerListActivity

suspend fun ServerListActivity.runServerRefresh() {
    delay(1_000)
    binding.refreshLayout.isRefreshing = false
    imageTargets.clear()
    adapter.notifyDataSetChanged()
    viewModel.fetchData()
}
