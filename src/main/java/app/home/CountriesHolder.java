/*
 * A zero-argument factory, handed to Lazies.lazy, that returns a new, empty VersionFixLiveData on
 * every call; the INSTANCE holds no state, so one shared instance serves all callers.
 */
package app.home;

import functional.Function0;
import app.network.VersionFixLiveData;
import kotlin.jvm.internal.Lambda;

public final class CountriesHolder extends Lambda<VersionFixLiveData<String>> implements Function0<VersionFixLiveData<String>> {

    @Override
    public final VersionFixLiveData<String> invoke() {
        return new VersionFixLiveData<>();
    }

    public CountriesHolder() {
        super(0);
    }

    public static final CountriesHolder INSTANCE = new CountriesHolder();
}
