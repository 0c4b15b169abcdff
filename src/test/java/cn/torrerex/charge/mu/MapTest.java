/*
 * Robolectric tests for the map tab of MainActivity and the AppointmentActivity booking screen it
 * starts. startMain fakes a GPS fix, grants permissions, builds MainActivity and captures its
 * GoogleMap through getMapAsync on the map fragment; openMap then waits for the five station
 * markers. The helpers act, openBooking and pressBook wrap an action with a wait for its
 * asynchronous reply, seen as redrawn markers, a new toast, a finishing activity or a filled
 * adapter. bookAs posts other drivers' bookings straight to the backend, so station state changes
 * while the app's own user stays signed in. The two started helpers drain the shadow's queue of
 * started intents to find one for a given screen or action.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.activity.AboutStopActivity;
import cn.torrerex.charge.mu.activity.AppointmentActivity;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.UserSettingAcitivy;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.torrerex.charge.mu.widget.CustomDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The map tab (overseaAppointment, first tab of MainActivity) and the booking screen it opens,
 * against the backend replacement; the user stands in central Macau.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Station positions as longitude,latitude strings, in the same format marker() builds from a
     * marker's position to look it up.
     */
    private static final String TOWER = "113.5361,22.1797", SENADO = "113.5395,22.1937", COLOANE = "113.549,22.118";

    @Rule
    public Backend backend = new Backend();

    /**
     * Both are set by startMain; map is filled in by the getMapAsync callback, so it stays null
     * until that callback has run.
     */
    private MainActivity main;
    private GoogleMap map;

    /** Starts MainActivity at Macau (location granted or not) and gets hold of its map. */
    private void startMain(boolean locationGranted) {
        // a screen tall enough for a station's three pile rows
        RuntimeEnvironment.setQualifiers("h800dp");
        // Storage permission is always granted, location only on request, so the not-granted case
        // reaches the runtime permission request.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The last known GPS location is this fixed point, which
        // locationLoadsOneMarkerPerStationNearestFirst expects as the camera target.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.1987);
        here.setLongitude(113.5439);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map fragment sits inside the first top-level fragment and is found through that
        // fragment's child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(m -> map = m);
        // A short idle lets the map callback and the first location handling run before the tests
        // use map.
        Backend.idleFor(100);
    }

    /** The map with the stations loaded for the granted location. */
    private void openMap() {
        startMain(true);
        // Five markers means every station was loaded for the granted location.
        Backend.waitFor(() -> map.getMarkers().size() == 5);
    }

    /** Runs a user action and waits for its reply: markers drawn anew, or a toast. */
    private void act(Runnable action) {
        // The marker list is captured before the action. Any change to that list, or a higher
        // toast count, counts as the reply, and a further 100 ms idle lets the UI settle.
        List<Marker> before = map.getMarkers();
        int toasts = ShadowToast.shownToastCount();
        action.run();
        Backend.waitFor(() -> !map.getMarkers().equals(before) || ShadowToast.shownToastCount() > toasts);
        Backend.idleFor(100);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so the assertion also catches
        // a view with no listener.
        assertTrue(main.findViewById(id).performClick());
        Backend.idleFor(100);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Marker marker(String lonLat) {
        // Matches the exact string built from the marker's longitude and latitude doubles; when
        // nothing matches it throws, naming the position.
        for (Marker m : map.getMarkers()) {
            if ((m.getPosition().longitude + "," + m.getPosition().latitude).equals(lonLat)) {
                return m;
            }
        }
        throw new AssertionError("no marker at " + lonLat);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView stationList() {
        return (RecyclerView) view(R.id.recyclerView);
    }

    private EditText searchBox() {
        return (EditText) view(R.id.gmap_ed_pile_search_content);
    }

    /** The next started intent for this screen class (a permission request may come first). */
    private static Intent started(Activity from, Class<?> screen) {
        // Each call consumes intents from the queue up to and including the match, so an intent
        // skipped here is gone for later calls; it returns null once the queue is empty.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** The next started intent with this action. */
    private static Intent started(Activity from, String action) {
        // Intents before the match are consumed and dropped, the same as in the class-based lookup
        // above.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Another driver's booking, straight to the backend (the app's user stays signed in). */
    private static void bookAs(String token, String serial) {
        // Util.URL.APPOINTMENT is filled with the other driver's token and the charger serial,
        // then sent as a UTF-8 POST.
        HttpClientUtil.sendPost(String.format(Util.URL.APPOINTMENT, token, serial), "UTF-8");
    }

    /** A drag down on the list from its top, past the refresh distance, then released. */
    private static void pull(View layout, View content) {
        // The drag starts 5 px below the list's top and moves one touch slop per step for six
        // steps; with a slop of 8 px the finger ends 48 px lower.
        float x = content.getWidth() / 2f, y = content.getTop() + 5;
        int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + slop * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y + slop * 6, 0));
    }

    private static AppointmentActivity openBooking(Intent intent) {
        // The booking screen is built straight from the started intent; the test waits until its
        // pile list has rows, then idles 100 ms so they are laid out for tapPile.
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        RecyclerView piles = booking.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> piles.getAdapter().getItemCount() > 0);
        Backend.idleFor(100);
        return booking;
    }

    /** A tap on a pile row: down and up through the list's item touch listener. */
    private static void tapPile(AppointmentActivity booking, int position) {
        RecyclerView piles = booking.findViewById(R.id.recyclerView);
        View row = piles.getChildAt(position);
        // The tap lands at the centre of the child at that index, which matches the adapter
        // position while the list is not scrolled. Down and up are 50 ms apart with no movement,
        // so the listener sees a tap, not a scroll.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        piles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        piles.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pressBook(AppointmentActivity booking) {
        // Returns once a booking succeeds and the screen finishes, or a new toast reports a
        // refusal; callers tell which from the toast or isFinishing.
        int toasts = ShadowToast.shownToastCount();
        booking.findViewById(R.id.btnOk).performClick();
        Backend.waitFor(() -> booking.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void locationLoadsOneMarkerPerStationNearestFirst() {
        openMap();
        List<Marker> markers = map.getMarkers();
        // the backend orders by distance from userLonLat: Senado Square is the nearest to the user
        assertEquals(new LatLng(22.1937, 113.5395), markers.get(0).getPosition());
        assertEquals(new LatLng(22.1987, 113.5439), map.getCameraPosition().target);
        // Marker icons set the station kinds apart by resource id: Coloane gets the private icon
        // and the Tower the public one.
        assertEquals(R.mipmap.private_pile_icon, marker(COLOANE).getIcon().getResourceId());
        assertEquals(R.mipmap.public_pile_icon, marker(TOWER).getIcon().getResourceId());
    }

    @Test
    public void filtersExcludeEachOtherAndAllOffClearsMapAndList() {
        openMap();
        // gmap_pile_set opens the filter panel; each filter click wrapped in act waits for the
        // markers to be redrawn.
        click(R.id.gmap_pile_set);
        assertTrue(view(R.id.gmap_pileFilter).isShown());
        act(() -> click(R.id.gmap_set_current)); // available on turns fast off
        assertEquals(4, map.getMarkers().size()); // the 3 public stations with a free pile, the private one
        act(() -> click(R.id.gmap_slow_charger)); // private off
        assertEquals(3, map.getMarkers().size());
        act(() -> click(R.id.gmap_set_charge)); // fast on turns available off: all 4 public stations
        assertEquals(4, map.getMarkers().size());
        click(R.id.gmap_set_charge); // all three off: nothing asked, nothing shown
        assertTrue(map.getMarkers().isEmpty());
        // With every filter off, the list button shows no refresh layout either, as there is
        // nothing to list.
        click(R.id.gmap_pile_more);
        assertFalse(view(R.id.refreshLayout).isShown());
    }

    @Test
    public void searchByNameListsMatchesAndClearingReloads() {
        // Search needs a signed-in user; searchNeedsLoginAndANameWithoutMatchToasts covers the
        // signed-out case.
        backend.signUpAndSignIn("66100001", "secret1");
        openMap();
        searchBox().setText("tower");
        // The search runs on the editor's search action, as a keyboard would send it, and the
        // reply shows both on the map and in the station list.
        act(() -> searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(1, map.getMarkers().size());
        assertNotNull(marker(TOWER));
        assertTrue(stationList().isShown());
        assertEquals(1, stationList().getChildCount());
        assertEquals("Macau Tower Car Park", text(stationList().getChildAt(0), R.id.pile_title));
        map.clickMarker(marker(TOWER)); // its card holds the search's first place
        // Clearing the box empties the text, reloads all five stations and hides the list.
        act(() -> click(R.id.gmap_iv_clear_search_content));
        assertEquals("", searchBox().getText().toString());
        assertEquals(5, map.getMarkers().size());
        assertFalse(stationList().isShown());
        assertFalse(view(R.id.gmap_pile_item_home_xc).isShown()); // the first place is now another station
    }

    @Test
    public void stationListRowsAndPullToRefresh() {
        openMap();
        click(R.id.gmap_pile_more);
        assertTrue(stationList().isShown());
        // Row 0 is Senado Square, the station nearest the faked location; its distance, power,
        // prices and free-pile counts come from the backend's station data.
        View senado = stationList().getChildAt(0);
        assertEquals("Senado Square Public Car Park", text(senado, R.id.pile_title));
        assertEquals("0.717km", text(senado, R.id.pile_distance));
        assertEquals("Max. power: 11.0kW", text(senado, R.id.tvMaxOutputPower));
        assertEquals("MOP$2.2/kWh (single-phase)", text(senado, R.id.tvOnePhasePrice));
        assertEquals("--/kWh (three-phase)", text(senado, R.id.tvThreePhasePrice));
        assertEquals("AC free: 1 / 3", text(senado, R.id.tvAcChargerNum));
        assertEquals("DC free: 0 / 0", text(senado, R.id.tvDcChargerNum));
        // another driver takes Senado's free pile; a pull on the list shows it
        bookAs(backend.signUpAndSignIn("66100002", "secret1").getString("token"), "MU1002A01");
        // pull drags the list's refresh layout down, and act waits for the redrawn markers before
        // the first row's AC count is read again.
        act(() -> pull(view(R.id.refreshLayout), stationList()));
        assertEquals("AC free: 0 / 3", text(stationList().getChildAt(0), R.id.tvAcChargerNum));
    }

    @Test
    public void markerOpensStationCardMapTapHidesAndTabZeroResets() {
        openMap();
        // Clicking a public station's marker fills the station card and shows its booking button.
        map.clickMarker(marker(TOWER));
        View card = view(R.id.gmap_pile_item_home_xc);
        assertTrue(card.isShown());
        assertEquals("Macau Tower Car Park", text(card, R.id.gmap_pile_title_home));
        assertEquals("2.262km", text(card, R.id.gmap_pile_distance_home));
        assertEquals("MOP$3.8/kWh (three-phase)", text(card, R.id.tvThreePhasePrice));
        assertEquals("DC free: 1 / 2", text(card, R.id.tvDcChargerNum));
        assertTrue(view(R.id.btnAppointment).isShown());
        map.clickMarker(marker(COLOANE)); // private: name and place only
        assertEquals("Coloane Village Residence", text(card, R.id.gmap_pile_title_home));
        assertFalse(view(R.id.btnAppointment).isShown());
        // A tap on open map hides the card, and when the list is open it hides the list as well.
        map.clickMap(new LatLng(22.19, 113.54));
        assertFalse(card.isShown());

        click(R.id.gmap_pile_more);
        map.clickMap(new LatLng(22.19, 113.54));
        assertFalse(view(R.id.refreshLayout).isShown());
        click(R.id.gmap_pile_set);
        searchBox().setText("tower");
        // Tapping the first tab again resets it: the filter panel closes, the search text clears
        // and all five markers are reloaded.
        act(() -> ((ViewGroup) view(R.id.main_tabhost)).getChildAt(0).performClick());
        assertFalse(view(R.id.gmap_pileFilter).isShown());
        assertEquals("", searchBox().getText().toString());
        assertEquals(5, map.getMarkers().size());
    }

    @Test
    public void navigationNeedsGoogleMaps() {
        openMap();
        map.clickMarker(marker(TOWER));
        // Without a Google Maps package installed, the navigation button only shows a failure
        // toast.
        click(R.id.btnNavigation);
        assertEquals(main.getString(R.string.openGoogleMapFailure), toast());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once a package with that name is installed, the button starts an ACTION_VIEW
        // google.navigation intent bound to it, with latitude first; TOWER stores longitude first.
        shadowOf(main.getPackageManager()).installPackage(maps);
        click(R.id.btnNavigation);
        Intent navigation = started(main, Intent.ACTION_VIEW);
        assertEquals("google.navigation:q=22.1797,113.5361", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        // the same from the list row
        click(R.id.gmap_pile_more);
        stationList().getChildAt(0).findViewById(R.id.btnNavigation).performClick();
        assertEquals("google.navigation:q=22.1937,113.5395", started(main, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void drawerOpensSettingsHotlineAndLinks() {
        backend.signUpAndSignIn("66100007", "secret1");
        openMap();
        // gmap_pile_navigation_bar opens the drawer whose entries are clicked below.
        click(R.id.gmap_pile_navigation_bar);
        click(R.id.llt_setting);
        assertNotNull(started(main, UserSettingAcitivy.class));
        click(R.id.tv_support);
        // The support entry shows the hotline in a dialog; OK dismisses it and starts a dial
        // intent whose number drops the plus and the space.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertEquals("+000 55501234", text(hotline.getWindow().getDecorView(), R.id.tvContent));
        hotline.findViewById(R.id.tvOk).performClick();
        assertFalse(hotline.isShowing());
        assertEquals("tel:00055501234", started(main, Intent.ACTION_DIAL).getDataString());
        Set<String> links = new HashSet<>();
        for (int id : new int[]{R.id.tv_aboout_mucharging, R.id.tv_faq, R.id.tv_our_projects,
                R.id.tv_ev_charging_services, R.id.tv_service_enquiry}) {
            click(id);
            String url = started(main, Intent.ACTION_VIEW).getDataString();
            assertTrue(url, url.startsWith("http://"));
            links.add(url);
        }
        assertEquals(5, links.size());
    }

    @Test
    public void updateCheckWithoutStoreOffersNothing() {
        openMap();
        // Five seconds give any started update check time to reply; no CustomDialog may appear and
        // MainActivity must stay open.
        Backend.idleFor(5000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof CustomDialog);
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void bookAFreePileFromTheStationCard() {
        backend.signUpAndSignIn("66100003", "secret1");
        openMap();
        map.clickMarker(marker(TOWER));
        click(R.id.btnAppointment);
        Intent intent = started(main, AppointmentActivity.class);
        // The station id travels as a String extra named stationId.
        assertEquals("1001", intent.getStringExtra("stationId"));
        AppointmentActivity booking = openBooking(intent);
        assertEquals("Macau Tower Car Park", text(booking.getWindow().getDecorView(), R.id.tvStationName));
        tapPile(booking, 0); // MT-D01, free
        pressBook(booking);
        assertTrue(booking.isFinishing());
        // A successful booking finishes the booking screen, starts AboutStopActivity and sets
        // Util.showCancelMsg.
        assertNotNull(started(booking, AboutStopActivity.class));
        assertTrue(Util.showCancelMsg);
    }

    // ---------------------------------------------------------------- branches and errors

    @Test
    public void locationAskedWhenNotGrantedLoadsOnlyOnceGranted() {
        startMain(false);
        // Without the location permission the first start requests it; a denial shows a toast and
        // loads no stations.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, ask.requestedPermissions[0]);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast(main.getString(R.string.locationRequestFailure)));
        assertTrue(map.getMarkers().isEmpty());

        startMain(false); // the next start asks again; this time the user allows it
        ask = shadowOf(main).getLastRequestedPermission();
        // The shadow grants the permission before the result is delivered, so the app's own
        // permission check agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Backend.waitFor(() -> map.getMarkers().size() == 5);
        assertEquals(main.getString(R.string.locationRequestSuccess), toast());
    }

    @Test
    public void noFreePublicPileLeftToastsAndEmptiesTheMap() {
        String[] free = {"MU1001D01", "MU1001A01", "MU1002A01", "MU1003D02", "MU1003A01"};
        for (int i = 0; i < free.length; i++) {
            // Five new drivers, 66200000 to 66200004, each book one of the listed piles, so no
            // public pile stays free.
            bookAs(backend.signUpAndSignIn("6620000" + i, "secret1").getString("token"), free[i]);
        }
        openMap();
        click(R.id.gmap_pile_set);
        act(() -> click(R.id.gmap_slow_charger));
        act(() -> click(R.id.gmap_set_current)); // available public only: none left
        assertEquals(main.getString(R.string.noData4SearchStation), toast());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void refusedAndLostRepliesToastAndCloseTheLoadingDialog() {
        openMap();
        click(R.id.gmap_pile_set);
        Util.spAccessToken = "Basic stale"; // the backend refuses it with HTTP 401
        act(() -> click(R.id.gmap_slow_charger));
        assertEquals(main.getString(R.string.serverError), toast());
        // After a refusal the loading dialog closes and the five markers already drawn stay.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, map.getMarkers().size());
        System.setProperty("http.proxyPort", "1"); // nothing listens: no reply at all
        act(() -> click(R.id.gmap_slow_charger));
        assertEquals(main.getString(R.string.networkShakes), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsFromTheDrawerNeedsLogin() {
        openMap();
        click(R.id.gmap_pile_navigation_bar);
        click(R.id.llt_setting);
        assertEquals(main.getString(R.string.pleaseLogin), toast());
        assertNull(started(main, UserSettingAcitivy.class));
    }

    @Test
    public void searchNeedsLoginAndANameWithoutMatchToasts() {
        openMap();
        searchBox().setText("tower");
        // Signed out, the search only shows a toast and keeps all five markers; once signed in, a
        // name with no match empties the map and hides the list.
        act(() -> searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(main.getString(R.string.pleaseLogin), toast());
        assertEquals(5, map.getMarkers().size());
        backend.signUpAndSignIn("66100004", "secret1");
        searchBox().setText("nowhere");
        act(() -> searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(main.getString(R.string.noData4SearchStation), toast());
        assertTrue(map.getMarkers().isEmpty());
        assertFalse(view(R.id.refreshLayout).isShown());
    }

    @Test
    public void bookingRefusesTakenPilesAndASecondOrder() {
        // The first token books for another driver, and the app runs as the user signed in last.
        String other = backend.signUpAndSignIn("66100005", "secret1").getString("token");
        backend.signUpAndSignIn("66100006", "secret1");
        openMap();
        click(R.id.gmap_pile_more);
        stationList().getChildAt(0).findViewById(R.id.btnAppointment).performClick();
        AppointmentActivity booking = openBooking(started(main, AppointmentActivity.class)); // Senado
        // Pressing book with no pile selected shows a toast; taps on taken or offline piles are
        // refused at once, before any request.
        booking.findViewById(R.id.btnOk).performClick();
        assertEquals(booking.getString(R.string.pleaseSelectFreePile), toast());
        tapPile(booking, 1); // parked
        assertEquals(booking.getString(R.string.chargerStatusNotFree), toast());
        tapPile(booking, 2); // free but offline
        assertEquals(booking.getString(R.string.chargerStatusNotFree), toast());

        tapPile(booking, 0);
        // The free pile is selected first and then booked by the other driver, so the refusal
        // comes from the backend on submit.
        bookAs(other, "MU1002A01"); // taken meanwhile
        pressBook(booking);
        assertEquals(booking.getString(R.string.noAvailableCharger), toast());
        // A booking of the user's own on another charger makes the next submit fail with the
        // unfinished-order toast, and the screen stays open.
        bookAs(Util.configBean.getToken(), "MU1003A01"); // the user's own booking elsewhere
        pressBook(booking);
        assertEquals(booking.getString(R.string.currentOrderUnfinished), toast());
        assertFalse(booking.isFinishing());
    }
}
