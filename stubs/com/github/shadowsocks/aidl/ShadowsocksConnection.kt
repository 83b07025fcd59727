// Plain stand-in for the shadowsocks service connection: binds callbacks to the in-process Core stand-in.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

interface IShadowsocksService {
    val state: Int
}

class TrafficStats

class ShadowsocksConnection(listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    private var callback: Callback? = null

    /**
     * The context is ignored and nothing is bound, unlike shadowsocks, which binds its service
     * through this context.
     */
    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        Core.callbacks += callback
        Core.main.post { if (this.callback === callback) callback.onServiceConnected(Core.service) }
    }

    fun disconnect(context: Context) {
        callback?.let { Core.callbacks -= it }
        callback = null
    }

    // No tunnel, so no traffic to report
    fun setBandwidthTimeout(timeout: Long) {}
}
