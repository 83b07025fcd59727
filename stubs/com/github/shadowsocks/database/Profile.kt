// Plain stand-in for the shadowsocks profile store, kept in memory.
package com.github.shadowsocks.database

data class Profile(
    val nc: String?,
    val server_f: String?,
    val host: String?,
    val remotePort: Int,
    val pwd: String?,
    val method: String,
    val proxyApps: Boolean,
    var id: Long = 0
)

object ProfileManager {
    private val profiles = mutableMapOf<Long, Profile>()
    private var nextId = 1L

    fun getProfile(id: Long) = profiles[id]

    fun clear() = profiles.clear()

    fun createProfile(profile: Profile): Profile {
        // Ids come from a counter starting at 1 here, whereas shadowsocks takes them from its
        // database insert.
        profile.id = nextId++
        profiles[profile.id] = profile
        return profile
    }
}
