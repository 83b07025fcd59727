/*
 * A zero-argument factory, handed to Lazies.lazy, that does not build a new LiveData; it fetches
 * the entry for the key "country" from LiveDataRegistry.instance.
 */
package app.home;

import functional.Function0;
import app.network.LiveDataRegistry;
import app.network.VersionFixLiveData;
import kotlin.jvm.internal.Lambda;
import norvitix.fast.free.proxy.model.ServerGroupBean;

public final class ServerGroupsHolder extends Lambda<VersionFixLiveData<ServerGroupBean>> implements Function0<VersionFixLiveData<ServerGroupBean>> {

    @Override
    public final VersionFixLiveData<ServerGroupBean> invoke() {
        return LiveDataRegistry.instance
                .getOrCreate("country");
    }

    public ServerGroupsHolder() {
        super(0);
    }

    public static final ServerGroupsHolder INSTANCE = new ServerGroupsHolder();
}
