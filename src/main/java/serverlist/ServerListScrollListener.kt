/*
 * Records the last visible position on every scroll, and when scrolling goes idle it checks
 * whether that position is the adapter's final item.
 */
package serverlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norvitix.fast.free.proxy.ui.slist.ServerListActivity

class ServerListScrollListener(val activity: ServerListActivity) : RecyclerView.OnScrollListener() {

    var lastVisiblePosition: Int? = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastVisiblePosition!! + 1 == activity.adapter.itemCount) {
                // End of the list reached; nothing more is loaded.
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast requires a LinearLayoutManager. An empty list yields NO_POSITION (-1), so -1 +
        // 1 == 0 still matches an empty adapter.
        lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }
}
