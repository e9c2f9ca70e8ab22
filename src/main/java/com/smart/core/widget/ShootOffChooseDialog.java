/*
 * Dialog offering capture options that reports the chosen one through OnDialogOnClickListenr.
 * Every registered button dismisses the dialog. Only the take-video and local-video buttons also
 * notify the listener, with codes 3 and 4.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.smart.huidong.R;

public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {
    private OnDialogOnClickListenr onDialogOnClickListenr;

    public ShootOffChooseDialog(Context context) {
        super(context);
    }

    public ShootOffChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Skips the callback when no listener has been set.
     */
    private void dialogClick(int type) {
        if (onDialogOnClickListenr != null) {
            onDialogOnClickListenr.onDialogOnClick(type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes 3 and 4 are what callers receive; the photo, album and cancel buttons fall to
            // default and send no code.
            case R.id.btn_takevideo:
                dialogClick(3);
                break;
            case R.id.btn_localvideo:
                dialogClick(4);
                break;
            default:
                break;
        }
        // Dismisses after any click, including clicks that report no code.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all five ids below, since each findViewById result is used without
        // a null check.
        setContentView(R.layout.shootoff_choose_dialog);
        findViewById(R.id.btn_takephoto).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_localvideo).setOnClickListener(this);
        findViewById(R.id.btn_canecl).setOnClickListener(this);
        findViewById(R.id.btn_takevideo).setOnClickListener(this);
    }

    /**
     * 自定义interface回调,监听点击
     *
     * @param onDialogOnClickListenr
     */
    public void setOnDialogOnClickListener(OnDialogOnClickListenr onDialogOnClickListenr) {
        this.onDialogOnClickListenr = onDialogOnClickListenr;
    }

    /**
     * Receives the numeric code of the chosen option.
     */
    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int type);
    }
}
