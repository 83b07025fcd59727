/*
 * Runs the home screen of a Shadowsocks-based VPN client: it binds the layout, keeps a
 * ShadowsocksConnection to the background service and mirrors the service state in the UI. A tap
 * goes through toggleVpn, which either launches a disconnect or asks for VPN permission and then
 * calls startVpnConnect. That coroutine shows the connecting UI, waits for the ad step, fetches
 * servers for selectedServer and waits until at least 3 seconds have passed. It then stores a
 * single Profile and starts the service. Service callbacks feed updateState, which keeps `state`,
 * the status text, the duration timer and the connect ad in step; `state`, `selectedServer`,
 * `adShowing` and `autoConnect` are shared by all these paths.
 */
package norvitix.fast.free.proxy.ui.home

import app.ads.AdConfigHolder
import app.ads.HomeAdRenderer
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.net.VpnService
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.bumptech.glide.Glide
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import databinding.HomeBinding
import app.dialog.DialogDismissListener
import ext.showMessage
import app.home.fetchServerCoroutine
import app.home.fetchUpgradeCoroutine
import app.home.HomeCallback
import app.home.HomeViewModel
import app.home.LoadAdMeasureTimeCoroutine
import app.home.LoadAdsCoroutine
import app.home.StartTimeTask
import app.home.ToggleClickListener
import app.home.vpnDisconnectCoroutine
import java.util.Date
import java.util.Timer
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import net.sortKey
import util.Lazies
import norvitix.fast.free.proxy.MainActivity
import norvitix.fast.free.proxy.MyApp
import norvitix.fast.free.proxy.R
import norvitix.fast.free.proxy.model.ServerBean
import norvitix.fast.free.proxy.model.ServerGroupBean
import app.ui.AppRequestManager
import app.ui.ClickHandler
import app.network.ImageLoadListener
import app.network.LogUtils
import app.network.PreferenceHelper
import app.network.ServerRepository

