/*
 * Subclass of Glide's RequestOptions that overrides the fluent setters so that chained calls
 * return AppRequestOptions instead of the base type. Each method only delegates to the superclass
 * and casts the result, and no method adds logic of its own. Every cast relies on the superclass
 * handing back an object whose runtime class is AppRequestOptions, either this object or a copy of
 * it. A plain RequestOptions coming back would throw ClassCastException at the cast.
 */
package norvitix.fast.free.proxy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends  com.bumptech.glide.request.RequestOptions {
  /**
   * Same as apply below, but as a separate name that is not an override: both call super.apply,
   * which merges the given option set into this one, and then cast the result.
   */
  public AppRequestOptions applyRequestOptions(BaseRequestOptions<?> requestOptions) {
    return (AppRequestOptions)super.apply(requestOptions);
  }

  @Override
  public AppRequestOptions apply(BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }

  /**
   * After autoClone, later setter calls work on a clone instead of this object, so each of those
   * casts depends on the clone keeping this runtime class.
   */
  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  /**
   * The cast relies on the superclass copy keeping the runtime class AppRequestOptions.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  /**
   * resourceClass is a raw Class, so the compiler does not check it against the resource type
   * being loaded.
   */
  @Override
  public AppRequestOptions decode(Class resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @Override
  public AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @Override
  public AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  public AppRequestOptions encodeFormat(Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  /**
   * quality is passed through unchanged; any range check happens in the superclass.
   */
  @Override
  public AppRequestOptions encodeQuality(int quality) {
    return (AppRequestOptions) super.encodeQuality(quality);
  }

  @Override
  public AppRequestOptions error(int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @Override
  public AppRequestOptions error(Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @Override
  public AppRequestOptions fallback(int resourceId) {
    return (AppRequestOptions) super.fallback(resourceId);
  }

  @Override
  public AppRequestOptions fallback(Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  public AppRequestOptions format(DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  @Override
  public AppRequestOptions frame(long frameTimeMicros) {
    return (AppRequestOptions) super.frame(frameTimeMicros);
  }

  /**
   * Once locked, the superclass rejects further changes to this object unless autoClone is set,
   * which moves the changes onto a clone.
   */
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @Override
  public AppRequestOptions onlyRetrieveFromCache(boolean onlyFromCache) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(onlyFromCache);
  }

  /**
   * The optional variants apply their transformation only to resource classes it supports and skip
   * the others instead of failing; the non-optional forms above are the strict ones.
   */
  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  public AppRequestOptions optionalTransform(Transformation transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  @Override
  public AppRequestOptions optionalTransform(Class resourceClass, Transformation transformation) {
    return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Single-size form: the superclass uses size for both width and height, so override(200) acts
   * like override(200, 200).
   */
  @Override
  public AppRequestOptions override(int size) {
    return (AppRequestOptions) super.override(size);
  }

  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public AppRequestOptions placeholder(int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  @Override
  public AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Option and value are raw types here, so a value of the wrong type for the option compiles
   * without warning.
   */
  @Override
  public AppRequestOptions set(Option option, Object value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions signature(Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  @Override
  public AppRequestOptions sizeMultiplier(float multiplier) {
    return (AppRequestOptions) super.sizeMultiplier(multiplier);
  }

  @Override
  public AppRequestOptions skipMemoryCache(boolean skip) {
    return (AppRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public AppRequestOptions theme(Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  @Override
  public AppRequestOptions timeout(int timeoutMs) {
    return (AppRequestOptions) super.timeout(timeoutMs);
  }

  @Override
  public AppRequestOptions transform(Transformation transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public AppRequestOptions transform(Class resourceClass, Transformation transformation) {
    return (AppRequestOptions) super.transform(resourceClass, transformation);
  }

  @Override
  @SafeVarargs
  public final AppRequestOptions transform(Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transform(transformations);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final AppRequestOptions transforms(Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  @Override
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }
}
