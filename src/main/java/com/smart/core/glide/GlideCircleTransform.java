/*
 * Glide transformation that crops a loaded image into a circle (for avatars); all cropping and
 * cache-key behaviour comes from CircleCrop.
 */
package com.smart.core.glide;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 圆形图片（头像）
 */
public class GlideCircleTransform extends CircleCrop {

    public GlideCircleTransform(Context context) {
    }
}
