package com.fenvonia.ao.utils.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The Module for AO Library to configure the Glide Cache to load the data using OKhttp client.
 */
public class AOLibraryGlideModule extends LibraryGlideModule {

	/**
	 * Checks if Fragment is an instance of SupportRequestManagerFragment or not.
	 *
	 * @param fragment The fragment which is supposed to be check.
	 * @return <code>true</code>, if an instance of SupportRequestManagerFragment else <code>false</code>.
	 */
	public static boolean isSupportGlideFragment (Fragment fragment) {

		return fragment instanceof SupportRequestManagerFragment;
	}

	/**
	 * Routes GlideUrl loads through OkHttp with 800-second connect, write and read timeouts, so a
	 * stalled connection can hold a request for about 13 minutes 20 seconds.
	 */
	@Override
	public void registerComponents (Context context, Glide glide, Registry registry) {

		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(800, TimeUnit.SECONDS)
				.writeTimeout(800, TimeUnit.SECONDS)
				.readTimeout(800, TimeUnit.SECONDS);

		// append places this factory after loaders already registered for GlideUrl to InputStream,
		// so those are consulted before it.
		registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
	}
}
