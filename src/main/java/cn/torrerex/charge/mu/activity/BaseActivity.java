package cn.torrerex.charge.mu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.torrerex.charge.mu.widget.CustomProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 页面基类：加载框、提示、网络请求（工作线程请求，结果以 Message{what, obj=返回字符串} 交给 handler）
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void ShowDialog(String message) {
        dismissDialog();
        progressDialog = new CustomProgressDialog(this, message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void ToastShow(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMsg(int code) {
        ToastShow(Util.getStringByHttpCode(this, code));
    }

    public void Post(String url, List<? extends NameValuePair> params, Handler handler, int what) {
        if (!request(this, url, params, true, handler, what)) {
            dismissDialog();
        }
    }

    public void Post(String url, Handler handler, int what) {
        if (!request(this, url, null, true, handler, what)) {
            dismissDialog();
        }
    }

    public void Get(String url, Handler handler, int what) {
        if (!request(this, url, null, false, handler, what)) {
            dismissDialog();
        }
    }

    public void ObtainSpAccessToken(Handler handler, int what) {
        if (!obtainAccessToken(this, handler, what)) {
            dismissDialog();
        }
    }

    public int ObtainSpTokenStatus(String result) {
        return tokenStatus(this, result);
    }

    /**
     * 推送消息，子类按需处理
     */
    public void getCustomMessage(int msg) {
    }

    /**
     * 在工作线程中发送请求；无网络时提示并返回 false（调用方关闭加载框）
     */
    public static boolean request(final Context context, final String url, final List<? extends NameValuePair> params,
                        final boolean post, final Handler handler, final int what) {
        if (!Util.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.pleaseCheckYourNetwork), Toast.LENGTH_SHORT).show();
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = !post ? HttpClientUtil.sendGet(url, "UTF-8")
                        : params == null ? HttpClientUtil.sendPost(url, "UTF-8")
                        : HttpClientUtil.sendPost(url, new ArrayList<NameValuePair>(params), "UTF-8");
                Message message = Message.obtain();
                message.what = what;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
        return true;
    }

    public static boolean obtainAccessToken(Context context, Handler handler, int what) {
        List<NameValuePair> param = new ArrayList<>();
        //system的apikey
        param.add(new BasicNameValuePair("apiKey", "YOUR_API_KEY"));
        return request(context, Util.URL.API_ACCESSTOKEN, param, true, handler, what);
    }

    /**
     * 解析 accessToken 返回：1 成功并保存，0 失败
     */
    public static int tokenStatus(Context context, String result) {
        JSONObject jsonResult = JSON.parseObject(result);
        if (jsonResult.getBooleanValue("success")) {
            Util.spAccessToken = "Basic " + jsonResult.getString("accessToken");
            Util.saveStringValueToSharedPreferences(context, "spAccessToken", Util.spAccessToken);
            return 1;
        }
        if (jsonResult.getIntValue("errorCode") == 1400) {
            Toast.makeText(context, context.getResources().getString(R.string.tokenNotExist), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }
}
