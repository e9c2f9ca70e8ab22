/*
 * Loads an image as a Bitmap through Glide on a background thread and keeps it for later reading.
 * The Bitmap is stored only in onPostExecute, on the main thread. Until the task finishes, and
 * also when loading fails, getBmp returns null.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * 通过Glide取得一张网络图片并保存（分享时使用）
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        // Only the application context is kept, so the task holds no Activity reference.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Blocks this worker thread until Glide finishes; any failure, including interruption,
            // yields null.
            return Glide.with(context).asBitmap().load(params[0]).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        bmp = result;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
