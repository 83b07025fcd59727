package app.home

import app.network.ResponseHelper

suspend fun fetchUpgradeCoroutine(viewModel: HomeViewModel) {
     viewModel
        .getCountries()
        .i(
            try {
                // Any failure passes the empty JSON array "[]" instead.
                ResponseHelper.instance.getUpdate()
            } catch (e: Exception) {

                "[]"

            }
        )
}
