// Stands in for the PermissionChecker of Qiniu's short-video demo
// (com.qiniu.pili.droid.shortvideo.demo, no Maven package). Only what MainActivity.CheckPermission
// calls: it checks the app's dangerous permissions and requests the missing ones.
package com.qiniu.pili.droid.shortvideo.demo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * The dangerous permissions the manifest asks for.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns true when every permission is granted; otherwise requests the missing ones and
     * returns false.
     */
    public boolean checkPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSION);
        return false;
    }
}
