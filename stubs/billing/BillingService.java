package billing;

import android.app.Activity;

/**
 * Stand-in for Google Play's billing service, which no registry here serves and which is not
 * rebuilt. Every purchase answers unpaid; only a test's own call to setPaid changes that.
 */
public final class BillingService {
    private static boolean paid;

    /** For tests only: no start, setting or class of the app calls this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks to buy the product; true when it is paid for. */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
