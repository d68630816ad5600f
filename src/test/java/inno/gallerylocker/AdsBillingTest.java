/*
 * Robolectric tests of the premium entry, the ad container and the app-open ad path. The purchases
 * set on BillingConnection decide whether the premium menu item and premium text are shown.
 * tearDown clears those purchases because they are static and would leak into later tests. Each
 * test resets the shared screens first, then opens screens and polls for asynchronous state with
 * waitFor.
 */
package inno.gallerylocker;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.LinearLayoutCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kk.gallerylock.SplashScreen;
import kk.lock.PatternActivity;
import unnamed.FileLockerUtils;
import unnamed.LockPreferences;

import kk.gallerylock.GalleryMainActivity;

import unnamed.BillingConnection;
import unnamed.PurchaseRecord;

import static inno.gallerylocker.MainScreens.openMain;
import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainScreens.reset();
    }

    @After
    public void tearDown() {
        BillingConnection.setPurchases(Collections.emptyList());
    }

    @Test
    public void premiumEntryOpensThePurchaseSheetWhileNothingIsBought() throws Exception {
        GalleryMainActivity main = openMain();
        View premiumText = main.findViewById(R.id.premiumText);
        // The text's visibility and the menu item are both set after startup, so the test waits
        // for both before checking the item.
        waitFor(() -> premiumText.getVisibility() == View.VISIBLE && main.menuItem != null);
        assertTrue(main.menuItem.isVisible());

        premiumText.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView buy = sheet.findViewById(R.id.buy_button);
        assertEquals("Buy ", buy.getText().toString());
        // Clicking buy dismisses the sheet; no purchase result is checked here.
        buy.performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void bannerContainerOfThePatternScreenStaysEmptyAndGone() throws Exception {
        openMain();
        // A stored pattern plus the pattern_lock type make the splash screen start
        // PatternActivity.
        FileLockerUtils.writePattern(app, "03678");
        LockPreferences.setLockType(app, "pattern_lock");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), next.getComponent().getClassName());
        PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class, next).setup().get();
        // Runs queued main-thread work so any banner setup has finished before the container is
        // checked.
        ShadowLooper.idleMainLooper();
        LinearLayoutCompat container = pattern.findViewById(R.id.adView_container);
        // The activity's container field must be the same view as adView_container.
        assertEquals(container, pattern.container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aBoughtPremiumHidesTheEntry() throws Exception {
        BillingConnection.setPurchases(Collections.singletonList(
                new PurchaseRecord(new JSONObject("{\"productId\":\"inno.gallerylocker.inapp\",\"purchaseState\":1}"))));
        GalleryMainActivity main = openMain();
        // The menu item still exists but is hidden once purchases have been read.
        waitFor(() -> main.menuItem != null && !main.menuItem.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.premiumText).getVisibility());
    }

    @Test
    public void aScreenComingToTheForegroundAsksForTheAppOpenAdAndGoesOnWithoutOne() throws Exception {
        // DebugFlags is static: it is on only for this test, and the finally block turns it off
        // even when an assertion fails.
        unnamed.DebugFlags.enabled = true;
        try {
            GalleryMainActivity main = openMain();
            // The log line shows that the app-open ad manager was asked when the main screen came
            // to the foreground.
            assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("No ad: ads are a stand-in")));
            unnamed.AppOpenAdManager ads = ((kk.gallerylock.MyApplication) app).appOpenAdManager;
            // Afterwards nothing is loading, held or showing, and the main screen keeps running.
            assertTrue(!ads.loading && ads.ad == null && !ads.showing);
            assertFalse(main.isFinishing());
        } finally {
            unnamed.DebugFlags.enabled = false;
        }
    }
}
