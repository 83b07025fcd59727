/*
 * Holds the home screen's observable state: the country name shown, the connected seconds that
 * StartTimeTask posts into elapsedSeconds, and two LiveData values that are built lazily on first
 * read.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import lazy.LazyValue;
import app.network.VersionFixLiveData;
import norvitix.fast.free.proxy.model.ServerBean;
import norvitix.fast.free.proxy.model.ServerGroupBean;
import util.Lazies;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<String> countryName = new MutableLiveData<>();
    public VersionFixLiveData<Long> elapsedSeconds = new VersionFixLiveData<>();
    /**
     * On first read this is looked up in the shared registry under the key "country" instead of
     * being created by this model.
     */
    public final LazyValue<VersionFixLiveData<ServerGroupBean>> serverGroups =
            Lazies.lazy(ServerGroupsHolder.INSTANCE);
    public final LazyValue<VersionFixLiveData<String>> countries =
            Lazies.lazy(CountriesHolder.INSTANCE);
    public List<ServerBean> servers;

    {
        // The default name, shown until some other code sets a value.
        countryName.setValue("United States");
    }

    public final VersionFixLiveData<String> getCountries() {
        return countries.getValue();
    }

    /** The registry's "country" LiveData, held by serverGroups. */
    public final VersionFixLiveData<ServerGroupBean> getLdServer() {
        return serverGroups.getValue();
    }
}
