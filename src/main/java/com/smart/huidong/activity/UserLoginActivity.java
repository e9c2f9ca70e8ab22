/*
 * Signs a user in with a name and password in two requests. login sends the name and an MD5 digest
 * of the password and, on status 1, passes the returned sid to getUserInfo, which fetches the
 * profile with that sid. Only when both replies report status 1 does the profile become the
 * application's current user, the credentials get saved to preferences and the screen closes. Any
 * other status shows the server's message, and request failures show the network error text given
 * to request.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录：用户名、密码登录，成功后取用户信息并保存账号
 */
public class UserLoginActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is not, so spaces around a password count
                // as part of it.
                String name = ((EditText) findViewById(R.id.login_name)).getText().toString().trim();
                String pwd = ((EditText) findViewById(R.id.login_pwd)).getText().toString();
                if (name.isEmpty()) {
                    ToastHelper.showToastShort("请输入用户名");
                } else if (pwd.isEmpty()) {
                    ToastHelper.showToastShort("请输入密码");
                } else {
                    login(name, pwd);
                }
            }
        });
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "登录");
    }

    /**
     * 登录（与 MainActivity.initLogin 相同），成功后用返回的sid取用户信息
     */
    private void login(final String name, final String pwd) {
        Map<String, String> params = CommonUtil.apiParams();
        params.put("name", name);
        // Only the digest is sent; the plain password stays in the closure so it can be stored
        // after the profile call.
        params.put("pwd", StringUtil.md5(pwd));
        request(RetrofitHelper.LoginAPI().login(params), new Consumer<Register>() {
            @Override
            public void accept(Register register) throws Exception {
                if (register.getStatus() == 1) {
                    // Second step; nothing has been stored yet, so a failure at this point leaves
                    // no partly signed-in state.
                    getUserInfo(name, pwd, register.getData().getSid());
                } else {
                    ToastHelper.showToastShort(register.getMessage());
                }
            }
        }, "登录失败，请检查网络");
    }

    /**
     * 取用户信息，设为当前用户并保存账号
     */
    private void getUserInfo(final String name, final String pwd, final String sid) {
        // Base parameters are copied into a map of Object values, the type passed to getInfo here.
        HashMap<String, Object> params = new HashMap<String, Object>(CommonUtil.apiParams());
        params.put("sid", sid);
        request(RetrofitHelper.LoginAPI().getInfo(params), new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                if (user.getStatus() == 1) {
                    // The plain password and the sid are set on the profile, so code that later
                    // reads the current user finds both on it.
                    user.getData().setPwd(pwd);
                    user.getData().setSid(sid);
                    MyApplication.getInstance().setCurrentUser(user.getData());
                    PreferencesHelper.getInstance().saveUser(name, pwd);
                    PreferencesHelper.getInstance().saveuserid(sid, sid);
                    ToastHelper.showToastShort("登录成功");
                    // The screen closes only on success; after any failure message the form stays
                    // open for another try.
                    finish();
                } else {
                    ToastHelper.showToastShort(user.getMessage());
                }
            }
        }, "登录失败，请检查网络");
    }
}
