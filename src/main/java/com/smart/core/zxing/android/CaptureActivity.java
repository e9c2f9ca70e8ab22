/*
 * Scans QR codes and barcodes from the camera preview. The camera is opened in onResume and
 * released in onPause; preview starts only once both the camera and the surface exist, which is
 * why onResume and surfaceCreated both call startPreview. Each preview frame is decoded with ZXing
 * until a result arrives. Then handled stops further decoding and reopening, the camera closes, a
 * beep and a vibration run if ZxingConfig asks for them, and an http(s) result opens in the web
 * screen while any other text is shown on this page.
 */
package com.smart.core.zxing.android;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.huidong.R;

/**
 * 扫一扫：打开相机预览，逐帧解码二维码/条码；扫到网址打开网页，其他内容直接显示
 */
public class CaptureActivity extends RxBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Read from the zxingConfig extra; it must be present, since handleDecode reads it without a
     * check.
     */
    private ZxingConfig config;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private SurfaceHolder mHolder;
    /**
     * Set by the surface callbacks; preview may start only while this is true.
     */
    private boolean hasSurface = false;
    /**
     * 已扫到结果，不再解码
     */
    private boolean handled = false;
    private ToneGenerator mToneGenerator;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        mHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is opened when a camera is already held or a scan has finished, so returning to
        // a shown result keeps the camera closed.
        if (mCamera == null && !handled) {
            mCamera = Camera.open();
            // The frame size is read once; decode uses it to read each NV21 buffer.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            // Rotates only the on-screen preview to portrait; frames passed to decode stay in the
            // camera's native orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Closing here means onResume opens a fresh camera when the screen comes back.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
        }
        super.onDestroy();
    }

    private void startPreview() {
        // Whichever of onResume and surfaceCreated runs second actually starts the preview.
        if (hasSurface && mCamera != null) {
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
            } catch (Exception e) {
                ToastHelper.showToastShort("无法打开相机");
            }
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame during
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 相机的每一帧预览（NV21）
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arriving after a result are skipped.
        Result result = handled ? null : decode(data, mPreviewSize.width, mPreviewSize.height);
        if (result != null) {
            handleDecode(result.getText());
        }
    }

    /**
     * 解码一帧：取NV21的亮度平面识别，识别不到返回null
     */
    private Result decode(byte[] data, int width, int height) {
        try {
            // Only the first width*height bytes, the Y plane, are read as luminance; the trailing
            // false means no horizontal flip.
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 扫到结果：提示音、震动，网址打开网页，其他内容显示出来
     */
    private void handleDecode(String text) {
        // Set first, so frames already queued are not decoded again.
        handled = true;
        closeCamera();
        if (config.isPlayBeep()) {
            // Kept in a field so onDestroy can release it; 100 is the maximum volume.
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (config.isShake()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (text.toLowerCase().matches("https?://.*")) {
            NewsUtil.GoShowWapActivity(this, new WapOpinion(false, false, text, text, "", "扫描结果", -1));
            // The scan screen closes only for URLs; text results stay on screen.
            finish();
        } else {
            findViewById(R.id.capture_hint).setVisibility(View.GONE);
            TextView result = (TextView) findViewById(R.id.capture_result);
            result.setText(text);
            result.setVisibility(View.VISIBLE);
        }
    }
}
