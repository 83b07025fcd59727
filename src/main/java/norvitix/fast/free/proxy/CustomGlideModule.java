/*
 * Empty AppGlideModule, marked with @GlideModule so Glide's annotation processor picks it up.
 */
package norvitix.fast.free.proxy;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public final class CustomGlideModule extends AppGlideModule {
}
