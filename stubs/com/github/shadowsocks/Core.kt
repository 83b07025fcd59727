// Plain stand-in for the shadowsocks VPN core: keeps the service state and reports changes to connected callbacks; no tunnel.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import kotlin.reflect.KClass

object Core {
    internal var state = State.Stopped
    internal val callbacks = mutableListOf<ShadowsocksConnection.Callback>()
    internal val main = Handler(Looper.getMainLooper())
    internal val service = object : IShadowsocksService {
        override val state get() = Core.state.ordinal
    }

    fun init(app: Application, configureClass: KClass<out Any>) {}

    fun startService() = report(State.Connecting, State.Connected)

    fun stopService() = report(State.Stopping, State.Stopped)

    // Each state is posted to the main thread, then every connected callback hears it
    private fun report(vararg states: State) = states.forEach { s ->
        main.post {
            state = s
            val host = ProfileManager.getProfile(DataStore.profileId)?.host
            callbacks.toList().forEach { it.stateChanged(s, host, null) }
        }
    }

    fun updateNotificationChannels() {}

    fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
