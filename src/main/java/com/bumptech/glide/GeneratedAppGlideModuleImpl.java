/*
 * Ties the app's Glide setup together: options go to one CustomGlideModule instance, no manifest
 * modules are read or excluded, and request managers come from AppRequestManager's constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.ui.AppRequestManager;
import norvitix.fast.free.proxy.CustomGlideModule;

/**
 * The glue Glide looks up by this name: it applies CustomGlideModule and makes every request
 * manager an AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CustomGlideModule appGlideModule = new CustomGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With false, Glide reads no modules from the manifest, so only CustomGlideModule applies
        // options.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference serves as the factory's build method.
        return AppRequestManager::new;
    }
}
