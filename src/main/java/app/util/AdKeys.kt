package app.util

object AdKeys {
    /** Plain concatenation: combine("OPEN_AD", "show") is "OPEN_ADshow". */
    @JvmStatic
    fun combine(a: String, b: String): String = a + b
}
