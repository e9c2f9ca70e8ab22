/*
 * A video view: a black FrameLayout holding a SurfaceView and a centered status text.
 * immediatelyPlay releases any current player, then creates a MediaPlayer that prepares
 * asynchronously and starts in onPrepared. The status text shows loading and failure. The
 * SurfaceHolder callbacks record the current surface and attach it to a live player, so playback
 * works whether the surface appears before or after immediatelyPlay.
 */
package general.smart.uicompotent.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放器：MediaPlayer + SurfaceView。immediatelyPlay 播放一个地址（先停止当前的），
 * setOnFullScream 是否允许点击画面切换全屏，release 释放播放器
 */
public class NativePlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private final TextView mStatusView;
    private MediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;

    public NativePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.WHITE);
        addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 立即播放，正在播放的会先停止
     *
     * @param loop 播放完后是否从头循环
     */
    public void immediatelyPlay(String url, boolean loop) {
        // Releasing first keeps at most one MediaPlayer at a time.
        release();
        mStatusView.setText("加载中…");
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(loop);
        // mSurfaceHolder is still null if the surface has not been created; surfaceCreated
        // attaches it later.
        mPlayer.setDisplay(mSurfaceHolder);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mStatusView.setText("");
                mp.start();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mStatusView.setText("播放失败");
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource and prepareAsync can throw, for example on a malformed url or bad
            // state; only the failure text is shown.
            mStatusView.setText("播放失败");
        }
    }

    /**
     * 是否允许点击画面在铺满父布局与原高度之间切换
     */
    public void setOnFullScream(boolean enable) {
        if (enable) {
            // Needs layout params already set, and records the height once, when the switch is
            // enabled.
            final int normalHeight = getLayoutParams().height;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLayoutParams().height = getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                            ? normalHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    requestLayout();
                }
            });
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling the field makes repeated release calls do nothing.
            mPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Passing null clears the stored holder and detaches the display from a live player.
        surfaceCreated(null);
    }
}
