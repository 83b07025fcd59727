/*
 * View binding for a screen built on a DrawerLayout. It keeps the outer drawer, a nested
 * ContentBinding, an inner DrawerLayout, one image and four text views, all handed in by the
 * caller. getRoot returns the outer root, not drawerInner, so the outer layout is what gets
 * attached as the screen's view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

public final class DrawerBinding implements ViewBinding {
  public final DrawerLayout root;

  /**
   * Nested binding for the content layout; its own getRoot returns that layout's
   * CoordinatorLayout, not this drawer.
   */
  public final ContentBinding content;

  public final ImageView imageView;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  public final TextView textFourth;

  public final DrawerLayout drawerInner;

  public DrawerBinding(DrawerLayout root, ContentBinding content,
      TextView speedDetails, ImageView imageView,
      TextView textFirst, TextView textSecond,
      TextView textThird, TextView textFourth,
      DrawerLayout drawerInner, NavigationView navigationView) {
    this.root = root;
    this.content = content;
    this.imageView = imageView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.drawerInner = drawerInner;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
