/*
 * Exercises the backend replacement with no screens, only through the app's HttpClientUtil. The
 * tests cover a sign-up and sign-in followed by a station list, a call made without an access
 * token, and refused sign-ups. The Backend rule gives each test a fresh server and cleared Util
 * fields, which is why the second test runs with no access token at all.
 */
package cn.torrerex.charge.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend replacement through the app's own HttpClientUtil. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void signUpWithLoggedCodeSignInAndListStations() {
        // Besides returning the reply, this stores the token and config in Util, so the station
        // call below is made as that user.
        JSONObject user = backend.signUpAndSignIn("66123456", "secret1");
        assertFalse(user.getString("token").isEmpty());
        assertEquals("66123456", user.getString("mobile"));

        // The position goes longitude first, then latitude, as the userLonLat name orders them.
        JSONArray stations = JSON.parseObject(HttpClientUtil.sendPost(Util.URL.GET_STATIONS_LIST, Backend.params(
                "userLonLat", "113.5439,22.1987", "isFreePublicCharge", "0", "isPublicCharge", "1", "isPrivate", "1"),
                "UTF-8")).getJSONArray("content");
        assertTrue(stations.size() > 1);
        // Only the first pair is compared: the nearest station must come first.
        assertTrue(stations.getJSONObject(0).getDoubleValue("stationDist")
                <= stations.getJSONObject(1).getDoubleValue("stationDist"));
    }

    @Test
    public void refusesCallsWithoutAccessTokenAndRecordsStatus() {
        String reply = HttpClientUtil.sendPost(Util.URL.SIGNIN, Backend.params("mobile", "1", "password", "x"), "UTF-8");
        // HttpClientUtil keeps the last HTTP status in the static Util.HTTP_STATUS_CODE, so it is
        // read straight after the call.
        assertEquals(401, Util.HTTP_STATUS_CODE);
        assertFalse(JSON.parseObject(reply).getBooleanValue("success"));
    }

    @Test
    public void signUpRejectsWrongCodeAndRegisteredMobile() {
        backend.signUpAndSignIn("66000001", "secret1");
        // The code "000000" was never issued for this mobile, so the wrong-code error is expected.
        JSONObject wrongCode = JSON.parseObject(HttpClientUtil.sendPost(Util.URL.SIGNUP, Backend.params("countryCode", "853",
                "mobile", "66000002", "verificationCode", "000000", "password", "secret1"), "UTF-8"));
        assertEquals(1407, wrongCode.getIntValue("errorCode"));
        // A fresh, valid code for the already registered number ensures the later refusal can only
        // come from the mobile being taken.
        HttpClientUtil.sendPost(Util.URL.VERIFYCODE, Backend.params("mobile", "85366000001"), "UTF-8");
        JSONObject again = JSON.parseObject(HttpClientUtil.sendPost(Util.URL.SIGNUP, Backend.params("countryCode", "853",
                "mobile", "66000001", "verificationCode", backend.server.lastVerifyCode("85366000001"), "password", "secret1"), "UTF-8"));
        assertEquals(1409, again.getIntValue("errorCode"));
    }
}
