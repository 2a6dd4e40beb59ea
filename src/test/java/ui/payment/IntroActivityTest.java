/*
 * Robolectric tests of the start screen. A tap finishes IntroActivity and starts the paywall,
 * UiInapp, while no purchase is recorded, and starts BarbiGrannue once one is. Clicks on the
 * paywall record a product through MySharedPre only when BillingService answers paid. The paid
 * flag is a static field that outlives a single test, so unpaid sets it back to false after each
 * one.
 */
package ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.horrorbarbie.grannymodchapter.brannychapterthree.barbiegranny3.BarbiGrannue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.BillingService;
import npay.MySharedPre;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    /** Taps the start screen and returns the intent it started, after checking that it finished. */
    static Intent tapStartScreen() {
        // Each call builds a fresh IntroActivity, so where the tap leads reflects what is recorded
        // in preferences at that moment, which the tests rely on after a purchase.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.rootView.performClick();
        assertTrue(intro.isFinishing());
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void startScreenShowsTapToPlayAndIgnoresBack() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Content is set only once the font asset has loaded.
        assertEquals(intro.rootView, intro.txtPlay.getParent());
        assertEquals("Tap to Play", intro.txtPlay.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) intro.rootView.getBackground()).getColor());
        int color = intro.txtPlay.getCurrentTextColor();
        // Either colour passes, so the test does not depend on which of the two the text shows
        // when it is checked.
        assertTrue(color == Color.RED || color == Color.BLACK);
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
    }

    @Test
    public void tapWithNothingBoughtOpensPaywallAndUnpaidPurchasesRecordNothing() {
        Intent next = tapStartScreen();
        assertEquals(UiInapp.class.getName(), next.getComponent().getClassName());
        UiInapp paywall = Robolectric.buildActivity(UiInapp.class, next).setup().get();
        paywall.ln_btn_1.performClick();
        paywall.ln_btn_2.performClick();
        paywall.txt_npay.performClick();
        // None of the three ids is recorded, because purchase answers unpaid until setPaid(true)
        // is called.
        for (String item : new String[]{"iap.branny.1", "iap.branny.2", "iap.branny.3"}) {
            assertFalse(item, MySharedPre.getPurchaseItemValueFromPref(paywall, item));
        }
        // With nothing recorded, a second tap still routes to the paywall rather than the game.
        assertEquals(UiInapp.class.getName(), tapStartScreen().getComponent().getClassName());
    }

    @Test
    public void paidSecondPlanIsRecordedAndStartScreenThenOpensGame() {
        UiInapp paywall = Robolectric.buildActivity(UiInapp.class, tapStartScreen()).setup().get();
        // The flag is read at the moment of the click, so it must be set before performClick for
        // the purchase to count.
        BillingService.setPaid(true);
        paywall.ln_btn_2.performClick();
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.2"));
        assertFalse(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.1"));
        // A recorded second product alone is enough for the start screen to open BarbiGrannue
        // instead of the paywall.
        assertEquals(BarbiGrannue.class.getName(), tapStartScreen().getComponent().getClassName());
    }
}
