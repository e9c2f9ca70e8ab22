package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
        ImageView face = (ImageView) findViewById(R.id.persional_face);
        TextView name = (TextView) findViewById(R.id.persional_name);
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        if (user != null) {
            name.setText(user.getName() != null && user.getName().length() > 0 ? user.getName() : user.getNick() + "");
            GlideApp.with(this)
                    .load(user.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate()
                    .into(face);
        } else {
            face.setImageResource(R.mipmap.default_myicon);
        }
        findViewById(R.id.persional_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 确认后退出登录：清除当前用户和保存的账号
     */
    private void showLogoutDialog() {
        mLogoutDialog = new SmartAlertDialog(this, R.layout.smart_alert_dialog, new OnOkCancelListener() {
            @Override
            public void onOk() {
                mLogoutDialog.dismiss();
                MyApplication.getInstance().setCurrentUser(null);
                PreferencesHelper.getInstance().clearUser();
                finish();
            }

            @Override
            public void onCancel() {
                mLogoutDialog.dismiss();
            }
        });
        mLogoutDialog.show();
        mLogoutDialog.setTitle("提示");
        mLogoutDialog.setMessage("确定退出登录吗？");
    }
}
