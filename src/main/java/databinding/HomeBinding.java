/*
 * Holds the home screen's views for direct access, built from views that are already inflated. The
 * constructor maps arguments named after the layout onto the screen's own field names, keeping
 * thirteen of them, and getRoot hands back the ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import norvitix.fast.free.proxy.R;

/**
 * Views of fragment_home, taken in HomeFragment's order; the pro panel's views are accepted but
 * not kept. The ad container is looked up from the root.
 */
public final class HomeBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final LinearLayout btnSelect;
  public final FrameLayout btnConnect;
  public final ImageView ivConnectBg;
  public final ImageView ivPlay;
  public final ImageView ivC;
  public final LottieAnimationView lottieConnecting;
  public final LinearLayout llConnected;
  public final TextView tvConnectStatus;
  public final TextView tvCountryName;
  public final TextView timeText;
  public final TextView infoText;
  public final TextView tvAction;
  public final FrameLayout adContainer;

  /**
   * Arguments are positional and many share a type, so passing two ImageViews or TextViews in the
   * wrong order compiles but binds the wrong views.
   */
  public HomeBinding(ConstraintLayout root, LinearLayout clHeader, FrameLayout vpnBtnUi,
      ImageView countryIcon, ImageView checkIm, ImageView checkPro, ImageView checkSecure,
      TextView goPro, ImageView ivCountryIcon, LottieAnimationView lottieConnecting,
      LinearLayout llConnectedStatus, LinearLayout llPro, LinearLayout llStatus,
      TextView tvConnectStatus, TextView tvCountryName, TextView tvDuration,
      TextView tvSearchCountry, TextView imTv, TextView proContent, TextView proSpeed,
      TextView workingContent, TextView secureContent) {
    this.root = root;
    this.btnSelect = clHeader;
    this.btnConnect = vpnBtnUi;
    this.ivConnectBg = countryIcon;
    this.ivPlay = checkIm;
    this.ivC = ivCountryIcon;
    this.lottieConnecting = lottieConnecting;
    this.llConnected = llConnectedStatus;
    this.tvConnectStatus = tvConnectStatus;
    this.tvCountryName = tvCountryName;
    this.timeText = tvDuration;
    this.infoText = tvSearchCountry;
    this.tvAction = imTv;
    // findViewById searches the root's whole tree and returns null when no view has that id, so
    // adContainer can be null; it is looked up only once, here.
    this.adContainer = root.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return root;
  }
}
