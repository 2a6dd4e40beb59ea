/*
 * Turns a purchase index into a product id, asks BillingService to buy it for the held activity,
 * and stores true for that id through MySharedPre only when the call answers paid.
 */
package npay;

import android.app.Activity;

import billing.BillingService;

/**
 * Buys the app's products through the billing service. A paid purchase is recorded with
 * MySharedPre under its product id; an unpaid one records nothing.
 */
public class BaseInappPurchase {
    /**
     * Product of each purchase index: 0 for the first plan and buyM, 1 for the second plan and
     * buyY, 2 for UNLOCK NOW.
     */
    static final String[] PRODUCT_IDS = {"iap.branny.1", "iap.branny.2", "iap.branny.3"};

    private final Activity activity;

    public BaseInappPurchase(Activity activity) {
        this.activity = activity;
    }

    public void paymentInapp(int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException before any purchase is
        // asked.
        String productId = PRODUCT_IDS[index];
        if (BillingService.purchase(activity, productId)) {
            MySharedPre.setPurchaseItemValueToPref(activity, productId, true);
        }
    }
}
