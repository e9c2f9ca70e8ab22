package com.smart.core.zxing.android;

import android.content.Context;
import android.content.Intent;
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
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.ToastHelper;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.huidong.R;
import com.smart.huidong.activity.ShowWapActivity;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：打开相机预览，逐帧解码二维码/条码；扫到网址打开网页，其他内容直接显示
 */
public class CaptureActivity extends RxBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ZxingConfig config;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private SurfaceHolder mHolder;
    private boolean hasSurface = false;
    /**
     * 已扫到结果，不再解码
     */
    private boolean handled = false;
    private TextView mResultView;
    private TextView mHintView;
    private ToneGenerator mToneGenerator;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        mResultView = (TextView) findViewById(R.id.capture_result);
        mHintView = (TextView) findViewById(R.id.capture_hint);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
        super.onDestroy();
    }

    /**
     * 打开相机并设置预览回调；预览在surface可用后开始
     */
    private void openCamera() {
        if (mCamera != null || handled) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            ToastHelper.showToastShort("无法打开相机");
            return;
        }
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            ToastHelper.showToastShort("无法打开相机");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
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
        if (handled || data == null || mPreviewSize == null) {
            return;
        }
        Result result = decode(data, mPreviewSize.width, mPreviewSize.height);
        if (result != null) {
            handleDecode(result.getText());
        }
    }

    /**
     * 解码一帧：取NV21的亮度平面识别，识别不到返回null
     */
    public Result decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return mReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    /**
     * 扫到结果：提示音、震动，网址打开网页，其他内容显示出来
     */
    public void handleDecode(String text) {
        handled = true;
        closeCamera();
        playBeepAndVibrate();
        String lower = text.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            WapOpinion opinion = new WapOpinion(false, false, text, text, "", "扫描结果", -1);
            Intent intent = new Intent();
            intent.setClass(this, ShowWapActivity.class);
            intent.putExtra("send_object", opinion);
            startActivity(intent);
            finish();
        } else {
            mHintView.setVisibility(View.GONE);
            mResultView.setText(text);
            mResultView.setVisibility(View.VISIBLE);
        }
    }

    private void playBeepAndVibrate() {
        if (config.isPlayBeep()) {
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            }
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }
}
