/*
 * Extends Glide's request manager so that the builders it hands out are GlideRequest instances.
 * The superclass creates builders through as, which this class overrides, so asBitmap, asDrawable,
 * the load overloads and the download methods all produce GlideRequest, and the casts below hold.
 * Default options given to the manager pass through setRequestOptions, which stores them in
 * GlideOptions form.
 */
package com.fenvonia.ao.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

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

/**
 * This class extends RequestManager class of Glide library.
 * Logic for RequestBuilder class functions has been implemented in the GlideRequest class.
 */
public class GlideRequests extends RequestManager {

	/**
	 * Instantiate the RequestManager from Glide Library.
	 *
	 * @param glide     The object of Glide class.
	 * @param lifecycle The object for the Lifecycle class.
	 * @param treeNode  The object for RequestManagerTreeNode.
	 * @param context   The context, which is supposed to be passed to RequestManager class.
	 */
	public GlideRequests (Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
	                      Context context) {

		// The lifecycle and tree node let Glide pause, resume and clear this manager's requests
		// along with its owner.
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> GlideRequest<ResourceType> as (
			Class<ResourceType> resourceClass) {

		// Every other builder method in this class ends up here, so this is the one place where
		// the builder type is chosen.
		return new GlideRequest<>(super.glide, this, resourceClass, context);
	}

	/**
	 * Merges the options into the defaults for requests this manager starts; it is synchronized to
	 * match the superclass method it overrides.
	 */
	@Override
	public synchronized GlideRequests applyDefaultRequestOptions (RequestOptions requestOptions) {

		return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
	}

	/**
	 * Replaces the defaults rather than merging into them.
	 */
	@Override
	public synchronized GlideRequests setDefaultRequestOptions (RequestOptions requestOptions) {

		return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
	}

	/**
	 * The listener receives events for every request this manager starts.
	 */
	@Override
	public GlideRequests addDefaultRequestListener (RequestListener<Object> requestListener) {

		return (GlideRequests) super.addDefaultRequestListener(requestListener);
	}

	/**
	 * Built through as(Bitmap.class), which is why the result is a GlideRequest.
	 */
	@NonNull
	@Override
	public GlideRequest<Bitmap> asBitmap () {

		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@NonNull
	@Override
	public GlideRequest<GifDrawable> asGif () {

		return (GlideRequest<GifDrawable>) super.asGif();
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> asDrawable () {

		return (GlideRequest<Drawable>) super.asDrawable();
	}

	/**
	 * Each load overload first makes a Drawable request and then sets the model on it.
	 */
	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable Bitmap bitmap) {

		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable Drawable drawable) {

		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable String string) {

		return (GlideRequest<Drawable>) super.load(string);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable Uri uri) {

		return (GlideRequest<Drawable>) super.load(uri);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable File file) {

		return (GlideRequest<Drawable>) super.load(file);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@RawRes @DrawableRes @Nullable Integer resourceId) {

		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@NonNull
	@Override
	@Deprecated
	public GlideRequest<Drawable> load (@Nullable URL url) {

		return (GlideRequest<Drawable>) super.load(url);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable byte[] model) {

		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	public GlideRequest<Drawable> load (@Nullable Object model) {

		return (GlideRequest<Drawable>) super.load(model);
	}

	/**
	 * A File request with the download-only options and no model yet.
	 */
	@NonNull
	@Override
	public GlideRequest<File> downloadOnly () {

		return (GlideRequest<File>) super.downloadOnly();
	}

	/**
	 * Same as downloadOnly, with the model already set.
	 */
	@NonNull
	@Override
	public GlideRequest<File> download (@Nullable Object model) {

		return (GlideRequest<File>) super.download(model);
	}

	@NonNull
	@Override
	public GlideRequest<File> asFile () {

		return (GlideRequest<File>) super.asFile();
	}

	@SuppressLint("CheckResult")
	@Override
	protected void setRequestOptions (@NonNull RequestOptions requestOptions) {

		// Options that are already GlideOptions are stored as they are; any other RequestOptions
		// are applied onto a new GlideOptions first, so later builders read defaults of that type.
		if (requestOptions instanceof GlideOptions)
			super.setRequestOptions(requestOptions);
		else
			super.setRequestOptions(new GlideOptions().apply(requestOptions));
	}
}
