/*
 * Shows the current user's display name and a round avatar, with a logout button. The button opens
 * a confirm dialog. OK clears the in-memory user and the user saved in preferences and then closes
 * the page, while Cancel only dismisses the dialog.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

/**
 * 个人信息：头像、名称，退出登录
 */
public class PersionalActivity extends RxBaseActivity {

    private SmartAlertDialog mLogoutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persional;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The user is used without a null check, so the page relies on a current user being set
        // when it opens.
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        ((TextView) findViewById(R.id.persional_name)).setText(user.getName() != null && user.getName().length() > 0 ? user.getName() : user.getNick());
        GlideApp.with(this).load(user.getUserface()).placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(this)).into((ImageView) findViewById(R.id.persional_face));
        findViewById(R.id.persional_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created later in this same method, before any click can happen, so
                // mLogoutDialog is set by the time this listener runs.
                mLogoutDialog.show();
                mLogoutDialog.setTitle("提示");
                mLogoutDialog.setMessage("确定退出登录吗？");
            }
        });
        mLogoutDialog = new SmartAlertDialog(this, R.layout.smart_alert_dialog, new OnOkCancelListener() {
            @Override
            public void onOk() {
                mLogoutDialog.dismiss();
                // Both the in-memory user and the stored copy are cleared, so the logout also
                // holds after the app restarts.
                MyApplication.getInstance().setCurrentUser(null);
                PreferencesHelper.getInstance().clearUser();
                finish();
            }

            @Override
            public void onCancel() {
                mLogoutDialog.dismiss();
            }
        });
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "个人信息");
    }
}
