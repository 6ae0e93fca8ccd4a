/*
 * Wraps Glide's RequestBuilder so that chained option calls keep returning ImageRequest instead of
 * the base builder type, which lets callers mix these options in one fluent chain. Each override
 * hands the work to the parent. Most cast the parent's result back to ImageRequest, while listener
 * and the three load overloads call the parent and then return this builder. No fields of its own
 * are added, so every option ends up in the inherited request state.
 */
package app.di.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * TranscodeType is the resource type the finished request delivers, such as Bitmap or Drawable. It
 * stays fixed for the builder's lifetime because no override changes it.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The arguments go straight to RequestBuilder, and transcodeClass picks the output type at
     * construction time.
     */
    public ImageRequest(@NonNull Glide glide,
                             @NonNull RequestManager requestManager,
                             @NonNull Class<TranscodeType> transcodeClass,
                             @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // The cast expects the parent to return an object whose runtime class is ImageRequest. If
        // it returned any other RequestBuilder, the cast would throw ClassCastException at this
        // call.
        return (ImageRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> onlyRetrieveFromCache(boolean enable) {
        return (ImageRequest<TranscodeType>) super.onlyRetrieveFromCache(enable);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequest<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (ImageRequest<TranscodeType>) super.format(format);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> centerCrop() {
        return (ImageRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // The parent's return value is dropped and this builder is returned, so the listener must
        // be registered on this same instance.
        super.listener(requestListener);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> ImageRequest<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Y ties the value's type to the option's type, so the compiler rejects a value that does
        // not match the option.
        return (ImageRequest<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        return (ImageRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequest<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The given options are merged into this builder's options through the parent.
        return (ImageRequest<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ImageRequest<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> dontAnimate() {
        return (ImageRequest<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        // The model is stored by the parent, and this builder is returned rather than the parent's
        // result. The Uri and String overloads below work the same way.
        super.load(model);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Uri resourceUri) {
        super.load(resourceUri);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable String resourcePath) {
        super.load(resourcePath);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> override(int width, int height) {
        // Width and height are the target size in pixels for decoding.
        return (ImageRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) float thumbSizeMultiplier) {
        // The multiplier is annotated to the range 0.0 to 1.0. For example, 0.25 with a 400 by 400
        // target asks for a 100 by 100 preview.
        return (ImageRequest<TranscodeType>) super.thumbnail(thumbSizeMultiplier);
    }

    @Override
    @CheckResult
    public ImageRequest<TranscodeType> clone() {
        // The copy keeps the ImageRequest type, so it can be changed without affecting this
        // builder.
        return (ImageRequest<TranscodeType>) super.clone();
    }
}
