/*
 * Binds a list of server groups to item_common rows. Each row shows the group's foren text and a
 * flag image that Glide loads from bundled assets. Each row's click handler is an
 * ItemClickListener built from the adapter, the bound position and the bean.
 */
package serverlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ImageLoadListener
import app.ui.AppRequestManager
import com.bumptech.glide.Glide
import norvitix.fast.free.proxy.R
import norvitix.fast.free.proxy.model.ServerGroupBean

class ServerGroupAdapter(var context: Context?, list: List<ServerGroupBean>) : RecyclerView.Adapter<ServerGroupAdapter.ViewHolder>() {

    var onItemClick: ((Int, ServerGroupBean?) -> Unit)? = null

    /**
     * A null list is allowed; getItemCount then reports 0, so onBindViewHolder is not called.
     */
    var serverGroups: List<ServerGroupBean>? = list

    var mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return if (serverGroups == null) {
            0
        } else {
            serverGroups!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val serverGroupBean = if (serverGroups == null) null else serverGroups!![position]
        holder.nameView.text = serverGroupBean?.foren
        val path = "file:///android_asset/flags/${serverGroupBean?.f}.png"
        val context = this.context
        val target = holder.flagView
        // The flag load is skipped when context is null, so the ImageView is left as it was.
        if (context != null) {
            (Glide.with(context) as AppRequestManager).loadString(path).error(R.drawable.unknown).placeholder(R.drawable.unknown).listener(ImageLoadListener(target)).into(target)
        }
        // The listener keeps the position from bind time, not a live position.
        holder.itemView.setOnClickListener(ItemClickListener(this, position, serverGroupBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val inflate = mInflater.inflate(R.layout.item_common, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameView: TextView = view.findViewById<TextView>(R.id.name)

        val flagView: ImageView = view.findViewById<ImageView>(R.id.flag)
    }
}
