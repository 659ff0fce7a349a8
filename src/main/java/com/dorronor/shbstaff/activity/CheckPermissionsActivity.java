/*
 * Before the screen is filled, reads the permissions that the app's own package requests. It keeps
 * those whose protection level is dangerous and that are still denied, then asks for all of them
 * in one request with code 0.
 */
package com.dorronor.shbstaff.activity;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * At start asks for the dangerous permissions the manifest declares that are not granted yet.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void initData() {
        super.initData();
        List<String> missing = new ArrayList<>();
        PackageManager pm = getPackageManager();
        try {
            String[] requested = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the package declares none, so an empty array
            // stands in to keep the loop from failing.
            for (String permission : requested == null ? new String[0] : requested) {
                if (isDangerous(pm, permission)
                        && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // No request is made when every dangerous permission is already granted or when the
        // package lookup failed.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            return pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
