package cn.torrerex.charge.mu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import example.evcharge.mu.BackendServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement for one test, points the app at it and clears the app's static state. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Util.configBean = null;
        Util.token = "";
        Util.spAccessToken = "";
        Util.phoneNum = "";
        Util.password = "";
        Util.frgmentIndex = 0;
        Util.jpush_registerId = null;
        Util.synchronizationBean = null;
        Util.showCancelMsg = true;
        // Common's one-slot listeners outlive a test: drop the screens of earlier tests.
        Common.setOnOrderer(null);
        Common.setMessageer(null);
        Common.setChargeCode((Common.OnChargeCode) null);
        Common.setShowLoginPage((Common.showLoginPage) null);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Registers a user through the app's own HttpClientUtil (access token, the logged verify code,
     * sign up) and signs in, leaving the app logged in as LoginActivity leaves it. Returns the reply.
     */
    public JSONObject signUpAndSignIn(String mobile, String password) {
        Util.spAccessToken = "Basic " + JSON.parseObject(HttpClientUtil.sendPost(Util.URL.API_ACCESSTOKEN,
                params("apiKey", "YOUR_API_KEY"), "UTF-8")).getString("accessToken");
        HttpClientUtil.sendPost(Util.URL.VERIFYCODE, params("mobile", "853" + mobile), "UTF-8");
        JSONObject signUp = JSON.parseObject(HttpClientUtil.sendPost(Util.URL.SIGNUP, params("countryCode", "853",
                "mobile", mobile, "verificationCode", server.lastVerifyCode("853" + mobile), "email", "driver@example.com",
                "password", password, "plateNumber", "MA-12-34"), "UTF-8"));
        if (!signUp.getBooleanValue("success")) {
            throw new AssertionError("sign up failed: " + signUp);
        }
        String reply = HttpClientUtil.sendPost(Util.URL.SIGNIN, params("mobile", "853" + mobile, "password", password), "UTF-8");
        Util.configBean = JSON.parseObject(reply, ConfigBean.class);
        Util.token = Util.configBean.getToken();
        Util.phoneNum = "853" + mobile;
        Util.password = password;
        Util.loginType = Util.LOGIN_TYPE_NORMAL;
        Util.saveLoginInfo(RuntimeEnvironment.getApplication());
        return JSON.parseObject(reply);
    }

    public static List<NameValuePair> params(String... namesAndValues) {
        List<NameValuePair> list = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            list.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return list;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds one row to position first, then to position then, as a list does when it reuses a row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View rebound(RecyclerView list, int first, int then) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(row, first);
        adapter.bindViewHolder(row, then);
        return row.itemView;
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
