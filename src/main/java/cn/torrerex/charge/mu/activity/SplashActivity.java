/*
 * Shows a full-screen splash, makes sure the image folder exists, and after a two-second delay
 * asks for location, storage and phone-state permissions through EasyPermissions. The system's
 * answer is forwarded to EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied. Only a full grant opens MainActivity, while any denial shows a toast and
 * ends the process half a second later.
 */
package cn.torrerex.charge.mu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.common.Constants;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Delay in milliseconds before the permission request is made, which keeps the splash on
     * screen for two seconds first.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 2000;

    /**
     * Request code handed to EasyPermissions and echoed back in both callbacks; it covers all
     * three permissions, not only location.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 202;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;// 隐藏导航栏
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        setContentView(R.layout.activity_splash);

        // Runs before any permission is granted; File.mkdir creates only the last path element, so
        // the parent directory has to exist already.
        initImgFolder();

    }

    /**
     * 申请权限
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The no-argument Handler binds to the main thread's looper here, so the request runs on
        // the UI thread once the delay ends; the empty rationale string supplies no explanation
        // text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EasyPermissions.requestPermissions(SplashActivity.this, "", MY_PERMISSIONS_REQUEST_LOCATION, PERMISSIONS);
            }
        }, AUTO_HIDE_DELAY_MILLIS);
    }

    private void initImgFolder() {
        File file = new File(Constants.IMG_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which then dispatches to
        // onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // With a partial grant, EasyPermissions calls this and then onPermissionsDenied, which ends
        // the app, so MainActivity opens only when every permission was granted.
        if (perms.size() < PERMISSIONS.length) {
            return;
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, getResources().getString(R.string.locationRequestFailure), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // finish alone would close only this screen; System.exit ends the whole process
                // after the toast has had half a second to appear.
                System.exit(0);
            }
        }, 500);
    }
}
