/*
 * Drives the app's launch path under Robolectric against the Backend rule's local server. It sets
 * a fake GPS fix, starts the splash screen and grants whatever permissions it asked for. It then
 * builds the main screen from the intent the splash started and finally checks that the tab host
 * is shown. Along the way print dumps each screen's visible texts and writes a PNG under target,
 * and the map's markers are printed.
 */
package cn.torrerex.charge.mu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.activity.SplashActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, as its host does it: the launcher activity with the backend replacement running,
 * permissions granted when asked, then MainActivity. Prints the screen's texts and writes a PNG.
 * Run with: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    /**
     * The rule starts a fresh server and clears the app's static Util state before the test, and
     * stops the server after it.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.1987);
        here.setLongitude(113.5439);
        // With a last known GPS location seeded, location lookups on both screens find this fix
        // instead of nothing.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // setup() runs create, start, resume and visible, so the splash is laid out and may
        // already have scheduled its permission request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash);
        // Two seconds of looper time let the splash's delayed work run; the next line needs a
        // permission request to exist or it fails on null.
        Backend.idleFor(2000);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Granting at the application shadow makes later permission checks pass, which the
        // callback alone would not do.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, the value of PackageManager.PERMISSION_GRANTED, so every
        // asked permission reads as granted.
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);

        // Reusing the splash's intent gives MainActivity the same extras the real launch would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The pile-more view only appears once the map content is inflated after backend replies,
        // and waitFor keeps running the looper until then.
        Backend.waitFor(() -> main.findViewById(R.id.gmap_pile_more) != null);
        Backend.idleFor(3000);
        print("MainActivity", main);
        // The map fragment lives inside the first top-level fragment, so it is found through that
        // fragment's child manager.
        SupportMapFragment map = (SupportMapFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.googleMap);
        map.getMapAsync(googleMap -> {
            for (Marker marker : googleMap.getMarkers()) {
                System.out.println("== map marker at " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
            }
        });
        // Runs the map callback and any updates it posted before the final check.
        Backend.idleFor(100);
        assertTrue(main.findViewById(R.id.main_tabhost).isShown());
    }

    /**
     * For example, "MainActivity" is written to target/screen-main.png, because "Activity" is
     * removed and the rest lowercased.
     */
    private static void print(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " shows:" + texts);
        // EXACTLY specs force the decor view to 1080 by 1920 whatever the test display is,
        // matching the bitmap so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + name.replace("Activity", "").toLowerCase() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    /**
     * Depth-first walk that prunes any subtree whose root is GONE or INVISIBLE and skips empty
     * texts. Buttons and EditTexts are included, since they extend TextView.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
