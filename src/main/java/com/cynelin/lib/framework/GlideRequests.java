package com.cynelin.lib.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.f.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.resource.d.c;
import com.bumptech.glide.manager.h;

import java.io.File;
import java.net.URL;

/**
 * Typed front end over the base class. Every load and "as" method here returns GlideRequest, and
 * the base entry points further down delegate to them, so callers get the same type by either
 * route.
 */
public class GlideRequests extends l {

    public GlideRequests(@NonNull f_2 glide, @NonNull h requestTracker, @NonNull com.bumptech.glide.manager.l lifecycle, @NonNull Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asClass(@NonNull Class<ResourceType> resourceClass) {
        // The new request takes the inherited a and b fields as they are and is tied to this
        // instance.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    public GlideRequests applyOptions(@NonNull g requestOptions) {
        // The cast fails at run time unless the base call returns a GlideRequests.
        return (GlideRequests) super.b(requestOptions);
    }

    @NonNull
    public GlideRequests applyDefaultOptions(@NonNull g requestOptions) {
        return (GlideRequests) super.c(requestOptions);
    }

    @Override
    protected void a(@NonNull g requestOptions) {
        // Only GlideOptions reach the base. Any other options object is first passed into a fresh
        // GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideOptions().b(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // Each cast like this one fails at run time unless the base call returns a GlideRequest.
        return (GlideRequest<Bitmap>) super.j();
    }

    @CheckResult
    @NonNull
    public GlideRequest<c> asGif() {
        return (GlideRequest<c>) super.k();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.l();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The super qualifier is required. An unqualified b(bitmap) would dispatch to the override
        // below, which calls load(bitmap) again and recurses without end. The same holds for every
        // load, as and download method here.
        return (GlideRequest<Drawable>) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Integer rather than int, so null can be passed. It holds either a drawable or a raw
        // resource id.
        return (GlideRequest<Drawable>) super.b(resourceId);
    }

    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Stays deprecated to match the a(URL) and b(URL) overrides that forward to it.
        return (GlideRequest<Drawable>) super.b(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.b(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadGeneric(@Nullable Object model) {
        // The Object overload of the base call is chosen by the static type, so a String passed
        // here as Object does not go through load(String).
        return (GlideRequest<Drawable>) super.b(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.m();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> loadAsFile(@Nullable Object model) {
        // Must call super.c: the c(Object) override below forwards here.
        return (GlideRequest<File>) super.c(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.n();
    }

    // Base class entry points, redirected to the typed variants above.

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        // Raw Class, so the resulting request type is unchecked.
        return asClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Drawable drawable) {
        return load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Uri uri) {
        return load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable File file) {
        return load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Object model) {
        // There is no load(Object), so the Object overload goes to loadGeneric.
        return loadGeneric(model);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable String string) {
        return load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL url) {
        return load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable byte[] model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable Drawable drawable) {
        return load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable Uri uri) {
        return load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable File file) {
        return load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable Object model) {
        return loadGeneric(model);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable String string) {
        return load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public k b(@Nullable URL url) {
        return load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public k b(@Nullable byte[] model) {
        return load(model);
    }

    @Override
    @NonNull
    public l b(@NonNull g requestOptions) {
        // applyOptions calls super.b, not this override, so there is no loop.
        return applyOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k c(@Nullable Object model) {
        return loadAsFile(model);
    }

    @Override
    @NonNull
    public l c(@NonNull g requestOptions) {
        return applyDefaultOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k j() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public k k() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public k l() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public k m() {
        return asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public k n() {
        return downloadOnly();
    }

}
