/*
 * A MutableLiveData whose observe, after normal registration, uses reflection on androidx LiveData
 * internals to give the new observer's wrapper the current version. LiveData compares a wrapper's
 * mLastVersion with its own mVersion to decide whether a value still has to be delivered.
 */
package app.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class VersionFixLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
        // copy the LiveData version into the new observer wrapper's mLastVersion
        try {
            Field fieldObservers = LiveData.class.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);
            Class<?> classObservers = objectObservers.getClass();
            Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            // The internal map's get returns the entry for the observer, whose value is the
            // wrapper created in super.observe.
            Object objectWraperEntry = methodGet.invoke(objectObservers, observer);
            Object observerWraper = null;
            if (objectWraperEntry instanceof Map.Entry) {
                observerWraper = ((Map.Entry) objectWraperEntry).getValue();
            }
            if (observerWraper == null) {
                throw new NullPointerException("observerWraper is null");
            }
            // mLastVersion is declared on the wrapper's parent class, so the lookup goes one level
            // up.
            Class<?> classObserverWraper = observerWraper.getClass().getSuperclass();
            Field fieldLastVersion = classObserverWraper.getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);
            Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            Object objectVersion = fieldVersion.get(this);
            fieldLastVersion.set(observerWraper, objectVersion);
        } catch (Exception e) {
            // Any reflection failure is only printed; the observer stays registered without the
            // version copy.
            e.printStackTrace();
        }
    }
}
