/*
 * A Glide listener that puts a placeholder drawable on the given ImageView when a load fails and
 * leaves successful loads alone.
 */
package app.network;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import norvitix.fast.free.proxy.R;

public final class ImageLoadListener implements RequestListener<Drawable> {


    public final ImageView imageView;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        imageView.setImageResource(R.drawable.profile_place);
        // Returning false still lets Glide run the target's own failure handling after the
        // placeholder is set.
        return false;
    }
}
