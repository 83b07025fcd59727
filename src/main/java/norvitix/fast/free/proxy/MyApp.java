/*
 * Application that sets up the core service, the ad SDKs and an ANR check when the app is created,
 * and then follows every activity through lifecycle callbacks. The callbacks for started and
 * stopped activities keep a static count and a static list of activities that are started but not
 * yet stopped. When the count drops to zero, the app is marked as in the background and a
 * LaunchPendingTask is posted for 3 s later. A later start or a destroy at count zero removes that
 * task if it is still waiting. On the next start, if isLaunchPending is set, LaunchActivity is
 * opened unless an ad click is pending or LaunchActivity is the activity starting.
 */
package norvitix.fast.free.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;

import app.anr.AnrDetector;
import app.ui.AdsInitListener;
import app.ads.AdConfigHolder;
import app.network.LogUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.github.shadowsocks.Core;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import norvitix.fast.free.proxy.ui.launch.LaunchActivity;

import util.Lazies;

public final class MyApp extends Application implements Application.ActivityLifecycleCallbacks, androidx.work.Configuration.Provider {
  public static Application application;

  public static Context appContext;

  /**
   * Read and cleared on the next activity start; the shown code only ever sets it to false.
   */
  public static boolean isLaunchPending;

  public static boolean isAppInForeground;

  /**
   * Number of started activities minus stopped ones; it is zero exactly when no activity is
   * visible.
   */
  public static int activeActivityCount;

  /**
   * Activities that are started but not yet stopped, in start order; remove takes out only the
   * first matching entry.
   */
  public static List<Activity> activities = new ArrayList<>();

  public final Core core = Core.INSTANCE;

  public final Lazy<Handler> mainHandler;

  public final Handler getHandler() {
    return mainHandler.getValue();
  }

  /**
   * Finishes each tracked activity that is not a MainActivity; stopped activities are no longer in
   * the list, so they are left alone.
   */
  public static final void finishOtherAct() {
    if (activities.size() > 0) {
      for (Activity item : activities) {
        if (!(item instanceof MainActivity)) {
          item.finish();
        }
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MyApp.application = this;
    appContext = getApplicationContext();
    this.core.init(this, Reflection.getOrCreateKotlinClass(MainActivity.class));
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // The listed IDs are registered with the Mobile Ads SDK as test devices, so ad requests from
    // those devices get test ads.
    RequestConfiguration requestConfiguration = (new RequestConfiguration.Builder()).setTestDeviceIds(Arrays.asList("2BBFCB8338C35ACAF94D0DA5789F492A", "D3107E62D404C404E0EE4EF9F7AF4DDD", "F929EB30C3370AEECBD34E68F1205E21", "8A8C7074E0A38E8CF204105D9DEB3C76")).build();
    MobileAds.setRequestConfiguration(requestConfiguration);
    MobileAds.initialize(appContext, AdsInitListener.INSTANCE);
    AudienceNetworkAds.isInitialized(this);
    // Registering this object makes the lifecycle methods below run for every activity in the app.
    this.registerActivityLifecycleCallbacks(this);
    // The ANR watch looks for this app's NOT_RESPONDING entry every 5 s.
    AnrDetector.scheduler.scheduleWithFixedDelay(AnrDetector.anrCheckTask, 5L, 5L, TimeUnit.SECONDS);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.core.updateNotificationChannels();
  }

  @Override
  public androidx.work.Configuration getWorkManagerConfiguration() {
    // WorkManager reads its configuration from this provider, and the configuration itself comes
    // from core.
    return this.core.getWorkManagerConfiguration();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    LogUtils.logInfo("LifeCycle---Created..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName());
    // AdActivity screens are skipped, so they keep the system density.
    if (!(activity instanceof AdActivity)) {
      // scales the density so that the screen height spans 760 dp
      float density = activity.getResources().getDisplayMetrics().heightPixels / 760.0F;
      DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
      // The fields are changed in place on the resources' own metrics object. Example: a
      // heightPixels of 2280 gives a density of 3.0 and a densityDpi of 480 (160 × 3.0).
      displayMetrics.density = density;
      displayMetrics.scaledDensity = density;
      displayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    LogUtils.logInfo("LifeCycle--Destroyed..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName() + "  " + activeActivityCount);
    // A destroy at count zero also clears the handler queue, which cancels any LaunchPendingTask
    // posted when the last activity stopped.
    if (activeActivityCount == 0) {
      isAppInForeground = false;
      getHandler().removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    LogUtils.logInfo("LifeCycle---Paused..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    LogUtils.logInfo("LifeCycle---Resumed..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // The count goes up before the log line, so the log shows the new count.
    activeActivityCount++;
    activities.add(activity);
    LogUtils.logInfo("LifeCycle---Started..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName() + "  " + activeActivityCount);
    // Drops any LaunchPendingTask from the last background period that has not run yet, so
    // returning within 3 s stops it from running.
    getHandler().removeCallbacksAndMessages(null);
    if (isLaunchPending) {
      isLaunchPending = false;
      isAppInForeground = true;
      // An ad click (clicked) suppresses exactly one relaunch and is then reset.
      if (AdConfigHolder.clicked) {
        AdConfigHolder.clicked = false;
      } else if (activity instanceof LaunchActivity) {
        LogUtils.logInfo("...activity  is SplashActivity");
      } else {
        LogUtils.logInfo("...activity is other...." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName());
        // Any other activity gets LaunchActivity opened on top of it.
        activity.startActivity(new Intent(activity, LaunchActivity.class));
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    activeActivityCount--;
    activities.remove(activity);
    LogUtils.logInfo("LifeCycle---Stopped..." + Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName() + "  " + activeActivityCount);
    // If an AdActivity stops while exactly one other activity is still started (count 1 after the
    // decrement), the ad screen is finished.
    if (activity instanceof AdActivity && activeActivityCount == 1) {
      activity.finish();
    }
    if (activeActivityCount == 0) {
      LogUtils.logInfo("onActivity stoped app go to background ...");
      isAppInForeground = false;
      isLaunchPending = false;
      // MainActivity hears about the move to the background only when it is the last activity to
      // stop.
      if (activity instanceof MainActivity) {
        ((MainActivity) activity).onAppBackground();
      }
      // Runs 3 s after the last stop, unless a start or a destroy at count zero clears the queue
      // first.
      getHandler().postDelayed(new LaunchPendingTask(activity), 3000L);
    }
  }

  public MyApp() {
    // getHandler reads this lazy value; MainHandlerProvider builds the main-looper Handler behind
    // it.
    this.mainHandler = Lazies.lazy(MainHandlerProvider.INSTANCE);
  }
}
