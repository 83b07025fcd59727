/*
 * View binding that holds a CoordinatorLayout root and one ImageView; getRoot returns the root to
 * ViewBinding callers.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final ImageView image;

  public ContentBinding(CoordinatorLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
