/*
 * Drives the app's account screens under Robolectric the way a user would: the app is started
 * through SplashActivity, tabs and buttons are clicked, activities the app starts are built from
 * their intents, and text is typed into fields. Each test then checks toasts, visible views, the
 * "config" shared preferences and Util's static login state, and asks the Backend rule's server
 * for sent codes and bound push ids. Util's login fields are static and outlive a test, so
 * restartApp clears them, and accounts are set up through the Backend before startApp so the start
 * sees them.
 */
package cn.torrerex.charge.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.activity.AboutimActivity;
import cn.torrerex.charge.mu.activity.AutomaticPaymentActivity;
import cn.torrerex.charge.mu.activity.EmailActivity;
import cn.torrerex.charge.mu.activity.ExpensesListActivity;
import cn.torrerex.charge.mu.activity.ForgotPwdActivity;
import cn.torrerex.charge.mu.activity.LoginActivity;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.ModifyPwdActivity;
import cn.torrerex.charge.mu.activity.SelectBrandNameActivity;
import cn.torrerex.charge.mu.activity.SelectContentActivity;
import cn.torrerex.charge.mu.activity.SelectModelNameActivity;
import cn.torrerex.charge.mu.activity.SignUpActivity;
import cn.torrerex.charge.mu.activity.SplashActivity;
import cn.torrerex.charge.mu.activity.UserAgreementActivity;
import cn.torrerex.charge.mu.activity.UserSettingAcitivy;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.torrerex.charge.mu.widget.CustomProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account tasks, started where a user starts them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A JUnit rule, so each test gets its own Backend; tests read backend.server for the last
     * verification code and the push id bound to a mobile, keyed with the 853 prefix, e.g.
     * "85366100001".
     */
    @Rule
    public Backend backend = new Backend();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Some tests set evcharge.codeTtlSeconds to "1" so a code expires within a second; clearing it
     * after each test keeps that lifetime out of the next test.
     */
    @After
    public void codesExpireAsUsual() {
        System.clearProperty("evcharge.codeTtlSeconds");
    }

    // ------------------------------------------------------------------ helpers

    /** The app's start: SplashActivity, permissions granted, then MainActivity with its map. */
    private ActivityController<MainActivity> startApp() {
        // setup() takes the splash through create, start and resume; the 2000 ms passed to
        // Backend.idleFor let its startup run before any permission request is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.idleFor(2000);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) { // asked only until granted
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // new int[n] is all zeros and PERMISSION_GRANTED is 0, so this reports every requested
            // permission as granted.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        // Built from the intent the splash started, as returned by StartTest.startedMain, so
        // MainActivity gets the extras the splash put in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, StartTest.startedMain(splash)).setup();
        // Waiting until gmap_pile_more exists makes sure the main page's fragment view is in place
        // before any test clicks.
        Backend.waitFor(() -> main.get().findViewById(R.id.gmap_pile_more) != null);
        return main;
    }

    /** MainActivity started after the storage permission was taken back: no push device code yet. */
    private static MainActivity startWithoutStorage() {
        // Only location is granted, so storage is still missing and the app's later storage
        // request can be answered by answerStorage; the splash is skipped here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> main.get().findViewById(R.id.gmap_pile_more) != null);
        return main.get();
    }

    /** The user's answer to the storage permission the screen has asked for. */
    private static void answerStorage(Activity screen, int answer) {
        Backend.waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Storage must be the first permission asked; a different one fails here rather than being
        // answered wrongly.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Only a grant is recorded in the shadow application; a denial just reports the answer, so
        // a later check still finds storage missing.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
    }

    /** The next activity the screen started of that class (permission requests are skipped), or null. */
    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so intents of other classes
        // passed over here are gone for later calls.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        // setup() takes the activity through create, start and resume, so its views and any first
        // request exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Tests use index 2 for the tab showing the LogIn or User page; the short idle lets the tab
     * switch run.
     */
    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tabhost)).getChildAt(index).performClick();
        Backend.idleFor(10);
    }

    /**
     * setText fills the field directly, so no key events or focus changes take place.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once; the 10 ms of idle time then let work it posted run.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Backend.idleFor(10);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast is that string (replies come from worker threads). */
    private static void toast(Activity a, int string) {
        // Only the latest toast counts, so if it already equals the string the wait ends at once;
        // signUpPagesCheckEveryField resets ShadowToast before waiting for the same text a second
        // time.
        Backend.waitFor(() -> a.getString(string).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown is false when the view or any ancestor is hidden, and a view not in the layout
        // counts as not shown.
        return v != null && v.isShown();
    }

    /** Runs the main looper until no progress dialog shows (the screen's request has been answered). */
    private static void settle() {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static LoginActivity loginScreen(MainActivity main) {
        // personal_landing is on the LogIn page, so this works only while no user is logged in.
        tab(main, 2);
        click(main, R.id.personal_landing);
        return open(main, LoginActivity.class);
    }

    private static SignUpActivity signUpScreen(MainActivity main) {
        tab(main, 2);
        click(main, R.id.personal_registered);
        SignUpActivity signUp = open(main, SignUpActivity.class);
        settle(); // the car list (GET_CARS)
        return signUp;
    }

    /** The map drawer's settings entry, with the user info answered. */
    private static UserSettingAcitivy settingsScreen(MainActivity main) {
        // Opens the drawer through the navigation bar before its setting row can be clicked.
        click(main, R.id.gmap_pile_navigation_bar);
        click(main, R.id.llt_setting);
        UserSettingAcitivy settings = open(main, UserSettingAcitivy.class);
        settle();
        return settings;
    }

    /** Opens the picker the screen started, taps the row showing that text and hands its result back. */
    private static void pick(Activity from, int entry, Class<? extends Activity> picker, String row) {
        click(from, entry);
        Intent request = started(from, picker);
        assertNotNull(picker.getSimpleName() + " not started", request);
        Activity list = Robolectric.buildActivity(picker, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // An exact 1080 by 1920 measure and layout make the RecyclerView create row views; without
        // this pass it has no children to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Rows are matched on their tvContent text, every match is clicked, and only rows laid out
        // within the 1920-pixel height are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tvContent)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
            }
        }
        assertTrue(row + " not offered", list.isFinishing());
        // Hands the picker's result code and intent to the screen's onActivityResult, as the
        // system would after the picker finishes.
        shadowOf(from).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static void fillPageOne(SignUpActivity signUp, String mobile, String code, String password) {
        type(signUp, R.id.etMobile, mobile);
        type(signUp, R.id.etVerificationCode, code);
        // Email and password are each typed twice because page one checks that both entries match.
        type(signUp, R.id.etEmail, "driver@example.com");
        type(signUp, R.id.etEmailAgain, "driver@example.com");
        type(signUp, R.id.etPassword, password);
        type(signUp, R.id.etPasswordAgain, password);
    }

    private static void fillPageTwo(SignUpActivity signUp) {
        // The plate and the four picks are the values
        // signUpThreePagesWithCarPickersThenLoggedInOnUserTab later reads back from the server.
        type(signUp, R.id.etPlateNumber, "MB-56-78");
        pick(signUp, R.id.lltBrandName, SelectBrandNameActivity.class, "BYD");
        pick(signUp, R.id.lltModelName, SelectModelNameActivity.class, "Atto 3");
        pick(signUp, R.id.lltBatteryCapacity, SelectContentActivity.class, "60.5kWh");
        pick(signUp, R.id.lltManufacturingYear, SelectContentActivity.class, "2024");
    }

    private JSONObject userInfo(String token) {
        // Asks the server directly with the token put into GET_USER_INFO, bypassing the screens,
        // and parses the reply with fastjson.
        return JSON.parseObject(HttpClientUtil.sendPost(String.format(Util.URL.GET_USER_INFO, token), "UTF-8"));
    }

    /** The password is reset on another phone: the server drops this phone's session. */
    private void resetPasswordElsewhere(String mobile, String newPassword) {
        // Requests a code for the 853-prefixed mobile, then resets with the code the server
        // recorded, as another phone would.
        HttpClientUtil.sendPost(Util.URL.VERIFYCODE, Backend.params("mobile", "853" + mobile), "UTF-8");
        HttpClientUtil.sendPost(Util.URL.RESETTING_PWD, Backend.params("mobile", "853" + mobile, "newPwd", newPassword,
                "verificationCode", backend.server.lastVerifyCode("853" + mobile)), "UTF-8");
    }

    private static String stored(String key) {
        // Appending "" turns a missing key into "null" and an Integer into its digits, e.g. a
        // stored loginType of -1 gives "-1".
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getAll().get(key) + "";
    }

    /** A registered user who is logged out: nothing stored, nothing in memory. */
    private void registered(String mobile, String password) {
        // Order matters: the sign-up leaves the login in memory and in "config", restartApp clears
        // memory, and clearing the preferences removes what a start could log in with.
        backend.signUpAndSignIn(mobile, password);
        restartApp();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Forgets the in-memory login, as a new start of the app does; the stored login stays. */
    private static void restartApp() {
        // Every login field is reset, including the access token and push id, so the next start
        // has to build them again.
        Util.configBean = null;
        Util.token = "";
        Util.spAccessToken = "";
        Util.phoneNum = "";
        Util.password = "";
        Util.jpush_registerId = null;
    }

    // ------------------------------------------------------------------ 3. auto-login

    @Test
    public void autoLoginOnStartSignsInBindsPushIdAndShowsUserTab() {
        // The sign-up stores a login; with spAccessToken removed from "config", the start must
        // sign in with what remains stored.
        backend.signUpAndSignIn("66100001", "secret1");
        restartApp();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("spAccessToken").commit();
        MainActivity main = startApp().get();
        // Waits because the binding can land after startApp returns; the bound id must equal the
        // one Util holds.
        Backend.waitFor(() -> backend.server.pushId("85366100001") != null);
        assertEquals(Util.jpush_registerId, backend.server.pushId("85366100001"));
        // configBean keeps the mobile without the 853 country code.
        assertEquals("66100001", Util.configBean.getMobile());
        tab(main, 2);
        assertTrue(shown(main, R.id.logout));
    }

    @Test
    public void autoLoginWithoutNetworkToastsAndStaysLoggedOut() {
        backend.signUpAndSignIn("66100002", "secret1");
        restartApp();
        // The network is off before the start, so the stored login cannot be sent and no push id
        // is bound.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        MainActivity main = startApp().get();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.autoLoginFailure)));
        tab(main, 2);
        assertTrue(shown(main, R.id.personal_landing));
        assertNull(backend.server.pushId("85366100002"));
    }

    @Test
    public void autoLoginWithoutStorageBindsThePushIdOnceGranted() {
        backend.signUpAndSignIn("66100006", "secret1");
        restartApp();
        MainActivity main = startWithoutStorage();
        // The user is logged in here, yet the server has no push id until storage is granted.
        Backend.waitFor(() -> Util.configBean != null);
        assertNull(backend.server.pushId("85366100006"));
        answerStorage(main, PackageManager.PERMISSION_GRANTED);
        Backend.waitFor(() -> backend.server.pushId("85366100006") != null);
        assertEquals(Util.jpush_registerId, backend.server.pushId("85366100006"));
    }

    // ------------------------------------------------------------------ 4. LogIn tab

    @Test
    public void logInTabOpensLoginSignUpAboutAndChecksForUpdate() throws Exception {
        MainActivity main = startApp().get();
        tab(main, 2);
        click(main, R.id.personal_landing);
        assertNotNull(started(main, LoginActivity.class));
        click(main, R.id.personal_registered);
        assertNotNull(started(main, SignUpActivity.class));
        click(main, R.id.about_im);
        AboutimActivity about = open(main, AboutimActivity.class);
        // The about screen shows the version name, "1.0" in this test build, as
        // Util.getVersionName reports it.
        assertEquals("1.0", text(about, R.id.banbenhao));
        assertEquals(Util.getVersionName(about), text(about, R.id.banbenhao));

        // Play Core asks the store; there is none here, so it answers error -9 and offers no update
        int checks = ShadowLog.getLogsForTag("PlayCore").size();
        // Kept to prove the update check opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main, R.id.check_version);
        Backend.idleFor(1000);
        // Each check adds exactly one PlayCore log line, and that new line, at index checks,
        // carries the error.
        assertEquals(checks + 1, ShadowLog.getLogsForTag("PlayCore").size());
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(checks).msg.contains("onError(-9)"));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ 5. log in

    @Test
    public void logInFromLogInTabReturnsToUserTab() {
        registered("66100003", "secret1");
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        LoginActivity login = loginScreen(main);
        type(login, R.id.landing_phone, "66100003");
        type(login, R.id.landing_password, "secret1");
        click(login, R.id.landing_d);
        // The login screen finishes only after a successful reply, so the wait also proves the
        // login succeeded.
        Backend.waitFor(login::isFinishing);
        assertEquals(Util.jpush_registerId, backend.server.pushId("85366100003"));
        assertEquals("driver@example.com", Util.configBean.getEmail());
        // The resume is what makes the main screen show the User page's logout row, as asserted
        // next.
        controller.pause().resume();
        Backend.idleFor(10);
        assertTrue(shown(main, R.id.logout));
    }

    @Test
    public void logInChecksFieldsCountryCodePasswordAndErrorCodes() {
        registered("66100004", "secret1");
        MainActivity main = startApp().get();
        tab(main, 2);
        click(main, R.id.personal_landing);
        LoginActivity login = open(main, LoginActivity.class);
        // Fields are checked in order: empty phone first, then empty password, each with its own
        // toast.
        click(login, R.id.landing_d);
        toast(login, R.string.UserNameEmpty);
        type(login, R.id.landing_phone, "66100004");
        click(login, R.id.landing_d);
        toast(login, R.string.passwordEmpty);

        EditText password = login.findViewById(R.id.landing_password);
        click(login, R.id.lltShowPassword);
        // 145 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 + 144) and 129 the
        // same class with TYPE_TEXT_VARIATION_PASSWORD (1 + 128), so the toggle shows and then
        // hides the password.
        assertEquals(145, password.getInputType());
        click(login, R.id.lltShowPassword);
        assertEquals(129, password.getInputType());

        type(login, R.id.landing_password, "wrong1");
        click(login, R.id.landing_d);
        toast(login, R.string.wrongPassword);

        click(login, R.id.tvCountryCode);
        // Choosing Hong Kong sets code 852, so the right password for 85266100004 meets an
        // unregistered mobile.
        ShadowDialog.getLatestDialog().findViewById(R.id.lltHongkong).performClick();
        assertEquals("852", text(login, R.id.tvCountryCode));
        type(login, R.id.landing_password, "secret1");
        click(login, R.id.landing_d);
        toast(login, R.string.theMobileUnregistered);

        click(login, R.id.tvCountryCode);
        ShadowDialog.getLatestDialog().findViewById(R.id.lltMacao).performClick();
        assertEquals("853", text(login, R.id.tvCountryCode));
        // None of the failures finished the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInWithoutNetworkClosesTheDialogAndToasts() {
        LoginActivity login = loginScreen(startApp().get());
        // The network goes off after the login screen is open, so the failure comes from the login
        // request itself.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        type(login, R.id.landing_phone, "66100005");
        type(login, R.id.landing_password, "secret1");
        click(login, R.id.landing_d);
        assertEquals(login.getString(R.string.pleaseCheckYourNetwork), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading one, opened and closed again, so the failed request
        // leaves nothing blocking the screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logInWithoutStorageBindsThePushIdOnceGranted() {
        registered("66100008", "secret1");
        LoginActivity login = loginScreen(startWithoutStorage());
        type(login, R.id.landing_phone, "66100008");
        type(login, R.id.landing_password, "secret1");
        click(login, R.id.landing_d);
        // The login screen itself asks for storage after sign-in; granting lets it bind the id and
        // finish.
        answerStorage(login, PackageManager.PERMISSION_GRANTED);
        Backend.waitFor(login::isFinishing);
        assertEquals(Util.jpush_registerId, backend.server.pushId("85366100008"));
    }

    // ------------------------------------------------------------------ 6. sign up

    @Test
    public void signUpThreePagesWithCarPickersThenLoggedInOnUserTab() {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        SignUpActivity signUp = signUpScreen(main);
        type(signUp, R.id.etMobile, "66200001");
        click(signUp, R.id.tvGetVerificationCode);
        toast(signUp, R.string.sendVerifyCodeSuccess);
        // The countdown shows 59 right after the code is sent; after 59000 ms of idle time the
        // button text returns.
        assertEquals("59", text(signUp, R.id.tvGetVerificationCode));
        Backend.idleFor(59000);
        assertEquals(signUp.getString(R.string.sendVerifyCode), text(signUp, R.id.tvGetVerificationCode));

        fillPageOne(signUp, "66200001", backend.server.lastVerifyCode("85366200001"), "secret1");
        click(signUp, R.id.btnNext);
        assertTrue(shown(signUp, R.id.lltTwoPage));
        fillPageTwo(signUp);
        click(signUp, R.id.btnNext);
        assertTrue(shown(signUp, R.id.lltThreePage));
        click(signUp, R.id.tvAgreeTerms);
        click(signUp, R.id.btnNext);
        Backend.waitFor(signUp::isFinishing);
        assertTrue(ShadowToast.showedToast(signUp.getString(R.string.registerSuccess)));
        assertEquals(Util.jpush_registerId, backend.server.pushId("85366200001"));
        JSONObject user = userInfo(Util.token);
        // Ids and names of brand and model are both stored, so the pickers must return ids along
        // with the shown text; 2 and 201 are the server's ids for the picked rows.
        assertEquals("MB-56-78 2 BYD 201 Atto 3 60.5kWh 2024", String.join(" ", user.getString("plateNumber"), user.getString("brandId"),
                user.getString("brandName"), user.getString("modelId"), user.getString("modelName"),
                user.getString("batteryCapacity"), user.getString("manufacturingYear")));
        controller.pause().resume();
        Backend.idleFor(10);
        assertTrue(shown(main, R.id.logout));
    }

    @Test
    public void signUpPagesCheckEveryField() {
        MainActivity main = startApp().get();
        SignUpActivity signUp = signUpScreen(main);
        int[][] pageOne = {{R.id.etMobile, R.string.UserNameEmpty}, {R.id.etMobile, R.string.pleaseEnterLegalMobile},
                {R.id.etVerificationCode, R.string.verifyCodeEmpty}, {R.id.etEmail, R.string.pleaseEnterLegalEmail},
                {R.id.etEmailAgain, R.string.pleaseEnterEmailAgain}, {R.id.etPassword, R.string.passwordEmpty},
                {R.id.etPassword, R.string.passwordLengthIllegal}, {R.id.etPasswordAgain, R.string.passwordsNotMatch}};
        String[] bad = {"", "12345", "", "driver@", "other@example.com", "", "12345", "secret2"};
        // The fixed code "123456" is enough to pass page one, as the move to lltTwoPage below
        // shows.
        fillPageOne(signUp, "66200002", "123456", "secret1");
        // Going from last to first leaves the fields before i right and field i wrong; e.g. i = 6
        // sets etPassword to "12345" for passwordLengthIllegal, then i = 5 sets it to "" for
        // passwordEmpty.
        for (int i = pageOne.length - 1; i >= 0; i--) { // each field wrong in turn, the ones before it right
            type(signUp, pageOne[i][0], bad[i]);
            click(signUp, R.id.btnNext);
            toast(signUp, pageOne[i][1]);
            assertTrue(shown(signUp, R.id.lltOnePage));
        }
        fillPageOne(signUp, "66200002", "123456", "secret1");
        click(signUp, R.id.btnNext);
        assertTrue(shown(signUp, R.id.lltTwoPage));

        // Page two checks plate, brand, model, capacity and year in that order; each fix exposes
        // the next toast.
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.emptyMemberPlateNumber);
        type(signUp, R.id.etPlateNumber, "MB-56-78");
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.emptyBrandName);
        pick(signUp, R.id.lltBrandName, SelectBrandNameActivity.class, "BYD");
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.emptyModelName);
        pick(signUp, R.id.lltModelName, SelectModelNameActivity.class, "Atto 3");
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.emptyBatteryCapacity);
        pick(signUp, R.id.lltBatteryCapacity, SelectContentActivity.class, "60.5kWh");
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.emptyManufacturingYear);
        pick(signUp, R.id.lltManufacturingYear, SelectContentActivity.class, "2024");
        click(signUp, R.id.btnNext);
        assertTrue(shown(signUp, R.id.lltThreePage));

        click(signUp, R.id.btnNext);
        toast(signUp, R.string.pleaseCheckAgreeTerms);
        click(signUp, R.id.tvAgreeTerms);
        click(signUp, R.id.tvAgreeTerms); // ticked, then unticked
        // The latest toast is already pleaseCheckAgreeTerms, so it is reset, or the next wait
        // would pass without a new toast.
        ShadowToast.reset();
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.pleaseCheckAgreeTerms);
        // llt_back steps back one page at a time.
        click(signUp, R.id.llt_back);
        assertTrue(shown(signUp, R.id.lltTwoPage));
        click(signUp, R.id.llt_back);
        assertTrue(shown(signUp, R.id.lltOnePage));
    }

    @Test
    public void signUpAnswersRegisteredMobileWrongAndExpiredCode() throws Exception {
        registered("66200003", "secret1");
        MainActivity main = startApp().get();
        SignUpActivity signUp = signUpScreen(main);
        // No code was sent and "000000" matches none, so the refusal comes at the final submit on
        // page three.
        fillPageOne(signUp, "66200004", "000000", "secret1");
        click(signUp, R.id.btnNext);
        fillPageTwo(signUp);
        click(signUp, R.id.btnNext);
        click(signUp, R.id.tvAgreeTerms);
        click(signUp, R.id.btnNext);
        toast(signUp, R.string.wrongVerifyCode);
        assertFalse(signUp.isFinishing());

        // Each round goes back to page one, changes the mobile and submits through all three pages
        // again, with pages two and three still filled.
        for (String[] mobileAndCode : new String[][]{{"66200003", "000000"}, {"66200004", null}}) {
            click(signUp, R.id.llt_back);
            click(signUp, R.id.llt_back);
            type(signUp, R.id.etMobile, mobileAndCode[0]);
            if (mobileAndCode[1] == null) { // a code sent, then left until it expires
                click(signUp, R.id.tvGetVerificationCode);
                toast(signUp, R.string.sendVerifyCodeSuccess);
                type(signUp, R.id.etVerificationCode, backend.server.lastVerifyCode("85366200004"));
                // The lifetime drops to 1 s only after the code is sent and typed; the 1100 ms
                // sleep then outlasts it.
                System.setProperty("evcharge.codeTtlSeconds", "1");
                Thread.sleep(1100);
            }
            click(signUp, R.id.btnNext);
            click(signUp, R.id.btnNext);
            click(signUp, R.id.btnNext);
            // A null code marks the expiry round; the registered mobile with "000000" is refused
            // as registered, not as a wrong code.
            toast(signUp, mobileAndCode[1] == null ? R.string.verifyCodeExpires : R.string.theMobileAlreadyRegistered);
        }
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void signUpWithStorageDeniedEndsLoggedInWithoutPushId() {
        SignUpActivity signUp = signUpScreen(startWithoutStorage());
        type(signUp, R.id.etMobile, "66200005");
        click(signUp, R.id.tvGetVerificationCode);
        toast(signUp, R.string.sendVerifyCodeSuccess);
        fillPageOne(signUp, "66200005", backend.server.lastVerifyCode("85366200005"), "secret1");
        click(signUp, R.id.btnNext);
        fillPageTwo(signUp);
        click(signUp, R.id.btnNext);
        click(signUp, R.id.tvAgreeTerms);
        click(signUp, R.id.btnNext);
        // Denying storage still completes sign-up: the screen finishes logged in, toasts the
        // failure and no push id is bound.
        answerStorage(signUp, PackageManager.PERMISSION_DENIED);
        assertTrue(signUp.isFinishing());
        assertEquals(signUp.getString(R.string.writeStorageRequestFailure), ShadowToast.getTextOfLatestToast());
        assertEquals("66200005", Util.configBean.getMobile());
        assertNull(backend.server.pushId("85366200005"));
    }

    /** A model row reused for a model without a name shows no name. */
    @Test
    public void modelPickerRowReusedForAnUnnamedModelIsBlank() {
        Activity models = Robolectric.buildActivity(SelectModelNameActivity.class, new Intent(app, SelectModelNameActivity.class)
                .putExtra("content", "[{\"modelId\":201,\"modelName\":\"Atto 3\"},{\"modelId\":202,\"modelName\":\"\"}]")).setup().get();
        // Position 1 holds the model with an empty name, so its row must show "" rather than text
        // left over from "Atto 3".
        View row = Backend.rebound(models.findViewById(R.id.recyclerView), 0, 1);
        assertEquals("", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
    }

    // ------------------------------------------------------------------ 7. forgot password

    @Test
    public void forgotPasswordResetsWithTextedCodeThenLogsInWithIt() {
        registered("66300001", "secret1");
        MainActivity main = startApp().get();
        LoginActivity login = loginScreen(main);
        click(login, R.id.tx_forgot_pwd);
        ForgotPwdActivity forgot = open(login, ForgotPwdActivity.class);
        type(forgot, R.id.et_phone_num, "66300001");
        click(forgot, R.id.code);
        toast(forgot, R.string.sendVerifyCodeSuccess);
        // The code button counts down from 59, as on the sign-up screen.
        assertEquals("59", text(forgot, R.id.code));
        type(forgot, R.id.verification, backend.server.lastVerifyCode("85366300001"));
        type(forgot, R.id.et_pwd, "newpass1");
        type(forgot, R.id.et_repeat_pwd, "newpass1");
        click(forgot, R.id.btn_submit);
        Backend.waitFor(forgot::isFinishing);
        toast(forgot, R.string.resetPwdSuccess);

        // The same login screen is used again after ForgotPwdActivity finishes, and the new
        // password now works.
        type(login, R.id.landing_phone, "66300001");
        type(login, R.id.landing_password, "newpass1");
        click(login, R.id.landing_d);
        Backend.waitFor(login::isFinishing);
        assertEquals("66300001", Util.configBean.getMobile());
    }

    @Test
    public void forgotPasswordChecksFieldsAndErrorCodes() throws Exception {
        registered("66300002", "secret1");
        MainActivity main = startApp().get();
        LoginActivity login = loginScreen(main);
        click(login, R.id.tx_forgot_pwd);
        ForgotPwdActivity forgot = open(login, ForgotPwdActivity.class);
        // With no mobile the code button refuses, and submit with empty fields asks for all
        // information.
        click(forgot, R.id.code);
        toast(forgot, R.string.pleaseEnterLegalMobile);
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.pleaseCompletedInformation);
        type(forgot, R.id.et_phone_num, "66300002");
        type(forgot, R.id.verification, "000000");
        type(forgot, R.id.et_pwd, "12345");
        type(forgot, R.id.et_repeat_pwd, "12345");
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.passwordLengthIllegal);
        type(forgot, R.id.et_pwd, "newpass1");
        type(forgot, R.id.et_repeat_pwd, "newpass2");
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.passwordsNotMatch);
        // A mismatch clears both password fields, so they are typed again before the next case.
        assertEquals("", text(forgot, R.id.et_pwd) + text(forgot, R.id.et_repeat_pwd));

        type(forgot, R.id.et_pwd, "newpass1");
        type(forgot, R.id.et_repeat_pwd, "newpass1");
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.wrongVerifyCode);

        type(forgot, R.id.et_phone_num, "66300003"); // no account for this mobile
        click(forgot, R.id.code);
        toast(forgot, R.string.sendVerifyCodeSuccess);
        // An unregistered mobile still gets a code; the server refuses only the reset, with
        // userNotExist.
        type(forgot, R.id.verification, backend.server.lastVerifyCode("85366300003"));
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.userNotExist);

        Backend.idleFor(59000); // the countdown ends: a new code may be asked for
        type(forgot, R.id.et_phone_num, "66300002");
        click(forgot, R.id.code);
        toast(forgot, R.string.sendVerifyCodeSuccess);
        type(forgot, R.id.verification, backend.server.lastVerifyCode("85366300002"));
        // Same expiry step as in sign-up: the lifetime is cut to 1 s after sending, then
        // outlasted.
        System.setProperty("evcharge.codeTtlSeconds", "1");
        Thread.sleep(1100);
        click(forgot, R.id.btn_submit);
        toast(forgot, R.string.verifyCodeExpires);
        assertFalse(forgot.isFinishing());
    }

    // ------------------------------------------------------------------ 8. profile

    @Test
    public void profileFromMapDrawerShowsTheServersUserInfo() {
        backend.signUpAndSignIn("66400001", "secret1");
        MainActivity main = startApp().get();
        // The email is changed on the server after the start, so the screen showing the changed
        // email proves it asks the server rather than using the login held in memory.
        HttpClientUtil.sendPost(String.format(Util.URL.MODIFY_USER_INFO, Util.token), Backend.params("email", "new@example.com"), "UTF-8");
        UserSettingAcitivy settings = settingsScreen(main);
        assertEquals("new@example.com", text(settings, R.id.tvEmail));
        // Country code, eight spaces, then the mobile; MU000001 and MA-12-34 come from the Backend
        // account.
        assertEquals("853        66400001", text(settings, R.id.tvCountryCodeAndMobile));
        assertEquals("MU000001 MA-12-34", text(settings, R.id.tvVipCode) + " " + text(settings, R.id.tvPlateNumber));
    }

    @Test
    public void profileKeepsCachedFieldsWhenTheServerRefuses() {
        backend.signUpAndSignIn("66400002", "secret1");
        MainActivity main = startApp().get();
        // The session is dropped before the settings screen asks, so the server refuses and the
        // values from the login held in memory stay on screen.
        resetPasswordElsewhere("66400002", "newpass1");
        UserSettingAcitivy settings = settingsScreen(main);
        assertEquals("driver@example.com", text(settings, R.id.tvEmail));
        assertEquals("853        66400002", text(settings, R.id.tvCountryCodeAndMobile));
        assertEquals("MU000001 MA-12-34", text(settings, R.id.tvVipCode) + " " + text(settings, R.id.tvPlateNumber));
    }

    // ------------------------------------------------------------------ 9. change email

    @Test
    public void changeEmailFromProfileSavesAndShowsIt() {
        backend.signUpAndSignIn("66500001", "secret1");
        MainActivity main = startApp().get();
        UserSettingAcitivy settings = settingsScreen(main);
        click(settings, R.id.lltEmail);
        Intent request = started(settings, EmailActivity.class);
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class, request).setup().get();
        // The email screen opens filled with the current email.
        assertEquals("driver@example.com", text(email, R.id.modify_email));
        type(email, R.id.modify_email, "not-an-email");
        click(email, R.id.btnSave);
        toast(email, R.string.pleaseEnterLegalEmail);
        type(email, R.id.modify_email, "new@example.com");
        click(email, R.id.btnSave);
        Backend.waitFor(email::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        assertEquals("new@example.com", Util.configBean.getEmail());
        // The result is handed back by hand, as pick does, before checking that settings shows the
        // new email and the server has it.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("new@example.com", text(settings, R.id.tvEmail));
        assertEquals("new@example.com", userInfo(Util.token).getString("email"));
    }

    // ------------------------------------------------------------------ 10. change password

    @Test
    public void changePasswordLogsOutToLogInTab() {
        backend.signUpAndSignIn("66600001", "secret1");
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        UserSettingAcitivy settings = settingsScreen(main);
        click(settings, R.id.lltChangePassword);
        Intent request = started(settings, ModifyPwdActivity.class);
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, request).setup().get();
        type(modify, R.id.original, "secret1");
        type(modify, R.id.now, "newpass1");
        type(modify, R.id.repeat, "newpass1");
        click(modify, R.id.wc);
        Backend.waitFor(modify::isFinishing);
        toast(modify, R.string.modifyPwdSuccess);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // password and token are stored empty and loginType as -1, the same cleared login the User
        // tab's logout writes.
        assertEquals(" -1 ", stored("password") + " " + stored("loginType") + " " + stored("token"));
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        // RESULT_OK from the password screen makes settings finish, and the resumed main screen
        // falls back to the LogIn page.
        assertTrue(settings.isFinishing());
        controller.pause().resume();
        Backend.idleFor(10);
        assertTrue(shown(main, R.id.personal_landing));
        // The server accepts the new password for the 853-prefixed mobile.
        String reply = HttpClientUtil.sendPost(Util.URL.SIGNIN, Backend.params("mobile", "85366600001", "password", "newpass1"), "UTF-8");
        assertTrue(JSON.parseObject(reply).getBooleanValue("success"));
    }

    @Test
    public void changePasswordChecksOldNewRepeatAndLostSession() {
        backend.signUpAndSignIn("66600002", "secret1");
        MainActivity main = startApp().get();
        UserSettingAcitivy settings = settingsScreen(main);
        click(settings, R.id.lltChangePassword);
        ModifyPwdActivity modify = open(settings, ModifyPwdActivity.class);
        String[][] cases = {{"secret9", "newpass1", "newpass1"}, {"secret1", "12345", "12345"}, {"secret1", "newpass1", "newpass2"}};
        int[] toasts = {R.string.wrongOldPwd, R.string.passwordLengthIllegal, R.string.passwordsNotMatch};
        // cases[i] pairs with toasts[i]: wrong old password, a five-character new one, and a
        // mismatched repeat.
        for (int i = 0; i < cases.length; i++) {
            type(modify, R.id.original, cases[i][0]);
            type(modify, R.id.now, cases[i][1]);
            type(modify, R.id.repeat, cases[i][2]);
            click(modify, R.id.wc);
            toast(modify, toasts[i]);
        }
        resetPasswordElsewhere("66600002", "other99");
        // After the loop the fields hold "secret1", "newpass1", "newpass2"; fixing only the repeat
        // makes a valid request, which is refused because the session was dropped.
        type(modify, R.id.repeat, "newpass1");
        click(modify, R.id.wc);
        toast(modify, R.string.cantObtainTokenInfo);
        assertFalse(modify.isFinishing());
        // The refusal leaves the in-memory token in place.
        assertFalse(Util.token.isEmpty());
    }

    // ------------------------------------------------------------------ 11. policies

    @Test
    public void policiesOpenInAgreementScreenWithTitleAndPage() {
        MainActivity main = startApp().get();
        SignUpActivity signUp = signUpScreen(main);
        // Pages one and two are filled only to reach the policy links on page three; the code
        // "123456" is never submitted.
        fillPageOne(signUp, "66800001", "123456", "secret1");
        click(signUp, R.id.btnNext);
        fillPageTwo(signUp);
        click(signUp, R.id.btnNext);
        int[] links = {R.id.tvUserAgreementAndRulesOfUse, R.id.tvPrivacyPolicy, R.id.tvFairUsePolicy};
        int[] titles = {R.string.userAgreementAndRulesOfUse, R.string.privacyPolicy, R.string.fairUsePolicy};
        String[] pages = {"Service_Terms_and_Condition_ENG", "Privacy_Policy_ENG", "Fair_Usage_Policy_ENG"};
        for (int i = 0; i < links.length; i++) {
            click(signUp, links[i]);
            UserAgreementActivity page = open(signUp, UserAgreementActivity.class);
            assertEquals(signUp.getString(titles[i]), text(page, R.id.tv_title));
            WebView web = page.findViewById(R.id.tx_agreement_content);
            assertEquals("http://www.evportal.example/file/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
            // The loading dialog shows while the page loads and closes when onPageFinished is
            // called by hand through the shadow's WebViewClient.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // ------------------------------------------------------------------ 12. User tab

    @Test
    public void userTabOpensExpensesPaymentSettingsAndLogsOut() {
        backend.signUpAndSignIn("66700001", "secret1");
        MainActivity main = startApp().get();
        tab(main, 2);
        click(main, R.id.detailedlist);
        // Each click queues its own intent, and started removes it, so the next check starts from
        // the following click's intent.
        assertNotNull(started(main, ExpensesListActivity.class));
        click(main, R.id.lltAutomaticPayment);
        assertNotNull(started(main, AutomaticPaymentActivity.class));
        click(main, R.id.login_set);
        assertNotNull(started(main, UserSettingAcitivy.class));
        click(main, R.id.logout);
        // Logout switches the page at once and clears configBean and the stored login without a
        // restart.
        assertTrue(shown(main, R.id.personal_landing));
        assertFalse(shown(main, R.id.logout));
        assertNull(Util.configBean);
        assertEquals(" -1 ", stored("password") + " " + stored("loginType") + " " + stored("token"));

        restartApp(); // and the next start does not log in again
        MainActivity again = startApp().get();
        // A full second of idle time gives a start any chance to log in before the tab is checked.
        Backend.idleFor(1000);
        tab(again, 2);
        assertTrue(shown(again, R.id.personal_landing));
    }
}
