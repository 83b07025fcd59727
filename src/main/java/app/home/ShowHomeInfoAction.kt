/*
 * A function object run by the home info dialog's confirm button. It hands the fragment's
 * MainActivity to InfoActionHelper.perform.
 */
package app.home

import norvitix.fast.free.proxy.MainActivity
import norvitix.fast.free.proxy.ui.home.HomeFragment
import app.network.InfoActionHelper

class ShowHomeInfoAction constructor(private val fragment: HomeFragment): () -> Unit {
    override fun invoke() {
        showInfo()
    }

    private fun showInfo() {
        val activity = fragment.context as MainActivity
        InfoActionHelper.perform(activity)
    }
}
