/*
 * Dialog that plays a video from a path in a NativePlayerView sized relative to the screen, and
 * releases the player when it is dismissed. The path is fixed at construction, and playback starts
 * in onCreate.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.smart.huidong.R;

import general.smart.uicompotent.player.NativePlayerView;

public class PlayVideoDialog extends Dialog {

    private String mPath;

    private NativePlayerView mPlayerView;

    /**
     * Kept as an Activity because onCreate reads the default display size through its window
     * manager.
     */
    private Activity mContext;

    public PlayVideoDialog(Activity context,String path) {
        super(context, R.style.dialog);

        mPath = path;

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_dialog, null);
        setContentView(view);

        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 90% of the display and height is three quarters of that: a 1080 px wide display
        // gives 972 by 729.
        lp.width = (int) (d.getWidth() * 0.9);
        lp.height = lp.width * 3/4;
        getWindow().setAttributes(lp);

        mPlayerView = (NativePlayerView) view.findViewById(R.id.test_player);

        mPlayerView.immediatelyPlay(mPath, false);

        mPlayerView.setOnFullScream(false);

        // Dismissing releases the player and nulls the field, so a later dismiss callback finds
        // nothing to release.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPlayerView!=null){
                    mPlayerView.release();
                    mPlayerView = null;
                }
            }
        });

    }
}
