package com.smart.core.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.VersionInfo;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本：服务器版本号更大时提示下载，否则回调 ChooseCallBack(0)
 */
public class UpdateHelper {

    /**
     * 已是最新版本
     */
    private static final int CHOOSE_LATEST = 0;
    /**
     * 选择了更新
     */
    private static final int CHOOSE_UPDATE = 1;
    /**
     * 选择了以后再说
     */
    private static final int CHOOSE_LATER = 2;

    private Context mContext;

    private ChooseListener mListener;

    public UpdateHelper(Context context, ChooseListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getCommonAPI().getversion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionInfo>() {
                    @Override
                    public void accept(VersionInfo versionInfo) throws Exception {
                        if (versionInfo == null || versionInfo.getStatus() != 1 || versionInfo.getData() == null) {
                            return;
                        }
                        VersionInfo.Version version = versionInfo.getData();
                        if (version.getCode() > getLocalVersionCode()) {
                            showUpdateDialog(version);
                        } else {
                            callBack(CHOOSE_LATEST);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络错误，不提示
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private int getLocalVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final VersionInfo.Version version) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        String message = "发现新版本" + (version.getName() == null ? "" : " " + version.getName());
        if (version.getDescription() != null && version.getDescription().length() > 0) {
            message = message + "\n" + version.getDescription();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("版本更新")
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (version.getUrl() != null && version.getUrl().length() > 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()));
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                        }
                        callBack(CHOOSE_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callBack(CHOOSE_LATER);
                    }
                })
                .show();
    }

    private void callBack(int choose) {
        if (mListener != null) {
            mListener.ChooseCallBack(choose);
        }
    }

    public interface ChooseListener {
        void ChooseCallBack(int choose);
    }
}
