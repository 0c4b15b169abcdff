/*
 * Robolectric tests that drive the app's payment screens end to end. Each test signs up its own
 * user through the Backend rule and, where it needs one, creates a settled order by posting to the
 * app's own URLs. It then walks from the expenses list through the payment screen to the result
 * screen or the UnionPay card screens. The helpers read the token from Util.configBean, so each
 * test signs in before calling them. Asynchronous requests are awaited with Backend.waitFor.
 */
package cn.torrerex.charge.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.activity.AutomaticPaymentActivity;
import cn.torrerex.charge.mu.activity.CreditCardOperationActivity;
import cn.torrerex.charge.mu.activity.ExpensesDetailActivity;
import cn.torrerex.charge.mu.activity.ExpensesListActivity;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.PaymentMethodActivity;
import cn.torrerex.charge.mu.activity.PaymentResultActivity;
import cn.torrerex.charge.mu.activity.UserAgreementActivity;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelsaro.pay.sdk.base.PayResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order, the payment result, and the UnionPay cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The tests post to this card-binding page directly to bind a card. They also expect the app
     * to open it with a token query.
     */
    static final String BIND_PAGE = "http://mu.evcharge.example/Charge/unionPay/bind";
    /**
     * Its last six digits, 112233, are what the card rows and the card screen are expected to
     * show.
     */
    static final String CARD = "6222020200112233";

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh Backend.
     */
    @Rule
    public Backend backend = new Backend();

    /** A charge on the pile, stopped after chargeMillis and settled; returns its order id. */
    static long finishedOrder(String serial, long chargeMillis) {
        // Claims the pile with a chargeTime of 60 and lets it run for chargeMillis. It then stops
        // the charge, settles the bill and reads content.orderId from the clearing response.
        String token = Util.configBean.getToken();
        HttpClientUtil.sendPost(String.format(Util.URL.CLAIM, token, serial), Backend.params("chargeTime", "60"), "UTF-8");
        // A wall-clock sleep; an interrupt fails the test rather than going on with a shorter
        // charge.
        try {
            Thread.sleep(chargeMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        HttpClientUtil.sendPost(String.format(Util.URL.STOP, token), "UTF-8");
        String bill = HttpClientUtil.sendPost(Util.URL.EXPENSES_CLEARING, Backend.params("token", token), "UTF-8");
        // A clearing response without a content object throws a NullPointerException here; a
        // missing orderId reads as 0.
        return JSON.parseObject(bill).getJSONObject("content").getLongValue("orderId");
    }

    /** MainActivity, logged in, on its third (User) tab. */
    static MainActivity userTab() {
        // setup takes the activity through create, start and resume so its views exist. Clicking
        // child 2 of the tab host selects the User tab, and idleFor runs what that click posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabhost)).getChildAt(2).performClick();
        Backend.idleFor(100);
        return main;
    }

    /** Waits until the activity starts one of the class, and starts it. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // A one-element array, because the lambda may only capture effectively final locals.
        Intent[] found = new Intent[1];
        Backend.waitFor(() -> {
            // Each call removes the intent from the queue. Intents for other classes are consumed
            // and dropped, so a later start() for such a class will not find them.
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // The found intent is passed in so its extras reach the new activity.
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /**
     * Unchecked cast: the id must name a TextView or a subclass, and a missing view gives a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The list and its first row's detail, once its pay button shows, as a user goes. */
    private static ExpensesDetailActivity unpaidDetail() {
        ExpensesListActivity list = Robolectric.buildActivity(ExpensesListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Polls until the list request has filled the RecyclerView. Row 0 is then the order this
        // test settled, as each test signs up its own number.
        Backend.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        ExpensesDetailActivity detail = open(list, ExpensesDetailActivity.class);
        // Polls until the pay button is VISIBLE, since payScreen and the tests click it next.
        Backend.waitFor(() -> detail.findViewById(R.id.btnPayment).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The payment screen that the detail's pay button opens. */
    private static PaymentMethodActivity payScreen() {
        ExpensesDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.btnPayment).performClick();
        return open(detail, PaymentMethodActivity.class);
    }

    /** Pay now (taps within a second of the last are ignored by Util.isFastClick). */
    private static void payNow(Activity method) {
        try {
            // A real one-second sleep before every tap, even the first.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        method.findViewById(R.id.btnOk).performClick();
    }

    private static void bindCard(String number) {
        // Posts straight to the bind page, doing what a user would do on the page the app opens in
        // its WebView.
        HttpClientUtil.sendPost(BIND_PAGE, Backend.params("token", Util.configBean.getToken(), "cardNumber", number), "UTF-8");
    }

    private static JSONArray cards() {
        // Returns the data array of the bound-card record, or null when the response has no data
        // key.
        return JSON.parseObject(HttpClientUtil.sendGet(String.format(Util.URL.GET_BIND_CARD_RECORD,
                Util.configBean.getToken()), "UTF-8")).getJSONArray("data");
    }

    @Test
    public void mpayAnswersUnpaidAndResultShowsFailure() {
        // Every test uses a different number so that orders and cards never carry over between
        // tests.
        backend.signUpAndSignIn("66280001", "secret1");
        finishedOrder("MU1001D01", 300);
        PaymentMethodActivity method = payScreen();
        // No method was tapped, so this pays with the screen's default choice. The backend answers
        // unpaid, and the result screen must show failure.
        payNow(method);
        PaymentResultActivity result = open(method, PaymentResultActivity.class);
        assertEquals(result.getString(R.string.paymentFailure), text(result, R.id.tvPaymentResult));
        assertEquals(result.getString(R.string.payAgain), text(result, R.id.btnFinish));
        // The order code on the result screen must match the orderCode extra the detail passed to
        // the payment screen.
        assertEquals(method.getIntent().getStringExtra("orderCode"), text(result, R.id.tvOrderNumber));
        // After a failure the payment screen stays open, so the user can pay again.
        assertFalse(method.isFinishing());
    }

    @Test
    public void unionPayNoCardBindsDeclinedFailsDisabledCardEnablesPayLaterLeaves() {
        backend.signUpAndSignIn("66280002", "secret1");
        finishedOrder("MU1001D01", 300);
        PaymentMethodActivity method = payScreen();
        method.findViewById(R.id.rltUnionPay).performClick();
        payNow(method);
        // Waits for a dialog that has a tvOk view, so a dialog of another layout is not taken.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog noCard = ShadowDialog.getLatestDialog();
        assertEquals(method.getString(R.string.you_haven_t_bound_a_bank_card), text(noCard, R.id.tvContent));
        noCard.findViewById(R.id.tvOk).performClick();
        // Tapping OK opens the bind page. Its url extra must carry the token and be the URL the
        // WebView loaded.
        UserAgreementActivity page = open(method, UserAgreementActivity.class);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(BIND_PAGE + "?token="));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.tx_agreement_content)).getLastLoadedUrl());

        // With a card bound, paying again reaches the backend, which declines it, and the payment
        // screen stays open.
        bindCard(CARD);
        payNow(method);
        PaymentResultActivity declined = open(method, PaymentResultActivity.class);
        assertEquals(declined.getString(R.string.paymentFailure), text(declined, R.id.tvPaymentResult));
        assertFalse(method.isFinishing());
        // Disables the card on the server, which requires the account password.
        HttpClientUtil.sendPost(String.format(Util.URL.UNIONPAY_CARD_STATUS_UPDATE, Util.configBean.getToken()),
                Backend.params("cardNumber", CARD, "status", "DISABLED", "password", "secret1"), "UTF-8");
        payNow(method);
        // noCard has the same layout with tvOk, so the wait also requires a different dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != noCard && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog disabled = ShadowDialog.getLatestDialog();
        assertEquals(method.getString(R.string.you_have_disabled_your_bank_card), text(disabled, R.id.tvContent));
        disabled.findViewById(R.id.tvOk).performClick();
        // OK on the disabled-card dialog opens the card list.
        open(method, AutomaticPaymentActivity.class);

        // Pay later simply closes the payment screen.
        method.findViewById(R.id.tvPayLater).performClick();
        assertTrue(method.isFinishing());
    }

    @Test
    public void paidResultShowsSuccessAndDetailHidesPayButton() {
        backend.signUpAndSignIn("66290001", "secret1");
        finishedOrder("MU1001D01", 300);
        ExpensesDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.btnPayment).performClick();
        // peek leaves the intent queued so open() can still find it. The copy is kept to deliver
        // the result back to the detail screen later.
        Intent toMethod = shadowOf(detail).peekNextStartedActivity();
        PaymentMethodActivity method = open(detail, PaymentMethodActivity.class);

        // Calls the MPay callback directly with a hand-made PayResult, with no real payment. The
        // test expects this status to count as paid.
        PayResult paid = new PayResult();
        paid.setResultStatus("9000");
        paid.setResult("Payment succeeded");
        method.MPayInterfaces(paid);
        PaymentResultActivity result = open(method, PaymentResultActivity.class);
        assertEquals(result.getString(R.string.paymentSuccess), text(result, R.id.tvPaymentResult));
        assertEquals("MPay", text(result, R.id.tvPaymentMode));
        assertEquals(text(method, R.id.tvPaymentAmount), text(result, R.id.tvOrderAmount));
        assertEquals(text(detail, R.id.tvOrderCode), text(result, R.id.tvOrderNumber));
        assertEquals(result.getString(R.string.ok), text(result, R.id.btnFinish));
        // On success the payment screen finishes with RESULT_OK.
        assertTrue(method.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(method).getResultCode());

        // Delivers that result to the detail screen by hand. The detail must then hide its pay
        // button and finish with RESULT_OK itself.
        shadowOf(detail).receiveResult(toMethod, Activity.RESULT_OK, null);
        assertEquals(View.GONE, detail.findViewById(R.id.btnPayment).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The OK button on a successful result just closes the result screen.
        result.findViewById(R.id.btnFinish).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void userTabOpensCardsAddCardBindsOneAndHotline() {
        backend.signUpAndSignIn("66300001", "secret1");
        MainActivity main = userTab();
        main.findViewById(R.id.lltAutomaticPayment).performClick();
        ActivityController<AutomaticPaymentActivity> controller = start(main, AutomaticPaymentActivity.class);
        AutomaticPaymentActivity cards = controller.get();
        RecyclerView rows = cards.findViewById(R.id.recyclerView);
        // With no card bound there is still one row. Tapping it opens the bind page, so it is the
        // add-card row.
        Backend.waitFor(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performClick();
        UserAgreementActivity page = open(cards, UserAgreementActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").startsWith(BIND_PAGE + "?token="));
        bindCard(CARD);
        // Pausing and resuming reloads the list. The new card comes first, ahead of the add-card
        // row.
        controller.pause().resume();
        Backend.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("112233", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_card_number)).getText().toString());

        cards.findViewById(R.id.llt_service_hotline).performClick();
        // The hotline opens a dialog titled with the emergency hotline string.
        assertEquals(cards.getString(R.string.emergency_hotlin), text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
    }

    /** Enters the password in the card dialog and confirms. */
    private static void confirm(String password) {
        // Takes the newest dialog, so call this right after the password dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_account_password)).setText(password);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void cardDisableEnableWrongPasswordAndUnbind() {
        backend.signUpAndSignIn("66300002", "secret1");
        // The card is bound before the list opens, so the first load already has two rows.
        bindCard(CARD);
        ActivityController<AutomaticPaymentActivity> controller = Robolectric.buildActivity(AutomaticPaymentActivity.class).setup();
        AutomaticPaymentActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.llt_item).performClick();
        CreditCardOperationActivity card = open(list, CreditCardOperationActivity.class);
        assertEquals("112233", text(card, R.id.tv_card_number));
        assertEquals(card.getString(R.string.disableCard), text(card, R.id.tv_disable_or_enable));

        card.findViewById(R.id.llt_disable_or_enable).performClick();
        // A wrong password shows a toast and changes nothing: the label and the server status both
        // stay as they were.
        confirm("wrong-pass");
        Backend.waitFor(() -> card.getString(R.string.wrongPassword).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(card.getString(R.string.disableCard), text(card, R.id.tv_disable_or_enable));
        assertEquals("ACTIVE", cards().getJSONObject(0).getString("status"));

        card.findViewById(R.id.llt_disable_or_enable).performClick();
        confirm("secret1");
        // The label turns to to_enable once the disable request succeeds; the server then reports
        // DISABLED.
        Backend.waitFor(() -> card.getString(R.string.to_enable).equals(text(card, R.id.tv_disable_or_enable)));
        assertEquals("DISABLED", cards().getJSONObject(0).getString("status"));
        controller.pause().resume();
        // After a reload, the disabled card's row shows its disabled icon.
        Backend.waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(0).findViewById(R.id.iv_disable_icon).isShown());
        card.findViewById(R.id.llt_disable_or_enable).performClick();
        confirm("secret1");
        Backend.waitFor(() -> card.getString(R.string.disableCard).equals(text(card, R.id.tv_disable_or_enable)));
        assertEquals("ACTIVE", cards().getJSONObject(0).getString("status"));

        // Unbinding asks for the password, then shows a second dialog with its own tv_ok. The wait
        // skips the password dialog by identity.
        card.findViewById(R.id.tv_unbind).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        confirm("secret1");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        assertEquals(0, cards().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // OK on the final dialog closes the card screen, as the card no longer exists.
        assertTrue(card.isFinishing());
    }
}
