/*
 * Glide transformation that center-crops the bitmap to the requested size first and then rounds
 * its corners, so the rounding applies to the visible area. The corner radius is fixed in pixels
 * once, at construction, from a dp value and the screen density. The radius is also written into
 * the disk cache key, so images rounded with different radii are cached separately.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片：先居中裁剪，再按半径（dp，默认4）切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, rounded to nearest; for example 4 dp on a density-3 screen gives
     * 12.
     */
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crop comes first, so the corners are cut on a bitmap already of the output size.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Including the radius in the key keeps a result rounded with one radius from being reused
        // for another.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes());
    }
}
