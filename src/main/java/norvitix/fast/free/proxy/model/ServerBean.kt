package norvitix.fast.free.proxy.model

/** One server of a group, in the order of the back end's six-element arrays. */
data class ServerBean(
    val city: String,
    val country_f: String,
    val ip: String,
    val pwd: String,
    val name: String,
    val port: Int
)
