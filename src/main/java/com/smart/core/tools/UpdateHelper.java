/*
 * Fetches version info on an IO thread and handles the response on the main thread. When the
 * server status is 1 and its version code is higher than the installed versionCode, a dialog
 * offers to open the download URL. Otherwise the listener gets ChooseCallBack(0). A non-1 status
 * and a network error both end with no dialog and no callback.
 */
package com.smart.core.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.VersionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查新版本：服务器版本号更大时提示下载，否则回调 ChooseCallBack(0)
 */
public class UpdateHelper {

    private Context mContext;

    private ChooseListener mListener;

    public UpdateHelper(Context context, ChooseListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void checkUpdateInfo() {
        RetrofitHelper.getCommonAPI().getversion(CommonUtil.apiParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionInfo>() {
                    @Override
                    public void accept(VersionInfo versionInfo) throws Exception {
                        // Any status other than 1 ends here with no dialog and no callback.
                        if (versionInfo.getStatus() != 1) {
                            return;
                        }
                        final VersionInfo.Version version = versionInfo.getData();
                        // Example: a server code of 12 against an installed 11 shows the dialog,
                        // while equal codes call back with 0.
                        if (version.getCode() > mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode) {
                            // mContext must be an Activity for the dialog to show.
                            new AlertDialog.Builder(mContext).setTitle("发现新版本 " + version.getName())
                                    .setMessage(version.getDescription())
                                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_VIEW hands the URL to whichever app the
                                            // system resolves for it.
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                                        }
                                    })
                                    .setNegativeButton("以后再说", null)
                                    .show();
                        } else {
                            mListener.ChooseCallBack(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public interface ChooseListener {
        void ChooseCallBack(int choose);
    }
}
