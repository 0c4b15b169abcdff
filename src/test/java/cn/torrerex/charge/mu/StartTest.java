/*
 * Robolectric tests of start-up and the main screen. The splash is idled on Robolectric's clock
 * until it asks for permissions; the test answers by hand and checks whether MainActivity was
 * started. Another test switches tabs and presses back twice. It does so under a SecurityManager
 * that turns System.exit into an exception, so the exit can be seen without stopping the JVM.
 */
package cn.torrerex.charge.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start-up: SplashActivity asks for its permissions after 2 s, then opens MainActivity or gives up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    /** Answers the permissions in the order asked; the last answer stands for the rest. */
    private SplashActivity answerSplash(int... answers) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles 1900 ms and checks that nothing was asked yet, then 100 ms more. The request must
        // therefore come at 2000 ms and not before.
        Backend.idleFor(1900);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        Backend.idleFor(100);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // With three permissions and answers (GRANTED, DENIED), the results are GRANTED, DENIED,
        // DENIED, because the index is capped at answers.length - 1. Empty answers would index -1
        // and throw.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = answers[Math.min(i, answers.length - 1)];
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // Granted ones are also granted on the shadow application, so a permission check
                // inside the callback agrees with the results.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        // Robolectric only records the request, so the test delivers the callback itself.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }

    @Test
    public void grantedPermissionsOpenMainWithThreeTabs() {
        SplashActivity splash = answerSplash(PackageManager.PERMISSION_GRANTED);
        Intent next = startedMain(splash);
        assertTrue(next != null);
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until a map-tab view exists, as it may be inflated after setup.
        Backend.waitFor(() -> main.findViewById(R.id.gmap_pile_more) != null);
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.main_tabhost)).getChildCount());
    }

    @Test
    @SuppressWarnings("removal")
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup tabs = main.findViewById(R.id.main_tabhost);
        // Tab 1 must show btn_sn and take the selection from tab 0. Tab 2 then shows
        // personal_landing and hides btn_sn.
        tabs.getChildAt(1).performClick();
        Backend.idleFor(100);
        assertTrue(main.findViewById(R.id.btn_sn).isShown());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        Backend.idleFor(100);
        assertTrue(main.findViewById(R.id.personal_landing).isShown());
        assertTrue(!main.findViewById(R.id.btn_sn).isShown());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the test can set the manager back later. checkExit
        // throws, so System.exit(0) becomes a SecurityException carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back press only shows the press-again toast and does not finish.
            main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
            assertEquals(main.getString(R.string.AgainPressToExit), ShadowToast.getTextOfLatestToast());
            assertTrue(!main.isFinishing());
            try {
                // The second press must reach System.exit; returning normally fails the test.
                main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
                throw new AssertionError("second back press did not exit");
            } catch (SecurityException exited) {
                assertEquals("exit 0", exited.getMessage());
            }
        } finally {
            // Restored even if an assertion fails, so later tests run without this manager.
            System.setSecurityManager(previous);
        }
        // The activity was also finished before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedPermissionsToastAndStay() {
        Activity splash = answerSplash(PackageManager.PERMISSION_DENIED);
        assertEquals(splash.getString(R.string.locationRequestFailure), ShadowToast.getTextOfLatestToast());
        // A denial shows the location-failure toast and never starts MainActivity.
        assertNull(startedMain(splash));
    }

    /** Location granted, storage and phone denied: no MainActivity either. */
    @Test
    public void partlyGrantedPermissionsToastAndStay() {
        // Even with the first permission granted, any denial gives the same toast and no
        // MainActivity.
        Activity partly = answerSplash(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(partly.getString(R.string.locationRequestFailure), ShadowToast.getTextOfLatestToast());
        assertNull(startedMain(partly));
    }

    /** The MainActivity intent among those the screen started (the permission request is one too). */
    static Intent startedMain(Activity activity) {
        // getNextStartedActivity removes each intent, so a second call on the same activity finds
        // nothing. The permission request's intent is skipped by the class check.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }
}
