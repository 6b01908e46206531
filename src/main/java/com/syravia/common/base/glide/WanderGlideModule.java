/*
 * Configures Glide for the app by putting OkHttpStreamLoader first for String models loaded as an
 * InputStream.
 */
package com.syravia.common.base.glide;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import image.okhttp.OkHttpStreamLoader;

@Keep
@GlideModule
public class WanderGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend makes Glide try this loader before its defaults for String sources.
        registry.prepend(String.class, InputStream.class, new OkHttpStreamLoader());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in the manifest are still read.
        return true;
    }
}
