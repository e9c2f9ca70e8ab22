package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录：用户名、密码登录，成功后取用户信息并保存账号
 */
public class UserLoginActivity extends RxBaseActivity {

    private EditText mName;
    private EditText mPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mName = (EditText) findViewById(R.id.login_name);
        mPwd = (EditText) findViewById(R.id.login_pwd);
        Button login = (Button) findViewById(R.id.login_btn);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mName.getText().toString().trim();
                String pwd = mPwd.getText().toString();
                if (StringUtil.isEmpty(name)) {
                    ToastHelper.showToastShort("请输入用户名");
                } else if (StringUtil.isEmpty(pwd)) {
                    ToastHelper.showToastShort("请输入密码");
                } else {
                    login(name, pwd);
                }
            }
        });
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText("登录");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 登录，成功后用返回的sid取用户信息
     */
    private void login(final String name, final String pwd) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("pwd", StringUtil.md5(pwd));
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.LoginAPI().login(params).compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Register>() {
                    @Override
                    public void accept(Register register) throws Exception {
                        if (register.getStatus() == 1 && register.getData() != null) {
                            getUserInfo(name, pwd, register.getData().getSid());
                        } else {
                            ToastHelper.showToastShort(register.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("登录失败，请检查网络");
                    }
                });
    }

    /**
     * 取用户信息，设为当前用户并保存账号
     */
    private void getUserInfo(final String name, final String pwd, final String sid) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(params).compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (user.getStatus() == 1 && user.getData() != null) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                            PreferencesHelper.getInstance().saveUser(name, pwd);
                            PreferencesHelper.getInstance().saveuserid(sid, sid);
                            ToastHelper.showToastShort("登录成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort(user.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("登录失败，请检查网络");
                    }
                });
    }
}
