/*
 * Supplies the value for ServerRepository.countryStore through LazyKt.lazy, so the registry lookup
 * runs when countryStore is first read.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import norvitix.fast.free.proxy.model.ServerGroupBean;

/**
 * Lazy initializer for countryStore; each call returns the registry's shared "country"
 * LiveData.
 */
public final class CountryStoreFactory extends Lambda<VersionFixLiveData<ServerGroupBean>> implements Function0<VersionFixLiveData<ServerGroupBean>> {
    public static final CountryStoreFactory INSTANCE = new CountryStoreFactory();

    public CountryStoreFactory() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }

    @Override
    public final VersionFixLiveData<ServerGroupBean> invoke() {
        return LiveDataRegistry.instance.getOrCreate("country");
    }
}
