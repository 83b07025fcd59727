/*
 * Subclasses Glide's RequestManager so that callers get AppRequestBuilder and AppRequestOptions
 * instead of the stock types. The as override creates every builder, and the other
 * builder-returning methods just call the superclass and narrow its result by cast.
 * Default-options setters are also narrowed to AppRequestManager so chained calls keep the
 * subtype. setRequestOptions makes sure the stored options are always an AppRequestOptions.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

import norvitix.fast.free.proxy.AppRequestBuilder;
import norvitix.fast.free.proxy.AppRequestOptions;

public class AppRequestManager extends RequestManager{
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context){
        super (glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Same path as load(String) under a separate name; it returns a Drawable builder for the given
     * URL string.
     */
    public AppRequestBuilder<Drawable> loadString(String url) {
        return (AppRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    public AppRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The cast holds only while the superclass returns this manager itself.
        return (AppRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public AppRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Holds this object's monitor around the superclass call, so concurrent option changes on
        // one manager run one at a time.
        synchronized (this) {
            return (AppRequestManager) super.applyDefaultRequestOptions(requestOptions);
        }
    }

    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is the single place where builders are created, using the glide and context fields
        // inherited from RequestManager. Every narrowing cast to AppRequestBuilder in this class
        // holds only if the superclass reaches its builders through this override.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Bitmap> asBitmap() {
        // Narrows the superclass result, which must come from the as override above, or the cast
        // fails at runtime.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<File> download(@Nullable Object model) {
        // Returns a File builder that downloads the model, narrowed to the custom builder type
        // like the other methods.
        return (AppRequestBuilder<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<File> downloadOnly() {
        return (AppRequestBuilder<File>) super.downloadOnly();
    }


    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Drawable model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Bitmap model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Uri model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable File model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Object model) {
        // Generic model overload; more specific overloads are chosen at compile time when the
        // argument's static type matches.
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public AppRequestBuilder<Drawable> load(@Nullable URL model) {
        // Kept only to narrow the deprecated superclass overload for URL models.
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public AppRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Same monitor as applyDefaultRequestOptions, so replacing and merging default options
        // cannot interleave.
        synchronized (this) {
            return (AppRequestManager) super.setDefaultRequestOptions(requestOptions);
        }
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already the custom type are stored as given.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied onto a fresh AppRequestOptions, so later code can
            // rely on the stored options being the custom type.
            super.setRequestOptions(new AppRequestOptions().applyRequestOptions(toSet));
        }
    }

}
