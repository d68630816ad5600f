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

import kk.gallerylock.GalleryMainActivity;

import unnamed.BillingConnection;
import unnamed.PurchaseRecord;

import static inno.gallerylocker.MainScreens.openMain;
import static inno.gallerylocker.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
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
        waitFor(() -> premiumText.getVisibility() == View.VISIBLE && main.menuItem != null);
        assertTrue(main.menuItem.isVisible());

        premiumText.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView buy = sheet.findViewById(R.id.buy_button);
        assertEquals("Buy ", buy.getText().toString());
        buy.performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aBoughtPremiumHidesTheEntry() throws Exception {
        BillingConnection.setPurchases(Collections.singletonList(
                new PurchaseRecord(new JSONObject("{\"productId\":\"inno.gallerylocker.inapp\",\"purchaseState\":1}"))));
        GalleryMainActivity main = openMain();
        waitFor(() -> main.menuItem != null && !main.menuItem.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.premiumText).getVisibility());
    }
}
