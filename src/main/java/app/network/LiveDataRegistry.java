/*
 * Process-wide map from string keys to shared LiveData, each created on first request.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public class LiveDataRegistry {

    public static LiveDataRegistry instance = new LiveDataRegistry();
    public Map<String, VersionFixLiveData<Object>> liveDataMap;

    public LiveDataRegistry() {
        liveDataMap = new HashMap<>();
    }

    public synchronized <T> VersionFixLiveData<T> getOrCreate(String key) {
        if (!liveDataMap.containsKey(key)) liveDataMap.put(key, new VersionFixLiveData<>());

        // The cast is unchecked: one key requested with two element types returns the same object.
        return (VersionFixLiveData<T>)liveDataMap.get(key);
    }
}
