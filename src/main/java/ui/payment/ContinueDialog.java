/*
 * Builds a purchase prompt dialog entirely in code: a centered vertical root holds a fixed-size
 * panel with description text and two tappable button blocks, followed by a close image. Every
 * size is given in dp and converted through convertDpToPixel, and each background is loaded from
 * an image file in the app's assets. The view tree is built in the constructor, while the Listener
 * is attached afterwards through setListener and is only read when a click happens. The first
 * block calls buyM, the second calls buyY, and the close image dismisses the dialog and then calls
 * close.
 */
package ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog {
    /**
     * Prefix joined to every asset file name below; with it empty, the names are resolved from the
     * root of the app's assets folder.
     */
    private String path = "";
    /**
     * Body text for txtDes; the embedded newline splits it onto two lines inside the centered text
     * box.
     */
    private String des = "Unlock full MAP & item \n" +
            "full coins,Remove ADS";
    private Context mContext;
    /**
     * Null until setListener is called; each click handler checks for null, so a tap before a
     * listener is set does nothing, except that the close image still dismisses.
     */
    Listener listener;

    public ContinueDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        mContext = context;
        // Views are built during construction, so show() needs no further setup, and setListener
        // may be called at any time before the first tap.
        initViewDialog(mContext);
    }

    public void setListener(Listener l) {
        listener = l;
    }

    private LinearLayout rootView;
    private LinearLayout popupBuy;
    private TextView txtDes;
    private LinearLayout ln_btn1, ln_btn2;
    private ImageView btnClose;

    // Back is ignored; the dialog closes only through the close button.
    @Override
    public void onBackPressed() {
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline using integer math, so the result
     * truncates: 334 dp at 480 dpi gives 334 * 480 / 160 = 1002 px, and 5 dp at 240 dpi gives 1200
     * / 160 = 7 px after dropping the .5.
     */
    public int convertDpToPixel(Context context, int dp) {
        int px = dp;
        try {
            Resources r = context.getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            px = dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        } catch (Exception e) {
            // If reading the display metrics throws, the unscaled dp value is returned as the
            // pixel size.
            e.printStackTrace();
        }
        return px;
    }

    /**
     * Callbacks fired from the click handlers in initViewDialog: buyM from the first button block,
     * buyY from the second, and close after the dialog has already been dismissed.
     */
    public interface Listener {
        void buyM();

        void buyY();

        void close();
    }

    /**
     * Builds the whole tree once; any exception, for example from opening a missing asset, skips
     * every later step, including setContentView, because the catch at the end swallows it.
     */
    private void initViewDialog(Context context) {
        try {
            rootView = new LinearLayout(context);
            LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(paramsRoot);
            rootView.setOrientation(LinearLayout.VERTICAL);
            // Centering keeps the panel and the close image below it together in the middle of the
            // window.
            rootView.setGravity(Gravity.CENTER);


            popupBuy = new LinearLayout(context);
            // Fixed 334 x 454 dp panel; its children stack vertically over the background image.
            LinearLayout.LayoutParams params_popupBuy = new LinearLayout.LayoutParams(convertDpToPixel(context, 334),
                    convertDpToPixel(context, 454));
            popupBuy.setLayoutParams(params_popupBuy);
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_popupBuy = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_bg.png"), null);
            popupBuy.setBackground(bg_popupBuy);
            rootView.addView(popupBuy);

            txtDes = new TextView(context);
            LinearLayout.LayoutParams params_txtDes = new LinearLayout.LayoutParams(convertDpToPixel(context, 297),
                    convertDpToPixel(context, 90));

            // Places the text 215 dp below the panel's top edge, and the two button blocks stack
            // directly under it.
            params_txtDes.setMargins(0, convertDpToPixel(context, 215), 0, 0);
            params_txtDes.gravity = Gravity.CENTER_HORIZONTAL;

            txtDes.setLayoutParams(params_txtDes);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            popupBuy.addView(txtDes);


            ln_btn1 = new LinearLayout(context);
            LinearLayout.LayoutParams params_ln_btn1 = new LinearLayout.LayoutParams(convertDpToPixel(context, 246),
                    convertDpToPixel(context, 60));
            params_ln_btn1.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(params_ln_btn1);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_ln_btn1 = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_free_day_bg.png"), null);
            ln_btn1.setBackground(bg_ln_btn1);


            // Both button blocks carry their own click listener, so the whole 246 x 60 dp area,
            // including its child labels, acts as the tap target.
            ln_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.buyM();
                    }
                }
            });
            popupBuy.addView(ln_btn1);


            TextView txtTryForFree = new TextView(context);
            LinearLayout.LayoutParams params_txtTryForFree = new LinearLayout.LayoutParams(convertDpToPixel(context, 146),
                    convertDpToPixel(context, 28));
            params_txtTryForFree.gravity = Gravity.CENTER_HORIZONTAL;
            params_txtTryForFree.setMargins(0, convertDpToPixel(context, 5), 0, 0);
            txtTryForFree.setLayoutParams(params_txtTryForFree);
            txtTryForFree.setGravity(Gravity.CENTER);
            txtTryForFree.setText("TRY FOR FREE");
            txtTryForFree.setTextColor(Color.parseColor("#ffffffff"));
            txtTryForFree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            ln_btn1.addView(txtTryForFree);

            TextView txt3dayfree = new TextView(context);
            LinearLayout.LayoutParams params_txt3dayfree = new LinearLayout.LayoutParams(convertDpToPixel(context, 53),
                    convertDpToPixel(context, 14));
            params_txt3dayfree.gravity = Gravity.CENTER_HORIZONTAL;

            txt3dayfree.setLayoutParams(params_txt3dayfree);
            txt3dayfree.setGravity(Gravity.CENTER);
            txt3dayfree.setText("3 days free");
            txt3dayfree.setTextColor(Color.parseColor("#ffffffff"));
            txt3dayfree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            ln_btn1.addView(txt3dayfree);

            ln_btn2 = new LinearLayout(context);
            LinearLayout.LayoutParams params_ln_btn2 = new LinearLayout.LayoutParams(convertDpToPixel(context, 246),
                    convertDpToPixel(context, 60));
            params_ln_btn2.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(params_ln_btn2);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_ln_btn2 = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_month.png"), null);
            ln_btn2.setBackground(bg_ln_btn2);


            ln_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.buyY();
                    }

                }
            });
            popupBuy.addView(ln_btn2);

            TextView txtOneMonth = new TextView(context);
            LinearLayout.LayoutParams params_txtOneMonth = new LinearLayout.LayoutParams(convertDpToPixel(context, 165),
                    convertDpToPixel(context, 28));
            params_txtOneMonth.gravity = Gravity.CENTER_HORIZONTAL;
            params_txtOneMonth.setMargins(0, convertDpToPixel(context, 8), 0, 0);
            txtOneMonth.setLayoutParams(params_txtOneMonth);
            txtOneMonth.setGravity(Gravity.CENTER);
            txtOneMonth.setText("1 MONTH $14.99");
            txtOneMonth.setTextColor(Color.parseColor("#ffffffff"));
            txtOneMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            ln_btn2.addView(txtOneMonth);

            btnClose = new ImageView(context);
            LinearLayout.LayoutParams params_btnClose = new LinearLayout.LayoutParams(convertDpToPixel(context, 30),
                    convertDpToPixel(context, 30));
            params_btnClose.setMargins(0, convertDpToPixel(context, 11), 0, 0);

            btnClose.setLayoutParams(params_btnClose);
            Drawable bg_btnClose = Drawable.createFromStream(context.getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(bg_btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs before the callback, so close() is called with the dialog
                    // already hidden.
                    dismiss();
                    if (listener != null) {
                        listener.close();
                    }

                }
            });


            // Added to rootView rather than popupBuy, the close image sits 11 dp below the panel
            // and is centered by rootView's gravity.
            rootView.addView(btnClose);

            setContentView(rootView);
        } catch (Exception e) {

        }
    }
}
