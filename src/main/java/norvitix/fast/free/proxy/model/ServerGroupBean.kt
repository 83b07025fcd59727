package norvitix.fast.free.proxy.model

/**
 * A server group from the back end: f is the flag code, foren the shown name, fore the id the
 * group's servers are fetched by, colons its plan codes.
 */
data class ServerGroupBean(
    var f: String? = null,
    var foren: String? = null,
    var fore: String? = null,
    var colons: MutableList<String>? = null
)
