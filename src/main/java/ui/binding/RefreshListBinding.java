/*
 * View binding for a list screen that keeps a ConstraintLayout root, an image, a
 * SwipeRefreshLayout and a RecyclerView as fields. getRoot returns the ConstraintLayout, which is
 * the view ViewBinding callers attach.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public RefreshListBinding(ConstraintLayout root, ImageView image,
      ImageView ivTopEnd, ImageView ivEmpty,
      LinearLayout noConnection, SwipeRefreshLayout refreshLayout,
      RecyclerView recyclerView, TextView title) {
    this.root = root;
    this.image = image;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
