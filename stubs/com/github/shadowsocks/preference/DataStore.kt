// Plain stand-in for the shadowsocks settings: the chosen profile and the connect time, in memory.
package com.github.shadowsocks.preference

object DataStore {
    var profileId = 0L
    var startTime = 0L
}
