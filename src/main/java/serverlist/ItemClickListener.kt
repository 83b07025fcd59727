package serverlist

import android.view.View
import norvitix.fast.free.proxy.model.ServerGroupBean

/** Hands the row's position and group to the adapter's onItemClick. */
class ItemClickListener(private val adapter: ServerGroupAdapter, private val position: Int, private val bean: ServerGroupBean?) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick?.invoke(position, bean)
    }
}
