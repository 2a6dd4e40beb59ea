/*
 * Robolectric tests of the paywall, UiInapp, and its ContinueDialog: the content of the short and
 * tall layouts, the close image that appears after a timer, the plan highlight, and which product
 * each button buys. Time moves only by idling the paused main looper, and purchases are checked by
 * reading MySharedPre. The static paid flag of BillingService is set back to false after every
 * test so that it cannot carry into the next one.
 */
package ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.horrorbarbie.grannymodchapter.brannychapterthree.barbiegranny3.BarbiGrannue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.BillingService;
import npay.MySharedPre;

@RunWith(RobolectricTestRunner.class)
public class UiInappTest {
    /**
     * Fill of the selected plan; GREY is the fill of the unselected one, both read through fill.
     */
    private static final int ORANGE = Color.parseColor("#FF9800");
    private static final int GREY = Color.parseColor("#DFDFE0");

    @After
    public void unpaid() {
        BillingService.setPaid(false);
    }

    private static UiInapp openPaywall() {
        return Robolectric.buildActivity(UiInapp.class).setup().get();
    }

    private static void waitFor(long millis) {
        // idleFor moves the main looper's clock forward and runs every message that falls due in
        // that span, which is how the close timer is made to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the close timer run out, taps the close image and returns the dialog it shows. */
    private static ContinueDialog openContinueDialog(UiInapp paywall) {
        // Starting the activity already moves the clock, so 4000 more ms is always past the point,
        // about 4000 ms after creation, at which the close image appears.
        waitFor(4000);
        paywall.img_close.performClick();
        // getLatestDialog gives the last dialog shown; the cast throws if the click showed a
        // dialog of another kind.
        return (ContinueDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's own views: 0 the popup (description, then the two buttons), 1 the close icon. */
    private static ViewGroup dialogRoot(ContinueDialog dialog) {
        // android.R.id.content is the frame that holds the view passed to setContentView, so its
        // first child is the dialog's own root.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Collects texts depth-first in child order; views that are neither TextViews nor ViewGroups
     * add nothing.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static int fill(View view) {
        // Expects a GradientDrawable with a solid colour; for a gradient fill getColor gives null
        // and this line throws.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static float sp(UiInapp activity, int sp) {
        // Converts sp to pixels using density and font scale, for example 20 sp at xxhdpi (density
        // 3) with scale 1.0 gives 60 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void paywallSetsContentInBothLayoutsAndIgnoresBack() {
        List<String> expected = Arrays.asList("UNLOCK PREMIUM", "Unlock all map & item.",
                "Free update new version.", "Remove ADS.", "Unlock Remove ADS",
                "full sets icon - full styles - custom icon", "Unlock all LIFETIME",
                "full sets icon - full styles - custom icon - remove ADS",
                "UNLOCK NOW", "Restore Purchase", " - ", "Terms Conditions");
        UiInapp small = openPaywall();
        // The default qualifiers give a screen no more than 2000 px high, which here goes with the
        // 20 sp title.
        assertTrue(small.getResources().getDisplayMetrics().heightPixels <= 2000);
        assertEquals(expected, texts(small.rootView, new ArrayList<>()));
        assertEquals(small.rootView, ((ViewGroup) small.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(sp(small, 20), small.txt_title.getTextSize(), 0.01f);
        small.onBackPressed();
        assertFalse(small.isFinishing());

        // New qualifiers apply only to activities created after the call, hence the second
        // openPaywall; 891 dp at density 3 is 2673 px, over 2000, and the title becomes 22 sp.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        UiInapp tall = openPaywall();
        assertTrue(tall.getResources().getDisplayMetrics().heightPixels > 2000);
        assertEquals(expected, texts(tall.rootView, new ArrayList<>()));
        assertEquals(tall.rootView, ((ViewGroup) tall.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(sp(tall, 22), tall.txt_title.getTextSize(), 0.01f);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sizesAreDpOnDenseScreens() {
        UiInapp paywall = openPaywall();
        // While the close image is GONE it has a width of 0, so the timer has to run out and the
        // image has to be laid out first.
        waitFor(4000);
        // 150 px at xxhdpi is 50 dp, so the image's size follows density rather than being fixed
        // in pixels.
        assertEquals(150, paywall.img_close.getWidth());
    }

    @Test
    public void closeShowsAfterTimerAndOpensContinueDialog() {
        long created = SystemClock.uptimeMillis();
        UiInapp paywall = openPaywall();
        // Starting the activity moves the clock on by itself, a frame at a time; the timer counts
        // from its creation.
        waitFor(created + 3900 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, paywall.img_close.getVisibility());
        waitFor(created + 4100 - SystemClock.uptimeMillis());
        assertEquals(View.VISIBLE, paywall.img_close.getVisibility());
        paywall.img_close.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContinueDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plansHighlightThemselvesAndEachButtonBuysItsIndex() {
        UiInapp paywall = openPaywall();
        // Set before any click, so every button pressed below records its product.
        BillingService.setPaid(true);
        // The first plan is highlighted at start without any click.
        assertEquals(ORANGE, fill(paywall.ln_btn_1));

        paywall.ln_btn_2.performClick();
        assertEquals(ORANGE, fill(paywall.ln_btn_2));
        assertEquals(GREY, fill(paywall.ln_btn_1));
        // The highlighted plan's title turns white and the other's turns black, along with the
        // fills.
        assertEquals(Color.WHITE, paywall.txt_tit_pay_2.getCurrentTextColor());
        assertEquals(Color.BLACK, paywall.txt_tit_pay_1.getCurrentTextColor());
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.2"));
        assertFalse(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.1"));

        // UNLOCK NOW buys the third product and leaves the plan highlight where it was.
        paywall.txt_npay.performClick();
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.3"));
        assertEquals(ORANGE, fill(paywall.ln_btn_2));

        // Selecting the first plan again buys it even though the second is already recorded; both
        // ids stay true.
        paywall.ln_btn_1.performClick();
        assertEquals(ORANGE, fill(paywall.ln_btn_1));
        assertEquals(GREY, fill(paywall.ln_btn_2));
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.1"));
    }

    @Test
    public void continueDialogButtonsBuyFirstAndSecondProduct() {
        UiInapp paywall = openPaywall();
        ContinueDialog dialog = openContinueDialog(paywall);
        ViewGroup popup = (ViewGroup) dialogRoot(dialog).getChildAt(0);
        assertEquals(Arrays.asList("Unlock full MAP & item \nfull coins,Remove ADS",
                "TRY FOR FREE", "3 days free", "1 MONTH $14.99"), texts(popup, new ArrayList<>()));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        BillingService.setPaid(true);
        // Child 1 buys the first product and child 2 the second, the same indexes as the two plan
        // buttons.
        popup.getChildAt(1).performClick();
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.1"));
        assertFalse(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.2"));
        // The first product alone is enough for the start screen to open the game.
        assertEquals(BarbiGrannue.class.getName(), IntroActivityTest.tapStartScreen().getComponent().getClassName());

        // The dialog is still usable after the start screen was tapped, since that built a
        // separate IntroActivity.
        popup.getChildAt(2).performClick();
        assertTrue(MySharedPre.getPurchaseItemValueFromPref(paywall, "iap.branny.2"));
    }

    @Test
    public void continueDialogCloseDismissesAndOpensGame() {
        UiInapp paywall = openPaywall();
        ContinueDialog dialog = openContinueDialog(paywall);
        // Child 1 of the dialog root is the close icon: with no purchase made, it dismisses the
        // dialog, finishes the paywall and starts the game.
        dialogRoot(dialog).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(paywall.isFinishing());
        assertEquals(BarbiGrannue.class.getName(),
                shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
    }
}