class HomeFragment :
    BaseFragment(),
    ShadowsocksConnection.Callback {

    val viewModel: HomeViewModel by viewModels()

    /**
     * Replaced on every Connected update and cancelled on Stopped and in onDestroyView.
     */
    var vpnTimer: Timer? = null
    /**
     * Holds the dialog built for error code 403 in startVpnConnect, so onDestroyView can cancel
     * it.
     */
    var dialog: Dialog? = null
    var isVisibleFlag = false

    /**
     * Reassigned on every onResume.
     */
    var connectJob: Job? = null
    var ready = true

    /**
     * The running connect coroutine; onConnectFailed cancels it.
     */
    var startJob: Job? = null

    /**
     * Group that startVpnConnect connects to; while it is null, startVpnConnect returns without
     * doing anything.
     */
    @JvmField var selectedServer: ServerGroupBean? = null
    /**
     * Read once by a live Stopped update: it is reset to false and a new connect starts instead of
     * the ad.
     */
    @JvmField var autoConnect = false
    /**
     * Set when the connect ad starts and cleared by onConnectFailed; while true, isBusy blocks
     * toggles.
     */
    var adShowing = false
    var homeInfoDialog: Dialog? = null
    var forceHomeAdLoad = true

    var state = BaseService.State.Idle

    val connection = ShadowsocksConnection(true)

    /**
     * Registered as a field because registerForActivityResult must be called before the fragment
     * is created. Only RESULT_OK continues, so a refused consent leaves the state unchanged.
     */
    val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startVpnConnect()
            }
        }

    /**
     * Valid only after createBinding has run, since it casts the base class's binding.
     */
    val binding: HomeBinding
        get() {
            return viewBinding as HomeBinding
        }

    /**
     * The root must be a ConstraintLayout, and the argument order must match the HomeBinding
     * constructor exactly, because the views are passed by position.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Every view is required; the first missing one aborts with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        return HomeBinding(
            view as ConstraintLayout,

            requireView(R.id.cl_header),
            requireView(R.id.vpn_btn_ui),

            requireView(R.id.country_icon),
            requireView(R.id.check_im),
            requireView(R.id.check_pro),
            requireView(R.id.check_secure),

            requireView(R.id.go_pro),
            requireView(R.id.iv_country_icon),
            requireView(R.id.lottie_connecting),
            requireView(R.id.ll_connected_status),
            requireView(R.id.ll_pro),
            requireView(R.id.ll_status),

            requireView(R.id.tv_connect_status),
            requireView(R.id.tv_country_name),
            requireView(R.id.tv_duration),
            requireView(R.id.tv_searchCountry),

            requireView(R.id.im_tv),
            requireView(R.id.pro_content),
            requireView(R.id.pro_speed),
            requireView(R.id.working_content),
            requireView(R.id.secure_content)
        )
    }

    /**
     * Shows Idle until the service reports its real state through onServiceConnected. The upgrade
     * check runs in viewModelScope, so it outlives this view.
     */
    override fun onReady() {
        updateState(BaseService.State.Idle)

        context?.let { connection.connect(it, this) }

        viewModel.viewModelScope.launch { fetchUpgradeCoroutine(viewModel) }
    }

    /**
     * Each observer is a HomeCallback told apart by an integer tag. The click listener gets a
     * fresh IntRef starting at 0 for each view.
     */
    override fun observeViewModel() {
        viewModel.countryName.observe(viewLifecycleOwner, HomeCallback(this, 1))
        viewModel.ldServer.observe(viewLifecycleOwner, HomeCallback(this, 2))
        viewModel.elapsedSeconds.observe(viewLifecycleOwner, HomeCallback(this, 3))
        viewModel.getCountries().observe(viewLifecycleOwner, HomeCallback(this, 4))

        val clickRef = Ref.IntRef()
        binding.btnConnect.setOnClickListener(ToggleClickListener(this, clickRef))

        binding.btnSelect.setOnClickListener(ClickHandler(this))
    }

    /**
     * Returns the milliseconds the ad step took, capped by the timeout: a run that finishes in 2.5
     * s gives about 2500, and a run that hits the timeout gives exactly 8000.
     */
    suspend fun measureConnectTime(): Long {
        try {
            val start = System.currentTimeMillis()
            withTimeout(8_000L) { LoadAdMeasureTimeCoroutine(this@HomeFragment)() }
            return System.currentTimeMillis() - start
        } catch (e: TimeoutCancellationException) {
            return 8_000
        }
    }

    /**
     * The animation loops until updateState or onConnectFailed hides it.
     */
    fun showConnectingAnimation() {
        binding.lottieConnecting.apply {
            visibility = View.VISIBLE

            setAnimation(R.raw.animationview)
            loop(true)
            playAnimation()
        }
    }

    /**
     * `animate` is true only for live transitions from stateChanged. A false value means the
     * screen is catching up with an existing service state, so no ad is shown and no new start
     * time is recorded.
     */
    fun updateState(
        state: BaseService.State,
        msg: String? = null,
        animate: Boolean = false
    ) {
        this.state = state
        updateStatusText()
        LogUtils.logInfo("VPN----state----$state---$animate")

        when (state) {
            BaseService.State.Connected -> {
                binding.ivConnectBg.setImageResource(R.drawable.bg_def_circle)
                binding.lottieConnecting.visibility = View.GONE

                // A fresh connection records now as the start time and saves it under
                // "start_time", so a later catch-up Connected update shows the same running
                // duration.
                if (animate) {
                    DataStore.startTime = Date().time
                    PreferenceHelper.instance.put(
                        "start_time",
                        DataStore.startTime
                    )
                    ServerRepository.currentServer =
                        selectedServer

                    MyApp.finishOtherAct()
                    showConnectAd()
                } else {
                    // Re-attaching to a connection that is already up restores the saved start
                    // time, or uses now if none was saved.
                    selectDefaultServer()

                    DataStore.startTime =
                        PreferenceHelper.instance.get(
                            "start_time",
                            Date().time
                        )
                }

                binding.llConnected.visibility = View.VISIBLE

                // The old timer is cancelled first so that two tasks never tick at once. The first
                // tick runs immediately, then one runs every 1000 ms.
                vpnTimer?.cancel()
                vpnTimer = Timer(false).apply {
                    scheduleAtFixedRate(
                        StartTimeTask(this@HomeFragment),
                        0L,
                        1000L
                    )
                }
            }

            BaseService.State.Stopped -> {
                binding.ivConnectBg.setImageResource(R.drawable.bg_def_circle_unconnect)
                binding.lottieConnecting.visibility = View.INVISIBLE

                if (animate) {
                    // A pending auto-connect replaces the disconnect ad with an immediate new
                    // connect attempt.
                    if (autoConnect) {
                        autoConnect = false
                        LogUtils.logInfo("start...vpn...AutoConnect")
                        startVpnConnect()
                    } else {
                        binding.lottieConnecting.pauseAnimation()

                        MyApp.finishOtherAct()
                        showConnectAd()
                    }
                } else {
                    selectDefaultServer()
                }

                binding.llConnected.visibility = View.GONE
                // Resets the shown duration to zero.
                viewModel.elapsedSeconds.setValue(0L)
                vpnTimer?.cancel()
            }

            else -> {}
        }

        // Only stateChanged passes a message, which is the service label.
        if (msg != null) {
            showMessage(msg)
        }
    }

    /**
     * Does nothing unless a connect is in progress. It sets `state` directly instead of calling
     * updateState, so no ad, timer or server reselection happens. Cancelling startJob stops the
     * connect at its next suspension point.
     */
    fun onConnectFailed() {
        if (state == BaseService.State.Connecting) {
            Lazies.scope().launch {
                startJob?.cancel()
                state = BaseService.State.Stopped
                adShowing = false
                updateStatusText()

                binding.ivConnectBg.setImageResource(R.drawable.bg_def_circle_unconnect)
                binding.lottieConnecting.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Picks the group to display. With a stored profile, every group whose `f` equals the
     * profile's `nc` is applied, so the last match wins and no match changes nothing. Without a
     * profile, a random group is chosen. With no list, the current selection is shown again.
     */
    fun selectDefaultServer() {
        val selectProfile = ProfileManager.getProfile(DataStore.profileId)
        val servers =
            ServerRepository.servers

        if (selectProfile != null &&
            servers != null &&
            servers.isNotEmpty()
        ) {
            for (server in servers) {
                if (server.f == selectProfile.nc) {
                    applyServer(server)
                }
            }
        } else if (
            servers != null &&
            servers.isNotEmpty()
        ) {
            applyServer(
                servers[
                    (0 until servers.size).random(Random.Default)
                ]
            )
        } else {
            applyServer(selectedServer)
        }
    }

    /**
     * Toggles are ignored while a transition or the ad is in progress.
     */
    fun isBusy(): Boolean {
        return state == BaseService.State.Connecting ||
            state == BaseService.State.Stopping ||
            adShowing
    }

    /**
     * adShowing is set before the ad call so that a tap during the ad is ignored. The fragment
     * must be attached to MainActivity, or the cast fails.
     */
    fun showConnectAd() {
        lifecycleScope.launch(Dispatchers.Main) {
            adShowing = true

            AdConfigHolder.showAd(
                "CONNECT_AD",
                context as MainActivity,
                null,
                HomeCallback(this@HomeFragment, 6)
            )
        }
    }

    /**
     * A null server shows the placeholder and keeps the previous selectedServer. A flag that fails
     * to load falls back to ic_location. When the fragment is detached, the image is skipped but
     * the name is still set.
     */
    fun applyServer(server: ServerGroupBean?) {
        if (server == null) {
            binding.ivC.setImageResource(R.drawable.ic_location)
            binding.tvCountryName.text = "Choose Location"
            return
        }

        selectedServer = server

        val uri =
            "file:///android_asset/flags/" +
                server.f +
                ".png"

        val context = context
        val ivFlag = binding.ivC

        if (context != null) {
            (Glide.with(context) as AppRequestManager)
                .load(uri)
                .error(R.drawable.ic_location)
                .placeholder(R.drawable.ic_location)
                .listener(ImageLoadListener(ivFlag))
                .into(ivFlag)
        }

        binding.tvCountryName.text = server.foren
    }

    /**
     * Rebinds to the service by disconnecting and then connecting again with this callback.
     */
    override fun onBinderDied() {
        val context = context
        if (context != null) {
            connection.disconnect(context)
            connection.connect(context, this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        context?.let { connection.disconnect(it) }

        vpnTimer?.cancel()
        dialog?.cancel()

        // Clears the server LiveData so that a recreated view does not receive the old value again
        // when it starts observing.
        viewModel.ldServer.setValue(null)

        HomeAdRenderer.destroyShownAd()
    }

    override fun onResume() {
        super.onResume()

        LogUtils.logInfo("LifeCycle---resume---Home")

        connectJob = lifecycleScope.launch(
            Dispatchers.Main,
        ) { LoadAdsCoroutine(this@HomeFragment)() }
    }

    /**
     * The service reports its state as an enum ordinal. A RemoteException falls back to Idle, and
     * the update is applied without animation.
     */
    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            BaseService.State.values()[service.state]
        } catch (e: RemoteException) {
            BaseService.State.Idle
        }

        updateState(state)
    }

    override fun onServiceDisconnected() {
        updateState(BaseService.State.Idle)
    }

    /**
     * Traffic statistics are requested every 500 ms while the fragment is started and switched off
     * (0) when it stops.
     */
    override fun onStart() {
        connection.setBandwidthTimeout(500)
        super.onStart()
    }

    override fun onStop() {
        connection.setBandwidthTimeout(0)
        super.onStop()
    }

    /**
     * Only these four states change the text. Idle keeps whatever was shown before, and Connecting
     * and Stopping leave the action button unchanged.
     */
    fun updateStatusText() {
        when (state) {
            BaseService.State.Connecting -> {
                binding.tvConnectStatus.text = "Connecting"
                binding.tvConnectStatus.setTextColor(Color.parseColor("#BBBBBD"))
            }

            BaseService.State.Stopping -> {
                binding.tvConnectStatus.text = "Disconnecting"
                binding.tvConnectStatus.setTextColor(Color.parseColor("#BBBBBD"))
            }

            BaseService.State.Connected -> {
                binding.tvConnectStatus.text = "Connected"
                binding.tvConnectStatus.setTextColor(Color.parseColor("#E28F95"))

                binding.tvAction.text = "STOP"
                binding.ivPlay.setImageResource(R.drawable.ic_stop)
            }

            BaseService.State.Stopped -> {
                binding.tvConnectStatus.text = "Disconnected"
                binding.tvConnectStatus.setTextColor(Color.parseColor("#BBBBBD"))

                binding.tvAction.text = "START"
                binding.ivPlay.setImageResource(R.drawable.ic_play)
            }

            else -> {}
        }
    }

    fun toggleVpn() {
        if (isBusy()) return

        // canStop picks a disconnect. Otherwise VpnService.prepare returns null when consent has
        // already been given, and an Intent for the system consent screen when it has not.
        if (state.canStop) {
            Lazies.scope().launch { vpnDisconnectCoroutine(this@HomeFragment, true) }
        } else {
            val intent = VpnService.prepare(context)

            if (intent == null) {
                LogUtils.logInfo("VPN----start---had permission")
                startVpnConnect()
            } else {
                vpnPermissionLauncher.launch(intent, null)
            }
        }
    }

    fun startVpnConnect() {
        // Ignored if already connected or connecting, and when no group is selected.
        if (state.canStop) return

        val server = selectedServer ?: return

        startJob = Lazies.scope().launch {
            val startTime = System.currentTimeMillis()

            updateState(BaseService.State.Connecting)
            showConnectingAnimation()

            // Can take up to 8000 ms, which counts toward the 3-second minimum below.
            val useTime1 = measureConnectTime()

            LogUtils.logInfo("VPN----START----useTime1 = $useTime1")

            // Every error runs onConnectFailed first. Code 401 pushes the message to the countries
            // LiveData, 403 opens a non-cancellable dialog, and other codes only stop the connect.
            val onError: (Int, String?) -> Unit = { code, msg ->
                onConnectFailed()

                when (code) {
                    401 -> {
                        viewModel.getCountries().setValue(msg)
                    }

                    403 -> {
                        dialog = context?.let {
                            Dialog(it).apply {
                                requestWindowFeature(
                                    Window.FEATURE_NO_TITLE
                                )

                                setCancelable(false)
                                setContentView(
                                    R.layout.custom_dailog_layout
                                )
                                findViewById<TextView>(
                                    R.id.see_pro
                                ).setOnClickListener(
                                    DialogDismissListener(this, 1)
                                )

                                show()
                            }
                        }
                    }
                }
            }

            val fore = server.fore

            LogUtils.logInfo(
                "....>>fetchServer..." +
                    fore
            )

            val serverList = ArrayList<ServerBean>()
            // A null `fore` skips the fetch, so the server list left in the view model from before
            // is used.
            if (fore != null) {
                withContext(Dispatchers.IO) {
                    fetchServerCoroutine(this, fore, viewModel, serverList, onError)
                }
            }

            LogUtils.logInfo("VPN----START----useTime2 = $useTime1")

            val elapsed =
                System.currentTimeMillis() - startTime

            LogUtils.logInfo("VPN----START----useTime3")

            // Keeps the connecting phase at least 3 s long. For example, an elapsed time of 1700
            // ms waits 1300 ms more. When the ad step took 8000 ms, the delay is negative and
            // returns at once.
            delay(3000 - elapsed)

            val servers = viewModel.servers

            // An empty list ends as Stopped without animation, which reselects the displayed
            // server instead of showing an ad.
            if (servers == null || servers.isEmpty()) {
                state = BaseService.State.Stopped
                updateState(state, null, false)
            } else {
                withContext(Dispatchers.IO) {
                    // Sorts the view model's list in place by the IP sort key and uses its first
                    // entry.
                    if (servers.size > 1) {
                        servers.sortBy { it.ip.sortKey() }
                    }

                    val serverBean = servers[0]

                    val profile = Profile(
                        nc = serverBean.city,
                        server_f = serverBean.country_f,
                        host = serverBean.ip,
                        remotePort = serverBean.port,
                        pwd = serverBean.pwd,
                        method = "chacha20-ietf-poly1305",
                        proxyApps = true
                    )

                    // Only one profile is kept. Older profiles are cleared before the new id is
                    // stored, and selectDefaultServer later reads that id.
                    ProfileManager.clear()

                    val entity =
                        ProfileManager.createProfile(profile)

                    DataStore.profileId = entity.id
                }

                LogUtils.logInfo("VPN----START---success")
                // The service's progress comes back through stateChanged.
                Core.startService()
            }
        }
    }

    override fun stateChanged(
        state: BaseService.State,
        host: String?,
        label: String?
    ) {
        // Every service transition is treated as live, so the ad, timer and start-time logic in
        // updateState run.
        updateState(state, label, true)
    }

    /**
     * Traffic updates are ignored.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
}
