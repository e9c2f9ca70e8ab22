package general.smart.uicompotent.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 播放器：MediaPlayer + SurfaceView
 * immediatelyPlay 立即播放一个地址（再次调用时停止当前的，播放新的），点击画面暂停/继续，
 * setOnFullScream(true) 时显示全屏按钮，release 释放播放器。
 */
public class NativePlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "NativePlayerView";

    private final SurfaceView mSurfaceView;
    private final ProgressBar mLoadingView;
    private final TextView mStatusView;
    private final TextView mFullScreenButton;

    private MediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPrepared = false;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    private boolean mFullScreen = false;
    private int mNormalWidth;
    private int mNormalHeight;

    public NativePlayerView(Context context) {
        this(context, null);
    }

    public NativePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setVisibility(GONE);
        addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mFullScreenButton = new TextView(context);
        mFullScreenButton.setText("全屏");
        mFullScreenButton.setTextColor(Color.WHITE);
        mFullScreenButton.setBackgroundColor(0x66000000);
        mFullScreenButton.setPadding(padding, padding / 2, padding, padding / 2);
        mFullScreenButton.setVisibility(GONE);
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        buttonParams.setMargins(padding, padding, padding, padding);
        addView(mFullScreenButton, buttonParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
    }

    /**
     * 立即播放。正在播放的会先停止。
     *
     * @param url  播放地址
     * @param loop 播放完后是否从头循环
     */
    public void immediatelyPlay(String url, boolean loop) {
        releasePlayer();
        mStatusView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);

        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setLooping(loop);
        player.setScreenOnWhilePlaying(true);
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                mLoadingView.setVisibility(GONE);
                mp.start();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                fitVideo(getWidth(), getHeight());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                if (mp == mPlayer) {
                    showError();
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url + ": " + e.getMessage());
            showError();
        }
    }

    /**
     * 是否提供全屏按钮
     */
    public void setOnFullScream(boolean enable) {
        if (!enable && mFullScreen) {
            toggleFullScreen();
        }
        mFullScreenButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 停止播放并释放播放器
     */
    public void release() {
        releasePlayer();
        mLoadingView.setVisibility(GONE);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            mPrepared = false;
            try {
                player.reset();
            } catch (IllegalStateException e) {
                Log.e(TAG, "reset: " + e.getMessage());
            }
            player.release();
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    private void showError() {
        mLoadingView.setVisibility(GONE);
        mStatusView.setText("播放失败");
        mStatusView.setVisibility(VISIBLE);
    }

    private void togglePause() {
        if (mPlayer == null || !mPrepared) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    private void toggleFullScreen() {
        Activity activity = findActivity(getContext());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!mFullScreen) {
            mFullScreen = true;
            if (params != null) {
                mNormalWidth = params.width;
                mNormalHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            if (activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mFullScreenButton.setText("退出全屏");
        } else {
            mFullScreen = false;
            if (params != null) {
                params.width = mNormalWidth;
                params.height = mNormalHeight;
                setLayoutParams(params);
            }
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mFullScreenButton.setText("全屏");
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 按视频宽高比把画面放在本View中间
     */
    private void fitVideo(int width, int height) {
        LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
            params.width = width;
            params.height = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            params.width = (int) ((long) height * mVideoWidth / mVideoHeight);
            params.height = height;
        }
        mSurfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            fitVideo(w, h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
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
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
