/*
 * Fetches the server group response on the IO dispatcher, parses it into ServerGroupBean objects,
 * strips paid servers and publishes the list through groups.
 */
package serverlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.JsonUtils
import app.network.ResponseHelper
import app.network.ServerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import norvitix.fast.free.proxy.model.ServerGroupBean

class ServerListModel : ViewModel() {

    val groups = MutableLiveData<List<ServerGroupBean>>()

    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ResponseHelper.getBrian()
                val list = JsonUtils.fromJsonArray(response, ServerGroupBean::class.java)
                // The return value is ignored, so only changes made to list itself affect what is
                // posted.
                ServerRepository.removePaidServers(list)
                // postValue is used because this runs off the main thread.
                groups.postValue(list)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
