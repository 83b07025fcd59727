package util

import functional.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import lazy.LazyValue

object Lazies {
    private val mainScope = MainScope()

    @JvmStatic
    fun <T> lazy(initializer: Function0<T>) = LazyValue(initializer)

    /** A scope on the main thread that lives as long as the process. */
    @JvmStatic
    fun scope(): CoroutineScope = mainScope
}
