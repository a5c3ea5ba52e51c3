/*
 * Lists the runtime permissions the app wants and returns those not yet granted, so callers can
 * request exactly that set. An empty array means every listed permission is already granted.
 */
package torrerel.com.torrerel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class CheckPermissionUtils {

    /**
     * 扫码拍照、下载安装包、上传照片、推送通知要用到的权限中还没有授予的
     */
    public static String[] checkPermission(Context context) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Notification posting is a runtime permission only from API 33, so it is added only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The result keeps the list's order; for example, with only CAMERA granted on API 33 or
        // later it returns READ, WRITE, then POST_NOTIFICATIONS.
        return missing.toArray(new String[0]);
    }
}
