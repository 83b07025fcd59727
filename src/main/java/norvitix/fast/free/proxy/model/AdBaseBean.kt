package norvitix.fast.free.proxy.model

/** Ad config (ad/ad.json, ad_json, the ads endpoint); Gson reads the field names as written. */
data class AdBaseBean(
    val open_ad: AdItemBean? = null,
    val connect_native: AdItemBean? = null,
    val home_native: AdItemBean? = null,
    val report_native: AdItemBean? = null,
    /** Daily limits over all placements. */
    val show_limit: Int = 30,
    val click_limit: Int = 5,
)

/** One placement: its unit ids, tried in the listed order. */
data class AdItemBean(val sources: List<AdSource>? = null) {
    fun getSortSources(): List<AdSource> = sources ?: emptyList()
}

data class AdSource(val id: String? = null)
