// Stands in for the PermissionChecker of Qiniu's short-video demo (com.qiniu.pili.droid.shortvideo.demo,
// no Maven package). Only what MainActivity.CheckPermission calls: it checks the app's dangerous
// permissions and requests the missing ones.
package com.qiniu.pili.droid.shortvideo.demo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns true when every permission is granted; otherwise requests the missing ones.
     */
    public boolean checkPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), 1);
        }
        return missing.isEmpty();
    }
}
