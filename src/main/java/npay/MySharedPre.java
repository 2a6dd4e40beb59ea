/*
 * Keeps one boolean per purchase key in the private "purchase" preferences file, so reads for a
 * key that was never written give false.
 */
package npay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own record of what was bought, kept in its SharedPreferences under each product id.
 */
public class MySharedPre {
    private static final String PREF_NAME = "purchase";

    /**
     * Whether the item with this key was bought; false for an item never recorded.
     */
    public static boolean getPurchaseItemValueFromPref(Context context, String itemKey) {
        return prefs(context).getBoolean(itemKey, false);
    }

    public static void setPurchaseItemValueToPref(Context context, String itemKey, boolean value) {
        // apply updates the in-memory preferences at once, so a read right after sees the value,
        // while the disk write runs in the background.
        prefs(context).edit().putBoolean(itemKey, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
