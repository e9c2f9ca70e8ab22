package com.smart.core.hintlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框外层布局：把热搜关键词轮流显示为内部EditText的提示文字
 */
public class AutoHintLayout extends RelativeLayout {

    /**
     * 提示词切换间隔
     */
    private static final long INTERVAL = 3000;

    private final List<String> textList = new ArrayList<>();

    private int currentIndex = 0;

    private boolean running = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentIndex = (currentIndex + 1) % textList.size();
                showHint();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoHintLayout(Context context) {
        super(context);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置轮播的关键词并开始轮播
     */
    public void setTextList(List<String> list) {
        handler.removeCallbacks(switchTask);
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = 0;
        showHint();
        running = true;
        if (textList.size() > 1) {
            handler.postDelayed(switchTask, INTERVAL);
        }
    }

    /**
     * 当前显示的关键词，没有时为空字符串
     */
    public String getcurrenttitle() {
        if (textList.size() == 0) {
            return "";
        }
        return textList.get(currentIndex);
    }

    /**
     * 停止轮播，当前关键词保留
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(switchTask);
    }

    /**
     * 重新开始轮播
     */
    public void restart() {
        handler.removeCallbacks(switchTask);
        running = true;
        if (textList.size() > 1) {
            handler.postDelayed(switchTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            restart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    private void showHint() {
        EditText editText = findEditText();
        if (editText != null) {
            editText.setHint(getcurrenttitle());
        }
    }

    private EditText findEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }
}
