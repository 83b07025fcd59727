package app.home

import app.network.ResponseHelper

/**
 * Stores the update data in the view model's countries holder, or "[]" if the fetch throws.
 */
suspend fun fetchUpgradeCoroutine(viewModel: HomeViewModel) {
     viewModel
        .getCountries()
        .setValue(
            try {
                ResponseHelper.getUpdate()
            } catch (e: Exception) {

                "[]"

            }
        )
}
