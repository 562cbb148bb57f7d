/*
 * Sets Glide's disk cache when Glide builds itself from this module: cached files go under a
 * ReceiveGlideCache folder at the external storage root, capped by size. registerComponents adds
 * nothing, so Glide keeps its default components.
 */
package com.dalvirix.library.im.imtcp.glidecacheutil;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide缓存调节
 * 重写applyOptions 创建磁盘缓存路径和大小
 * 需在 AndroidManifest.xml 使用<meta-data>注册
 * CachePathAsyncTask 缓存路径 取当前子线程的Message地址并标记为缓存路径
 */
public class CacheGlideModule implements GlideModule {

    /*
     * Glide缓存调节
     * */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //1 定义缓存大小为100M
        final int cacheSize100MegaBytes = 100000000;
        //2 定义默认缓存路径: 外部存储根目录
        String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        //3 把当前新建的名称 拼接到后面
        cacheDirPath += "/ReceiveGlideCache";
        //6 定义指定 大小 路径的缓存方式
        int diskCacheSize = cacheSize100MegaBytes;//缓存大小
        // The cap is 100,000,000 bytes, a decimal hundred megabytes, slightly below 100 MiB
        // (104,857,600 bytes).
        DiskLruCacheFactory diskCacheFactory = new DiskLruCacheFactory(cacheDirPath, diskCacheSize);
        builder.setDiskCache(diskCacheFactory); //7 应用缓存方式
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
