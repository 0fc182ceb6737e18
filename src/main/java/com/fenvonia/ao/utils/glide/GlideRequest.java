/*
 * Gives Glide's request builder a subtype whose fluent methods return GlideRequest rather than
 * RequestBuilder, so chained calls keep this type without casts at the call site. Each override
 * forwards to RequestBuilder and casts the result. The cast holds because the superclass hands
 * back this builder or a clone of it, and cloning keeps the runtime class. Instances come from
 * GlideRequests.as, or from the copy constructor when a download-only File request is derived from
 * an existing one.
 */
package com.fenvonia.ao.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * This class extends the RequestBuilder class of Glide library to deal
 * with any of the API call of Request Builder Class.
 */
@SuppressLint("CheckResult")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


	/**
	 * Instantiate the RequestBuilder class object and set the Transcode class.
	 *
	 * @param transcodeClass The object for Transcode Class.
	 * @param other          The object to RequestBuilder class.
	 */
	GlideRequest (Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {

		// Starts a builder for a new result type from another builder's model and options;
		// getDownloadOnlyRequest uses it to switch the result to File.
		super(transcodeClass, other);
	}

	/**
	 * Instantiate the RequestBuilder class object.
	 *
	 * @param glide          The object for Glide class.
	 * @param requestManager The Object for RequestManager class.
	 * @param transcodeClass The object for Transcode Class.
	 * @param context        The context of the class.
	 */
	GlideRequest (Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {

		// Called by GlideRequests.as with the manager's own Glide instance and context, which ties
		// the request to that manager.
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Used by RequestBuilder's download methods: it copies this builder into a new File request,
	 * then applies RequestBuilder's download-only options on top.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	protected GlideRequest<File> getDownloadOnlyRequest () {

		return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
	}

	/**
	 * Glide rejects values outside 0 to 1 with IllegalArgumentException; the factor scales the
	 * target size.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> sizeMultiplier (float sizeMultiplier) {

		return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	/**
	 * Lets source loads use an unbounded thread pool instead of the default bounded one.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool (boolean flag) {

		return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
	}

	/**
	 * Runs this load on Glide's animation thread pool.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useAnimationPool (boolean flag) {

		return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
	}

	/**
	 * With true, a load whose result is not already cached fails instead of going to the source.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> onlyRetrieveFromCache (boolean flag) {

		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
	}

	/**
	 * Chooses which forms of the resource are written to and read from the disk cache.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy (@NonNull DiskCacheStrategy strategy) {

		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	/**
	 * Orders this load against others waiting in Glide's queues.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> priority (@NonNull Priority priority) {

		return (GlideRequest<TranscodeType>) super.priority(priority);
	}

	/**
	 * Setting a drawable clears any placeholder resource id, and the int form clears the drawable,
	 * so the most recent call wins.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder (@Nullable Drawable drawable) {

		return (GlideRequest<TranscodeType>) super.placeholder(drawable);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder (@DrawableRes int resourceId) {

		return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
	}

	/**
	 * Shown in place of a load when the model is null.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback (@Nullable Drawable drawable) {

		return (GlideRequest<TranscodeType>) super.fallback(drawable);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback (@DrawableRes int resourceId) {

		return (GlideRequest<TranscodeType>) super.fallback(resourceId);
	}

	/**
	 * Shown when the load fails; as with placeholder, the drawable and resource-id forms replace
	 * each other.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error (@Nullable Drawable drawable) {

		return (GlideRequest<TranscodeType>) super.error(drawable);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error (@DrawableRes int resourceId) {

		return (GlideRequest<TranscodeType>) super.error(resourceId);
	}

	/**
	 * Theme used when drawable resources are resolved for this load.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> theme (@Nullable Resources.Theme theme) {

		return (GlideRequest<TranscodeType>) super.theme(theme);
	}

	/**
	 * With true, the in-memory cache is neither read nor written for this load.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> skipMemoryCache (boolean skipMemoryCache) {

		return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
	}

	/**
	 * Fixed target size in pixels, used instead of the size of the view or target.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override (int width, int height) {

		return (GlideRequest<TranscodeType>) super.override(width, height);
	}

	/**
	 * Same as override(size, size).
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override (int size) {

		return (GlideRequest<TranscodeType>) super.override(size);
	}

	/**
	 * The key becomes part of the cache key, so a changed signature forces a fresh load.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> signature (@NonNull Key key) {

		return (GlideRequest<TranscodeType>) super.signature(key);
	}

	/**
	 * Stores a typed option value that decoders and encoders can read.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public <Y>
	GlideRequest<TranscodeType> set (@NonNull Option<Y> option, @NonNull Y value) {

		return (GlideRequest<TranscodeType>) super.set(option, value);
	}

	/**
	 * Limits decoding to the given resource class.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> decode (@NonNull Class<?> resourceClass) {

		return (GlideRequest<TranscodeType>) super.decode(resourceClass);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeFormat (@NonNull Bitmap.CompressFormat format) {

		return (GlideRequest<TranscodeType>) super.encodeFormat(format);
	}

	/**
	 * Quality used when bitmaps are encoded, on the 0 to 100 scale of Bitmap.compress.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeQuality (int quality) {

		return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
	}

	/**
	 * Time in microseconds of the video frame to decode; the annotation marks negative values as
	 * out of range.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> frame (@IntRange(from = 0) long frameTimeMicros) {

		return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
	}

	/**
	 * Preferred bitmap config for decoding.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> format (@NonNull DecodeFormat format) {

		return (GlideRequest<TranscodeType>) super.format(format);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> disallowHardwareConfig () {

		return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
	}

	/**
	 * Rule for choosing the sample size when the source is larger than the target.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> downsample (@NonNull DownsampleStrategy strategy) {

		return (GlideRequest<TranscodeType>) super.downsample(strategy);
	}

	/**
	 * Timeout in milliseconds, passed as an option to the network loaders.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> timeout (int timeoutMs) {

		return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
	}

	/**
	 * The optional forms are skipped for resource types that have no matching transformation,
	 * while the plain forms such as centerCrop make such loads fail.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterCrop () {

		return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
	}

	/**
	 * Scales to fill the target and crops whatever lies outside it.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerCrop () {

		return (GlideRequest<TranscodeType>) super.centerCrop();
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalFitCenter () {

		return (GlideRequest<TranscodeType>) super.optionalFitCenter();
	}

	/**
	 * Scales to fit inside the target while keeping the aspect ratio.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fitCenter () {

		return (GlideRequest<TranscodeType>) super.fitCenter();
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterInside () {

		return (GlideRequest<TranscodeType>) super.optionalCenterInside();
	}

	/**
	 * Like fitCenter, but never scales the image up.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerInside () {

		return (GlideRequest<TranscodeType>) super.centerInside();
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCircleCrop () {

		return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
	}

	/**
	 * Center-crops, then masks the result to a circle.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> circleCrop () {

		return (GlideRequest<TranscodeType>) super.circleCrop();
	}

	/**
	 * Replaces the current transformations with this one.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform (@NonNull Transformation<Bitmap> transformation) {

		return (GlideRequest<TranscodeType>) super.transform(transformation);
	}

	/**
	 * Several transformations are applied in order as one combined transformation.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform (@NonNull Transformation<Bitmap>... transformations) {

		return (GlideRequest<TranscodeType>) super.transform(transformations);
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	@Deprecated
	public GlideRequest<TranscodeType> transforms (@NonNull Transformation<Bitmap>... transformations) {

		return (GlideRequest<TranscodeType>) super.transforms(transformations);
	}

	/**
	 * Unlike transform, this does not make a load fail for resource types it cannot apply to.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalTransform (@NonNull Transformation<Bitmap> transformation) {

		return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
	}

	/**
	 * Registers the transformation for the given resource class only.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public <Y>
	GlideRequest<TranscodeType> optionalTransform (@NonNull Class<Y> resourceClass,
	                                               @NonNull Transformation<Y> transformation) {

		return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
	}

	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public <Y>
	GlideRequest<TranscodeType> transform (@NonNull Class<Y> resourceClass,
	                                       @NonNull Transformation<Y> transformation) {

		return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
	}

	/**
	 * Removes every transformation, including defaults such as the ones picked from a view's scale
	 * type.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontTransform () {

		return (GlideRequest<TranscodeType>) super.dontTransform();
	}

	/**
	 * Turns off the transition animation when the resource is shown.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontAnimate () {

		return (GlideRequest<TranscodeType>) super.dontAnimate();
	}

	/**
	 * After lock, any further change throws IllegalStateException unless autoClone is set.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> lock () {

		return (GlideRequest<TranscodeType>) super.lock();
	}

	/**
	 * Locks this builder and makes each later change act on a clone, so this builder stays as it
	 * is.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> autoClone () {

		return (GlideRequest<TranscodeType>) super.autoClone();
	}

	/**
	 * Merges the given options over the current ones.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> apply (@NonNull BaseRequestOptions<?> requestOptions) {

		return (GlideRequest<TranscodeType>) super.apply(requestOptions);
	}

	/**
	 * Animation run when the resource is displayed.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transition (@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {

		return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
	}

	/**
	 * Replaces any listeners already set with this one; null clears them.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> listener (@Nullable RequestListener<TranscodeType> requestListener) {

		return (GlideRequest<TranscodeType>) super.listener(requestListener);
	}

	/**
	 * Adds to the listener list and keeps the listeners already set.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> addListener (RequestListener<TranscodeType> requestListener) {

		return (GlideRequest<TranscodeType>) super.addListener(requestListener);
	}

	/**
	 * Request started in place of this one when this one fails.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	public GlideRequest<TranscodeType> error (@Nullable RequestBuilder<TranscodeType> errorBuilder) {

		return (GlideRequest<TranscodeType>) super.error(errorBuilder);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	public GlideRequest<TranscodeType> error (@Nullable Object o) {

		return (GlideRequest<TranscodeType>) super.error(o);
	}

	/**
	 * Smaller request shown until the full load finishes.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	public GlideRequest<TranscodeType> thumbnail (@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {

		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
	}

	@SuppressWarnings("NullableProblems")
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	@SafeVarargs
	public final GlideRequest<TranscodeType> thumbnail (@Nullable RequestBuilder<TranscodeType>... thumbnails) {

		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	public GlideRequest<TranscodeType> thumbnail (@Nullable List<RequestBuilder<TranscodeType>> thumbnails) {

		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
	}

	/**
	 * Thumbnail made by loading the same model at this fraction of the target size.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@Override
	@Deprecated
	public GlideRequest<TranscodeType> thumbnail (float sizeMultiplier) {

		return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
	}

	/**
	 * Sets the model; the typed overloads below also set the model, some with defaults of their
	 * own.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable Object model) {

		return (GlideRequest<TranscodeType>) super.load(model);
	}

	/**
	 * A Bitmap model is already in memory, so Glide does not write it to the disk cache.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable Bitmap bitmap) {

		return (GlideRequest<TranscodeType>) super.load(bitmap);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable Drawable drawable) {

		return (GlideRequest<TranscodeType>) super.load(drawable);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable String string) {

		return (GlideRequest<TranscodeType>) super.load(string);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable Uri uri) {

		return (GlideRequest<TranscodeType>) super.load(uri);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable File file) {

		return (GlideRequest<TranscodeType>) super.load(file);
	}

	/**
	 * Resource-id loads get a signature from the app's context, so cached results change when
	 * resources change.
	 */
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable Integer resourceId) {

		return (GlideRequest<TranscodeType>) super.load(resourceId);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	@Deprecated
	public GlideRequest<TranscodeType> load (@Nullable URL url) {

		return (GlideRequest<TranscodeType>) super.load(url);
	}

	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load (@Nullable byte[] model) {

		return (GlideRequest<TranscodeType>) super.load(model);
	}

	/**
	 * Copies the options and listeners into a new builder; Object.clone keeps the runtime class,
	 * which is why the cast succeeds.
	 */
	@NonNull
	@SuppressLint({"NewApi", "CheckResult"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone () {

		return (GlideRequest<TranscodeType>) super.clone();
	}
}
