/*
 * Tests charging flows end to end under Robolectric against the local backend: the Charge tab and
 * scanner, starting by serial number, the progress screen with its polling and push messages, and
 * settling an order after unplugging. Each test starts signed in and builds each next screen by
 * hand from the intent the previous one started. The api helpers act as another device of the same
 * user, changing backend state behind the screens. Two clocks are in play: Backend.idleFor
 * advances the looper's virtual time for scheduled polls, while waitFor and sleep spend real time
 * for worker-thread replies and the server's timers.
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.torrerex.charge.mu.activity.AboutStopActivity;
import cn.torrerex.charge.mu.activity.ExpensesDetailActivity;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.ScanActivity;
import cn.torrerex.charge.mu.activity.SplashActivity;
import cn.torrerex.charge.mu.activity.StartChargingActivity;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import example.evcharge.mu.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Charging: Charge tab, start by serial number, the progress screen, settling an order. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
    /**
     * A new server per test means the orders and bookings made below never leak into another test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * This is static, so spacing also holds between the last tap of one test and the first of the
     * next; it starts at 0, so the first tap never waits.
     */
    private static long lastTap;

    @Before
    public void signIn() {
        backend.signUpAndSignIn("66100001", "secret1");
    }

    // ------------------------------------------------------------------ helpers

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click on a view guarded by Util.isFastClick (1 s of wall time between taps). */
    private static void tap(View v) {
        // Example: last tap at 10,000 ms and now 10,400 ms gives a wait of 700 ms; the extra 100
        // ms over the guard is a margin.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        v.performClick();
        lastTap = System.currentTimeMillis();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the backend as another device of the same user would make it. */
    private static JSONObject api(String url, String... params) {
        return JSON.parseObject(HttpClientUtil.sendPost(url, Backend.params(params), "UTF-8"));
    }

    private static JSONObject sync() {
        // The tests read this info object as the user's current order, and an empty one (size 0)
        // as no open order.
        return api(String.format(Util.URL.USERS_SYNC, Util.token)).getJSONObject("info");
    }

    private static JSONObject claim(String serial) {
        // Starts an order on the pile with no screen involved, as another device of the user
        // would.
        return api(String.format(Util.URL.CLAIM, Util.token, serial), "chargeTime", "720");
    }

    /** Delivers a code as the push service does: a custom-message broadcast to the app's receiver. */
    private static void push(int code) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The package and category limit the broadcast to this app's receivers; the code travels
        // as the message text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(app).setPackage(app).putExtra(JPushInterface.EXTRA_MESSAGE, String.valueOf(code)));
        // Idling without advancing time runs whatever the receiver posted, so the assertions right
        // after a push see its effect.
        Backend.idleFor(0);
    }

    /** The content text of the latest dialog, if it has one. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog without a tvContent view, such as a framework AlertDialog, yields null here.
        TextView content = d == null ? null : d.findViewById(R.id.tvContent);
        return content == null ? null : content.getText().toString();
    }

    private static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity consumes intents in order, so every intent before the match is
        // dropped and later calls cannot find it; this returns null when none matches.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    private static ActivityController<MainActivity> main() {
        // Granted up front, so MainActivity never needs the permission callback that AppRun has to
        // drive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns only once the map content is inflated, so callers can use the tabs straight
        // away.
        Backend.waitFor(() -> c.get().findViewById(R.id.gmap_pile_more) != null);
        return c;
    }

    /** AboutStopActivity after its first USERS_SYNC has been shown. */
    private static AboutStopActivity aboutStop(Intent intent) {
        AboutStopActivity a = Robolectric.buildActivity(AboutStopActivity.class, intent).setup().get();
        // This passes once the first sync changes the status label from its startup text, or once
        // the screen finishes because the backend has no order for it.
        Backend.waitFor(() -> a.isFinishing() || !text(a, R.id.tv_zt).equals(s(R.string.chargingStartUp)));
        return a;
    }

    private static AboutStopActivity aboutStop() {
        return aboutStop(new Intent(RuntimeEnvironment.getApplication(), AboutStopActivity.class));
    }

    private static StartChargingActivity startCharging(String serial) {
        // Built without an intent, the serial field starts empty for the caller to fill.
        StartChargingActivity a = Robolectric.buildActivity(StartChargingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etChargerSN)).setText(serial);
        return a;
    }

    /** The charge limit (minutes) the backend holds for the user's latest order. */
    private int latestOrderLimit() throws Exception {
        // Reads the server's private state by reflection; this needs at least one order and takes
        // the one iterated last.
        Field st = BackendServer.class.getDeclaredField("st");
        st.setAccessible(true);
        Object state = st.get(backend.server);
        Field orders = state.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        Object last = null;
        for (Object o : ((Map<?, ?>) orders.get(state)).values()) {
            last = o;
        }
        Field limit = last.getClass().getDeclaredField("limitMin");
        limit.setAccessible(true);
        return limit.getInt(last);
    }

    // ------------------------------------------------------------------ the Charge tab

    @Test
    public void chargeTabOpensSerialEntryAndScannerAndShowsTheChargeGoingOn() {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        ((ViewGroup) main.findViewById(R.id.main_tabhost)).getChildAt(1).performClick();
        Backend.idleFor(100);
        // Exactly one of these two panels is expected shown: start buttons while idle, the running
        // charge otherwise.
        View normal = main.findViewById(R.id.llt_normal), charging = main.findViewById(R.id.llt_charging);
        assertTrue(normal.isShown());
        assertFalse(charging.isShown());

        main.findViewById(R.id.btn_sn).performClick();
        assertNotNull(started(main, StartChargingActivity.class));
        main.findViewById(R.id.btn_qrcode).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started(main, ScanActivity.class)).setup().get();
        // The input is the app's claim URL prefix plus a serial, as a scanner would decode it from
        // a pile's QR code.
        scan.barcodeResult(new BarcodeResult(new Result(Util.URL.NORMAL_CLAIM_QRCODE_URL_PREFIX + "MU1001A01",
                null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scan.isFinishing());
        Intent fromScan = started(scan, StartChargingActivity.class);
        StartChargingActivity start = Robolectric.buildActivity(StartChargingActivity.class, fromScan).setup().get();
        // Only the serial part of the scanned text reaches the start screen.
        assertEquals("MU1001A01", text(start, R.id.etChargerSN));

        // MainActivity goes behind the start screen, so after the restart below it must pick up
        // the new order on its own.
        mc.pause().stop();
        tap(start.findViewById(R.id.btnStartCharging));
        Backend.waitFor(start::isFinishing);
        assertEquals("MU1001A01", sync().getString("csno"));
        // back on the tab later: the charge is still going on
        mc.restart().start().resume();
        Backend.idleFor(100);
        assertTrue(charging.isShown());
        assertFalse(normal.isShown());
        // The charging panel leads to the progress screen.
        charging.performClick();
        assertNotNull(started(main, AboutStopActivity.class));
    }

    // ------------------------------------------------------------------ start by serial number

    @Test
    public void startBySerialNumberClaimsThePileForTheChosenHours() throws Exception {
        // Typed in lower case; the order below still carries MU1003A01.
        StartChargingActivity start = startCharging("mu1003a01");
        assertEquals("12h", text(start, R.id.tvCurrentChargeTime));
        ((SeekBar) start.findViewById(R.id.currentSeekBar)).setProgress(3);
        assertEquals("1.5h", text(start, R.id.tvCurrentChargeTime));
        assertEquals(s(R.string.upcoming_charging) + "1.5h", text(start, R.id.tvUpcomingCharging));

        tap(start.findViewById(R.id.btnStartCharging));
        Backend.waitFor(start::isFinishing);
        assertNotNull(started(start, AboutStopActivity.class));
        JSONObject order = sync();
        assertEquals("MU1003A01", order.getString("csno"));
        assertEquals("3", order.getString("status"));
        assertEquals(90, latestOrderLimit());
    }

    @Test
    public void startBySerialNumberRefusesWhatTheBackendRefuses() {
        StartChargingActivity start = startCharging("");
        // These first two toasts are read without waiting, so they come from checks made before
        // any request.
        tap(start.findViewById(R.id.btnStartCharging));
        assertEquals(s(R.string.enteredSNHint), ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.etChargerSN)).setText("MU-1001");
        tap(start.findViewById(R.id.btnStartCharging));
        assertEquals(s(R.string.snIllegal), ShadowToast.getTextOfLatestToast());
        // the seek bar stops at its 0.5 h mark
        ((SeekBar) start.findViewById(R.id.currentSeekBar)).setProgress(0);
        assertEquals("0.5h", text(start, R.id.tvCurrentChargeTime));

        String[][] refusals = {
                {"MU9999X99", s(R.string.snIllegal)},                   // 1422 unknown serial
                {"MU1001D02", s(R.string.chargerStatusNotFree)},        // 1427 in use
                {"MU1002A03", s(R.string.chargerOffline)},              // 1423 offline
                {"MU1003D01", s(R.string.chargerHasAppointedByOther)},  // 1403 booked by someone else
                {"MU1005A01", s(R.string.privatePile)},                 // 1452 private
        };
        for (String[] r : refusals) {
            // Each toast is cleared first, so waitFor stops on the reply to this serial only.
            ShadowToast.reset();
            ((EditText) start.findViewById(R.id.etChargerSN)).setText(r[0]);
            tap(start.findViewById(R.id.btnStartCharging));
            Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(start.isFinishing());
        // None of the refusals closed the screen or left the user with an order.
        assertEquals(0, sync().size());

        // 1409: an order of this user is not settled yet -> its expenses
        long open = claim("MU1001A01").getLongValue("orderId");
        ((EditText) start.findViewById(R.id.etChargerSN)).setText("MU1003A01");
        tap(start.findViewById(R.id.btnStartCharging));
        Backend.waitFor(() -> s(R.string.unsettledOrder).equals(dialogText()));
        // OK on the unsettled-order dialog opens ExpensesDetailActivity for the open order's id,
        // and the order itself stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Intent detail = started(start, ExpensesDetailActivity.class);
        assertEquals(String.valueOf(open), detail.getStringExtra("expenseId"));
        assertEquals("MU1001A01", sync().getString("csno"));
    }

    // ------------------------------------------------------------------ charging progress

    @Test
    public void progressShowsTheChargeAndStopsItThroughTheDialog() {
        claim("MU1001D01");
        AboutStopActivity about = aboutStop();
        assertEquals(s(R.string.charging), text(about, R.id.tv_zt));
        assertEquals("Macau Tower Car Park", text(about, R.id.arestationName));
        assertEquals("MT-D01", text(about, R.id.arealias));
        assertEquals("DC 60kW", text(about, R.id.aretype));
        TextView button = about.findViewById(R.id.stop_charge);
        assertEquals(s(R.string.clickStopCharging), button.getText().toString());

        // The first tap only shows a confirmation; the stop is sent on OK.
        tap(button);
        assertEquals(s(R.string.stopChargingDialog), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.parking)));
        // After the stop the screen shows parking, and its button is disabled and asks to unplug,
        // while the backend reports status "4".
        assertEquals(s(R.string.pleaseUnplug), button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("4", sync().getString("status"));
    }

    /** Stopped, then left: no polling while away, again on return; a recreated screen restarts nothing. */
    @Test
    public void progressScreenPollsOnlyWhileShown() {
        claim("MU1001D01");
        ActivityController<AboutStopActivity> c = Robolectric.buildActivity(AboutStopActivity.class).setup();
        c.recreate(); // a rotation, opened without MainActivity
        AboutStopActivity about = c.get();
        // Recreated without MainActivity underneath, the screen does not send the user back
        // through the splash.
        assertNull(started(about, SplashActivity.class));
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.charging)));
        tap(about.findViewById(R.id.stop_charge));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.parking)));

        c.pause().stop();
        api(Util.URL.EXPENSES_CLEARING, "token", Util.token); // settled elsewhere: a sync would close the screen
        // 17 s of looper time covers more than one 10-second poll; the real sleep and idleFor(0)
        // would let any reply land, so a still-open screen shows that no poll ran while stopped.
        Backend.idleFor(17000);
        sleep(500);
        Backend.idleFor(0);
        assertFalse(about.isFinishing());
        c.restart().start().resume();
        // After resuming, 10 s of looper time reach a poll, which finds the order settled and
        // closes the screen.
        Backend.idleFor(10000);
        Backend.waitFor(about::isFinishing);
    }

    /** The booked-order slip: "Start charging" on a booking must send START, not open the stop dialog. */
    @Test
    public void bookedOrderStartsChargingFromTheButton() {
        assertTrue(api(String.format(Util.URL.APPOINTMENT, Util.token, "MU1003A01"), "chargeTime", "720").getBooleanValue("success"));
        AboutStopActivity about = aboutStop();
        // The label is built from string resources around the 15 that the booking shows.
        assertEquals(s(R.string.appointed) + "(" + s(R.string.retentionTime) + "15" + s(R.string.minutes) + ")",
                text(about, R.id.tv_zt));
        TextView button = about.findViewById(R.id.stop_charge);
        assertEquals(s(R.string.clickStartCharging), button.getText().toString());

        tap(button);
        // Only the stop dialog has a tvOk view, so no shown dialog may have one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull("stop dialog shown", d.findViewById(R.id.tvOk));
        }
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.charging)));
        assertEquals(s(R.string.startCharge), ShadowToast.getTextOfLatestToast());
        assertEquals(s(R.string.clickStopCharging), button.getText().toString());
        assertEquals("3", sync().getString("status"));
        // The isCharge preference records that a charge is running, and the pushes test relies on
        // it too.
        assertTrue(Util.getBooleanValueFromSharedPreferences(about, "isCharge"));
    }

    @Test
    public void progressSyncsEveryTenSecondsAndShowsTheFee() {
        claim("MU1001D01");
        AboutStopActivity about = aboutStop();
        assertEquals(s(R.string.charging), text(about, R.id.tv_zt));
        sleep(300);
        // stopped from elsewhere (the pile, another phone): the screen learns it at the next sync
        api(String.format(Util.URL.STOP, Util.token));
        int fee = sync().getIntValue("elecFee");
        assertTrue(fee > 0);
        Backend.idleFor(9000);
        // At 9 s of looper time after the first sync the screen still shows charging; one more
        // second reaches the 10-second poll.
        assertEquals(s(R.string.charging), text(about, R.id.tv_zt));
        Backend.idleFor(1000);
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.finishCharge)));
        TextView button = about.findViewById(R.id.stop_charge);
        assertEquals(s(R.string.unPlug4ChargeOver), button.getText().toString());
        assertFalse(button.isEnabled());
        // The fee is shown as elecFee / 100 after the RMB string; for example, 250 shows "2.5".
        assertEquals(s(R.string.RMB) + (fee / 100f), text(about, R.id.charge_money));
    }

    @Test
    public void startRefusedForAGoneBookingAndAFinishedCharge() {
        // booking cancelled elsewhere: 1405 closes the screen
        api(String.format(Util.URL.APPOINTMENT, Util.token, "MU1003A01"), "chargeTime", "720");
        AboutStopActivity booked = aboutStop();
        api(String.format(Util.URL.CANCEL_BOOK_ORDER, Util.token));
        // Tapping start on a booking the backend has already cancelled.
        tap(booked.findViewById(R.id.stop_charge));
        Backend.waitFor(booked::isFinishing);
        assertEquals(s(R.string.notBookedYet), ShadowToast.getTextOfLatestToast());

        // the pile reports the car parked (push 4); starting again is refused with 1408
        claim("MU1001A01");
        AboutStopActivity about = aboutStop();
        api(String.format(Util.URL.STOP, Util.token));
        // Push 4 flips the button back to "start", but the backend refuses the restart and the
        // screen stays open.
        push(4);
        TextView button = about.findViewById(R.id.stop_charge);
        assertEquals(s(R.string.clickStartCharging), button.getText().toString());
        ShadowToast.reset();
        tap(button);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(s(R.string.unPlug), ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
    }

    @Test
    public void pushedMessagesReachTheProgressScreen() {
        // opened from a "charging suspended" push (msgType 2) after the order is gone: a dialog, then close
        AboutStopActivity suspended = Robolectric.buildActivity(AboutStopActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AboutStopActivity.class).putExtra("msgType", 2)).setup().get();
        Backend.waitFor(() -> s(R.string.fair_use_policy).equals(dialogText()));
        assertFalse(suspended.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(suspended.isFinishing());

        // 44 on a booking the backend no longer has: "closed automatically"; 109 closes the screen
        api(String.format(Util.URL.APPOINTMENT, Util.token, "MU1003A01"), "chargeTime", "720");
        AboutStopActivity booked = aboutStop();
        api(String.format(Util.URL.CANCEL_BOOK_ORDER, Util.token));
        push(44);
        // This one is a framework AlertDialog, so its message is read through its shadow instead
        // of the tvContent view.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(s(R.string.autoCloseBookOrder), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        push(109);
        assertTrue(booked.isFinishing());

        claim("MU1001A01");
        AboutStopActivity about = aboutStop();
        TextView button = about.findViewById(R.id.stop_charge);
        // Each push below is handled before the next line, because push idles the looper. Code 4
        // shows parking and clears isCharge, 3 returns to charging and sets it again, and 19 only
        // toasts. Code 103 disables the button as finished, and 6 closes the screen.
        push(4);
        assertEquals(s(R.string.parking), text(about, R.id.tv_zt));
        assertFalse(Util.getBooleanValueFromSharedPreferences(about, "isCharge"));
        push(3);
        assertEquals(s(R.string.charging), text(about, R.id.tv_zt));
        assertEquals(s(R.string.clickStopCharging), button.getText().toString());
        assertTrue(Util.getBooleanValueFromSharedPreferences(about, "isCharge"));
        push(19);
        assertEquals(s(R.string.chargeFailure), ShadowToast.getTextOfLatestToast());
        push(103);
        assertEquals(s(R.string.unPlug4ChargeOver), button.getText().toString());
        assertFalse(button.isEnabled());
        push(6);
        assertTrue(about.isFinishing());
    }

    // ------------------------------------------------------------------ settle the order

    @Test
    public void orderGoneAfterUnplugIsSettledAndItsExpensesOpen() {
        ActivityController<MainActivity> mc = main();
        MainActivity main = mc.get();
        ((ViewGroup) main.findViewById(R.id.main_tabhost)).getChildAt(1).performClick();
        Backend.idleFor(100);
        main.findViewById(R.id.btn_sn).performClick();
        StartChargingActivity start = Robolectric.buildActivity(StartChargingActivity.class,
                started(main, StartChargingActivity.class)).setup().get();
        ((EditText) start.findViewById(R.id.etChargerSN)).setText("MU1001D01");
        // MainActivity goes behind the start screen, as in the Charge tab test, so it must notice
        // the order's end when it returns.
        mc.pause().stop();
        tap(start.findViewById(R.id.btnStartCharging));
        Backend.waitFor(start::isFinishing);
        long orderId = sync().getLongValue("orderId");
        AboutStopActivity about = aboutStop(started(start, AboutStopActivity.class));
        sleep(300);
        tap(about.findViewById(R.id.stop_charge));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Backend.waitFor(() -> text(about, R.id.tv_zt).equals(s(R.string.parking)));

        // the car is unplugged evcharge.unplugSeconds after the stop; the next sync finds no order
        sleep(Long.getLong("evcharge.unplugSeconds", 30L) * 1000L + 500);
        // 16 s of looper time is enough for at least one 10-second poll to find no order.
        Backend.idleFor(16000);
        Backend.waitFor(about::isFinishing);
        assertTrue(main.findViewById(R.id.llt_normal).isShown());
        // the first tab settles the order (EXPENSES_CLEARING) and opens its expenses
        Intent[] detail = new Intent[1];
        // started consumes the intents it passes over, so the match is kept here instead of being
        // searched for again.
        Backend.waitFor(() -> (detail[0] = started(main, ExpensesDetailActivity.class)) != null);
        assertEquals(String.valueOf(orderId), detail[0].getStringExtra("expenseId"));

        ExpensesDetailActivity expenses = Robolectric.buildActivity(ExpensesDetailActivity.class, detail[0]).setup().get();
        // Waits until the expenses screen has loaded and shows the order's serial.
        Backend.waitFor(() -> text(expenses, R.id.tvChargerSerialNum).equals("MU1001D01"));
        assertEquals(View.VISIBLE, expenses.findViewById(R.id.btnPayment).getVisibility());
        // Once the order is settled, the user has no open order left.
        assertEquals(0, sync().size());
    }
}
