/*
 * Lists server groups in a RecyclerView. ServerListModel's groups LiveData fills the adapter,
 * pull-to-refresh runs runServerRefresh in the lifecycle scope, and fetchData starts a load at the
 * end of onCreate. A tapped row's group is written to the shared "country" LiveData from
 * LiveDataRegistry and the screen closes, so whoever observes that key receives the pick.
 */
package norvitix.fast.free.proxy.ui.slist

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.LiveDataRegistry
import app.ui.ClickHandler
import kotlinx.coroutines.launch
import norvitix.fast.free.proxy.R
import norvitix.fast.free.proxy.model.ServerGroupBean
import serverlist.ServerGroupAdapter
import serverlist.ServerListModel
import serverlist.ServerListScrollListener
import serverlist.runServerRefresh
import ui.binding.RefreshListBinding

/** The server groups from the back end; a picked row goes to home under "country". */
class ServerListActivity : AppCompatActivity() {
    lateinit var binding: RefreshListBinding
    lateinit var adapter: ServerGroupAdapter
    val viewModel: ServerListModel by viewModels()
    val imageTargets = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_server_list, null) as ConstraintLayout
        binding = RefreshListBinding(
            root, root.findViewById(R.id.image), root.findViewById(R.id.iv_top_end),
            root.findViewById(R.id.iv_empty), root.findViewById(R.id.no_connection),
            root.findViewById(R.id.refresh_layout), root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.title)
        )
        setContentView(root)
        adapter = ServerGroupAdapter(this, emptyList())
        // The group comes through ItemClickListener as a nullable value and is stored as it is;
        // finish then returns to the screen that opened the list.
        adapter.onItemClick = { _, bean ->
            LiveDataRegistry.instance.getOrCreate<ServerGroupBean>("country").value = bean
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(ServerListScrollListener(this))
        binding.image.setOnClickListener(ClickHandler(this))
        binding.refreshLayout.setOnRefreshListener { lifecycleScope.launch { runServerRefresh() } }
        // Each emission replaces the whole list and redraws every row, with no per-item diffing.
        viewModel.groups.observe(this) {
            adapter.serverGroups = it
            adapter.notifyDataSetChanged()
        }
        // The view model survives a configuration change but onCreate runs again, so a fetch is
        // started on every creation.
        viewModel.fetchData()
    }
}
