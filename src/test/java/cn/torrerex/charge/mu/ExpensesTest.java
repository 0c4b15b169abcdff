/*
 * Robolectric tests that drive the expenses screens end to end. Most tests sign a user in through
 * the Backend rule and create finished orders with PaymentTest.finishedOrder. They then open
 * ExpensesListActivity from the user tab of MainActivity and check its rows, paging, filters and
 * the detail screen it opens. The static helpers rows, count and openList find the RecyclerView
 * and its adapter size, and drag sends touch gestures to the refresh layout so that paging and
 * refresh start as a user would start them. Loads finish asynchronously, so assertions follow
 * Backend.waitFor or idleFor rather than coming straight after an action.
 */
package cn.torrerex.charge.mu;

import static cn.torrerex.charge.mu.PaymentTest.finishedOrder;
import static cn.torrerex.charge.mu.PaymentTest.open;
import static cn.torrerex.charge.mu.PaymentTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.activity.ExpensesDetailActivity;
import cn.torrerex.charge.mu.activity.ExpensesListActivity;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.PaymentMethodActivity;
import cn.torrerex.charge.mu.adapter.ExpensesListAdapter;
import cn.torrerex.charge.mu.bean.ExpensesListBean;
import cn.torrerex.charge.mu.utils.Util;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** The expenses list (paging, month and station filters) and an expense's detail. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {
    /**
     * A new Backend rule for each test; signUpAndSignIn and the static waitFor, idleFor and
     * rebound helpers used below belong to it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The list's RecyclerView. Its adapter's item count, read by count, can be larger than
     * getChildCount when rows lie off screen.
     */
    private static RecyclerView rows(ExpensesListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static int count(ExpensesListActivity list) {
        return rows(list).getAdapter().getItemCount();
    }

    /**
     * Opens the list the way a user does: the detailedlist entry on MainActivity's user tab is
     * clicked, then PaymentTest.open takes the screen it starts.
     */
    private static ExpensesListActivity openList() {
        MainActivity main = userTab();
        main.findViewById(R.id.detailedlist).performClick();
        return open(main, ExpensesListActivity.class);
    }

    /** A finger drag over the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void drag(ExpensesListActivity list, int dy) {
        View layout = list.findViewById(R.id.refreshLayout);
        // Loading more only starts at the end of the content, so an upward drag first scrolls to
        // the last item and gives the list time to settle.
        if (dy < 0) {
            rows(list).scrollToPosition(count(list) - 1);
            Backend.idleFor(100);
        }
        // Downward drags start near the top edge and upward ones near the bottom, so the whole dy
        // of travel stays inside the layout; dy = -300 on a 1000 px tall layout starts at y = 980
        // and ends at 680.
        float x = layout.getWidth() / 2f, y = dy > 0 ? 20 : layout.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart split dy evenly (dy = -300 gives -60 per step), then the up event
        // at t + 60 lands on the full offset.
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void userTabOpensListAndRowOpensDetail() {
        backend.signUpAndSignIn("66260001", "secret1");
        long id = finishedOrder("MU1001D01", 300);
        ExpensesListActivity list = openList();
        // Rows are bound only after an asynchronous load, so the test waits for exactly one child
        // before reading it.
        Backend.waitFor(() -> rows(list).getChildCount() == 1);
        View row = rows(list).getChildAt(0);
        assertEquals("Macau Tower Car Park", ((TextView) row.findViewById(R.id.tvStationName)).getText().toString());
        assertEquals(list.getString(R.string.unPaid), ((TextView) row.findViewById(R.id.tvPaid)).getText().toString());
        // The tap goes to lltCell inside the row, and the detail screen must receive the order id
        // as a String extra named expenseId.
        row.findViewById(R.id.lltCell).performClick();
        ExpensesDetailActivity detail = open(list, ExpensesDetailActivity.class);
        assertEquals(String.valueOf(id), detail.getIntent().getStringExtra("expenseId"));
    }

    @Test
    public void pagesOfTenUntilShortPageAndRefreshStartsAgain() {
        backend.signUpAndSignIn("66260002", "secret1");
        // Twelve finished orders make one full page of ten and a short second page of two.
        for (int i = 0; i < 12; i++) {
            finishedOrder("MU1001A01", 0);
        }
        ExpensesListActivity list = openList();
        Backend.waitFor(() -> count(list) == 10);

        // An upward drag loads the second page; the 2 s idle afterwards lets the refresh layout
        // finish before the next gesture.
        drag(list, -300);
        Backend.waitFor(() -> count(list) == 12);
        Backend.idleFor(2000);
        // The footer is the refresh layout's third child; after the short page, a further drag
        // must leave it holding the no-more text yet hidden.
        TextView footer = (TextView) ((ViewGroup) list.findViewById(R.id.refreshLayout)).getChildAt(2);
        drag(list, -300);
        assertEquals(ClassicsFooter.NO_MORE, footer.getText().toString());
        assertEquals(View.GONE, footer.getVisibility());

        // Refresh needs the list at its top, so it is scrolled back before pulling down; the
        // reload must reset to ten rows and still allow paging to twelve.
        rows(list).scrollToPosition(0);
        Backend.idleFor(100);
        drag(list, 300);
        Backend.waitFor(() -> count(list) == 10);
        Backend.idleFor(2000);
        drag(list, -300);
        Backend.waitFor(() -> count(list) == 12);

        // a month picked after the short page pages again too
        Backend.idleFor(2000);
        // Confirming the month dialog as shown reloads from the first page, and that load must
        // again page on to twelve.
        list.findViewById(R.id.lltPickTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> count(list) == 10);
        drag(list, -300);
        Backend.waitFor(() -> count(list) == 12);

        // a month picked when nothing can be sent leaves no row of the cleared list to tap
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        list.findViewById(R.id.lltPickTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only 100 ms are given because no reply is awaited; the check counts child views, which
        // are what a user could tap.
        Backend.idleFor(100);
        assertEquals(0, rows(list).getChildCount());
    }

    @Test
    public void reusedRowShowsNoTimeOfTheRecordBefore() {
        // Two beans are bound through a real ExpensesListAdapter without any activity: position 0
        // has both times, position 1 only a start time.
        ExpensesListBean ended = new ExpensesListBean(), running = new ExpensesListBean();
        ended.setStartTime("2026-12-01 10:00:00");
        ended.setEndTime("2026-12-01 11:00:00");
        running.setStartTime("2026-12-02 09:00:00");
        Context app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new ExpensesListAdapter(app, Arrays.asList(ended, running)));
        // rebound(list, 0, 1) yields a row first bound for position 0 and then for position 1, so
        // an end time left from the first record would still show here.
        View row = Backend.rebound(list, 0, 1);
        assertEquals("2026-12-02 09:00:00", ((TextView) row.findViewById(R.id.tvStartTime)).getText().toString());
        // The running record has no end time, so the reused view must be emptied rather than keep
        // 11:00:00.
        assertEquals("", ((TextView) row.findViewById(R.id.tvEndTime)).getText().toString());
    }

    @Test
    public void monthAndStationFiltersAndNoData() {
        backend.signUpAndSignIn("66260003", "secret1");
        // Three orders on three chargers; the station filter below must keep only the MU1002A01
        // one.
        finishedOrder("MU1001A01", 0);
        finishedOrder("MU1002A01", 0);
        finishedOrder("MU1001D01", 0);
        ExpensesListActivity list = openList();
        Backend.waitFor(() -> count(list) == 3);

        list.findViewById(R.id.lltPickTime).performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // The year picker is found by walking the dialog's view tree. Setting it to last year
        // picks a month with no orders, so the list empties and the noConsumptionData toast
        // appears.
        NumberPicker year = findPicker(months.getWindow().getDecorView());
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        months.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> list.getString(R.string.noConsumptionData).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(list));

        // Opening the dialog again and confirming without touching the pickers brings back all
        // three orders.
        list.findViewById(R.id.lltPickTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> count(list) == 3);

        list.findViewById(R.id.lltPickStation).performClick();
        // The station dialog is only usable once its station list has loaded, so the test waits
        // for an AlertDialog that has a list view.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog stations = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Senado Square Public Car Park", stations.getListView().getAdapter().getItem(1).toString());
        // Position 1 is chosen by item click before OK; both the header label and the single
        // remaining row must show that station.
        stations.getListView().performItemClick(null, 1, 1);
        stations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> count(list) == 1);
        assertEquals("Senado Square Public Car Park", ((TextView) list.findViewById(R.id.tvPickStation)).getText().toString());
        assertEquals("Senado Square Public Car Park",
                ((TextView) rows(list).getChildAt(0).findViewById(R.id.tvStationName)).getText().toString());
    }

    /**
     * Depth-first search for the first NumberPicker under view, returning null when there is none;
     * the month test takes the first one found as the year.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opened without MainActivity (from a notice), then recreated by a rotation: nothing restarts. */
    @Test
    public void recreatedDetailKeepsTheLoginAndStartsNoSplash() {
        backend.signUpAndSignIn("66270002", "secret1");
        long id = finishedOrder("MU1001A01", 0);
        Application app = RuntimeEnvironment.getApplication();
        // The detail screen is built straight from an Intent, so MainActivity never runs;
        // recreate() then destroys and rebuilds it as a configuration change would.
        ActivityController<ExpensesDetailActivity> detail = Robolectric.buildActivity(ExpensesDetailActivity.class,
                new Intent(app, ExpensesDetailActivity.class).putExtra("expenseId", String.valueOf(id))).setup();
        detail.recreate();
        // After the rebuild, Util.configBean must still hold the signed-in config, and no other
        // activity may have been started.
        assertNotNull(Util.configBean);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void detailShowsFieldsAndPayButtonOnlyWhenUnpaid() {
        backend.signUpAndSignIn("66270001", "secret1");
        finishedOrder("MU1001A01", 0);
        // The order passed 300 is the unpaid one, and it shows as row 0; the order passed 0 shows
        // as row 1.
        long unpaid = finishedOrder("MU1001D01", 300);
        ExpensesListActivity list = openList();
        Backend.waitFor(() -> rows(list).getChildCount() == 2);

        View row = rows(list).getChildAt(0);
        row.performClick();
        ExpensesDetailActivity detail = open(list, ExpensesDetailActivity.class);
        // Detail fields arrive asynchronously; a non-empty serial number marks the load as done.
        Backend.waitFor(() -> !((TextView) detail.findViewById(R.id.tvChargerSerialNum)).getText().toString().isEmpty());
        assertEquals("MU1001D01", ((TextView) detail.findViewById(R.id.tvChargerSerialNum)).getText().toString());
        // Only the end of the order code has to match the order id; its prefix is not checked.
        assertTrue(((TextView) detail.findViewById(R.id.tvOrderCode)).getText().toString().endsWith(String.valueOf(unpaid)));
        assertEquals(((TextView) row.findViewById(R.id.tvStartTime)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tvStartTime)).getText().toString());
        assertEquals(((TextView) row.findViewById(R.id.tvTotalCost)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tvReceivableCost)).getText().toString());
        // For an unpaid order the pay button shows. It opens PaymentMethodActivity with the order
        // id as a long extra named orderId and the same amount as the receivable cost.
        View pay = detail.findViewById(R.id.btnPayment);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        PaymentMethodActivity method = open(detail, PaymentMethodActivity.class);
        assertEquals(unpaid, method.getIntent().getLongExtra("orderId", 0));
        assertEquals(((TextView) detail.findViewById(R.id.tvReceivableCost)).getText().toString(),
                ((TextView) method.findViewById(R.id.tvPaymentAmount)).getText().toString());

        // The list activity is still reachable after the detail and payment screens opened, so its
        // second row can be tapped directly.
        rows(list).getChildAt(1).performClick();
        ExpensesDetailActivity paid = open(list, ExpensesDetailActivity.class);
        Backend.waitFor(() -> !((TextView) paid.findViewById(R.id.tvChargerSerialNum)).getText().toString().isEmpty());
        assertEquals("MU1001A01", ((TextView) paid.findViewById(R.id.tvChargerSerialNum)).getText().toString());
        // isShown is false when the button or any of its ancestors is not visible, so either way
        // of hiding it passes.
        assertFalse(paid.findViewById(R.id.btnPayment).isShown());
    }
}
