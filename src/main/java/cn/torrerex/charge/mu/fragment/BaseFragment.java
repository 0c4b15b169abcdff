/*
 * Gives fragments one tracked loading dialog, short toasts and request helpers that delegate to
 * static BaseActivity methods with the context saved in onAttach. Each request helper closes the
 * loading dialog at once when the BaseActivity call returns false. Permission results are handed
 * on to EasyPermissions with this fragment as the receiver.
 */
package cn.torrerex.charge.mu.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.torrerex.charge.mu.activity.BaseActivity;
import cn.torrerex.charge.mu.widget.CustomProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类：与 BaseActivity 相同的加载框、提示和网络请求
 */
public class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;
    private CustomProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every helper below uses this context, so they need the fragment to be attached first.
        mContext = context;
    }

    public void ShowDialog(String message) {
        // Closing any earlier dialog first keeps one dialog tracked; otherwise a replaced one
        // would stay on screen with no reference left to dismiss it.
        dismissDialog();
        progressDialog = new CustomProgressDialog(mContext, message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next ShowDialog starts fresh.
        progressDialog = null;
    }

    public void ToastShow(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void Post(String url, List<? extends NameValuePair> params, Handler handler, int what) {
        // A false return closes the loading dialog here, since ShowDialog made it non-cancelable
        // and the user could not close it.
        if (!BaseActivity.request(mContext, url, params, true, handler, what)) {
            dismissDialog();
        }
    }

    public void Post(String url, Handler handler, int what) {
        if (!BaseActivity.request(mContext, url, null, true, handler, what)) {
            dismissDialog();
        }
    }

    public void ObtainAccessToken(Handler handler, int what) {
        if (!BaseActivity.obtainAccessToken(mContext, handler, what)) {
            dismissDialog();
        }
    }

    public int Obtain(String result) {
        return BaseActivity.tokenStatus(mContext, result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
