package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 配置入口，注解处理器据此生成 com.smart.GlideApp
 */
@GlideModule
public final class SmartGlideModule extends AppGlideModule {
}
