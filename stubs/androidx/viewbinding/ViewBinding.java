// Plain stand-in for androidx viewbinding (AAR not on Maven Central): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
