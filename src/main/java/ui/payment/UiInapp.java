/*
 * Builds a full-screen purchase screen in code: two selectable plan cards and a pulsing unlock
 * button, each passing an index to BaseInappPurchase.paymentInapp. onCreate first creates the
 * purchase helper and the context used for dp conversion, then picks one of two layout builders by
 * screen height. Both builders fill the same view fields, which the click handlers later restyle.
 * The close icon stays hidden until a four-second timer ends; tapping it opens ContinueDialog,
 * whose listener callbacks either pass index 0 or 1 to the purchase helper or finish this screen
 * and start BarbiGrannue. The back key is ignored.
 */
package ui.payment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.horrorbarbie.grannymodchapter.brannychapterthree.barbiegranny3.BarbiGrannue;

import npay.BaseInappPurchase;

/**
 * Activity that is also the ContinueDialog.Listener, so the dialog opened from the close icon
 * reports back through close(), buyM() and buyY() in this class.
 */
public class UiInapp extends Activity implements ContinueDialog.Listener {
    /**
     * Set in onCreate before either layout builder runs; size() reads it for every dp conversion,
     * and a null value would make convertDpToPixel return the unconverted dp numbers.
     */
    Context mContext;
    /**
     * Assigned by whichever builder runs; ln_btn_1 and ln_btn_2 are the two plan cards whose
     * backgrounds pay1Click and pay2Click swap between the selected and unselected drawables.
     */
    LinearLayout ln_btn_1, ln_btn_2, ln_bottom, ln_des_1, ln_des_2, ln_des_3, ln_policy;
    ImageView img_banner, img_close;
    /**
     * Title and description of each plan card; their text colour flips between white on the
     * selected card and black on the unselected one, together with the card background.
     */
    TextView txt_tit_pay_1, txt_des_pay_1, txt_tit_pay_2, txt_des_pay_2, txt_npay, txt_title;

    /**
     * Created first in onCreate; both cards, the unlock button and two dialog callbacks all
     * request purchases through this single instance.
     */
    BaseInappPurchase pur;
    /**
     * Replaced by a newly built dialog on every showDialog call.
     */
    ContinueDialog dialogContinue;

    /**
     * Root container that both builders create and finally pass to setContentView.
     */
    RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An exception anywhere in this block skips the remaining steps, so a failure while
        // creating the purchase helper also skips the layout and the timer.
        try {
            pur = new BaseInappPurchase(UiInapp.this);
            // Must come before the layout call, because the builders call size(), which converts
            // through mContext.
            mContext = UiInapp.this;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Heights above 2000 px take the larger-title layout: for example 2340 px chooses
            // initView2x, while 1920 px or exactly 2000 px chooses initView.
            if (dm.heightPixels > 2000) {
                initView2x(UiInapp.this);
            } else {
                initView(UiInapp.this);
            }
            // The close button only appears after the timer has run out
            CountDownTimer countDownTimer = new CountDownTimer(4000, 800) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Runs about 4000 ms after start, since the 800 ms ticks do nothing; it needs
                    // img_close to have been assigned by the chosen builder.
                    img_close.setVisibility(View.VISIBLE);
                }
            };
            // Started only after the layout call returns, so the four seconds count from roughly
            // when the content view is set.
            countDownTimer.start();
        } catch (Exception e) {
        }
    }

    /**
     * The close icon never finishes the activity directly; it only opens the dialog, and the
     * dialog's callbacks decide what happens next.
     */
    private void closeClick() {
        showDialog();
    }

    /**
     * Marks the first card as selected and the second as unselected before requesting index 0, so
     * the highlight changes whatever the purchase call then does.
     */
    private void pay1Click() {
        try {
            // Each call builds a fresh drawable, so the two cards never share one GradientDrawable
            // instance.
            ln_btn_1.setBackground(bg_buttonPaySelected());
            txt_tit_pay_1.setTextColor(Color.parseColor("#ffffff"));
            txt_des_pay_1.setTextColor(Color.parseColor("#ffffff"));
            ln_btn_2.setBackground(bg_buttonPay());
            txt_tit_pay_2.setTextColor(Color.parseColor("#000000"));
            txt_des_pay_2.setTextColor(Color.parseColor("#000000"));
            // Index 0 is the same index buyM() sends, so the card and that dialog callback request
            // the same purchase.
            pur.paymentInapp(0);
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of pay1Click: highlights the second card, resets the first to grey with black text,
     * then requests index 1.
     */
    private void pay2Click() {
        try {
            ln_btn_2.setBackground(bg_buttonPaySelected());
            txt_tit_pay_2.setTextColor(Color.parseColor("#ffffff"));
            txt_des_pay_2.setTextColor(Color.parseColor("#ffffff"));

            ln_btn_1.setBackground(bg_buttonPay());
            txt_tit_pay_1.setTextColor(Color.parseColor("#000000"));
            txt_des_pay_1.setTextColor(Color.parseColor("#000000"));
            // Index 1 matches the index buyY() sends from the dialog.
            pur.paymentInapp(1);
        } catch (Exception e) {
        }
    }

    /**
     * The unlock button changes no card styling and requests index 2 directly, outside any try
     * block.
     */
    private void npayClick() {
        pur.paymentInapp(2);
    }


    /**
     * Empty override that also skips super, so the back key neither finishes the activity nor goes
     * back; close() is the path this class provides for finishing it.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Listener callback from ContinueDialog. finish() only schedules the teardown, so the
     * following startActivity still runs on a valid context, and the no-animation flag opens
     * BarbiGrannue without a transition.
     */
    @Override
    public void close() {
        finish();
        Intent intent = new Intent(this, BarbiGrannue.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Listener callback that requests the first card's index 0 without changing which card is
     * highlighted.
     */
    @Override
    public void buyM() {
        pur.paymentInapp(0);
    }

    /**
     * Listener callback that requests the second card's index 1, again without restyling the
     * cards.
     */
    @Override
    public void buyY() {
        pur.paymentInapp(1);
    }

    /**
     * Builds a new dialog on each tap of the close icon and shows it over this activity.
     */
    private void showDialog() {
        dialogContinue = new ContinueDialog(this);
        // Touches outside the dialog leave it open, so closing it depends on the dialog's own
        // controls.
        dialogContinue.setCanceledOnTouchOutside(false);
        // Registered before show() so the dialog's callbacks reach this activity from its first
        // interaction.
        dialogContinue.setListener(this);
        // A transparent window background lets the dialog's own layout define its visible shape
        // instead of the default dialog frame.
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
        dialogContinue.show();
    }


    /**
     * Shorthand used throughout both builders; it converts through mContext, so it gives pixel
     * values only after onCreate has assigned that field.
     */
    public int size(final int dpValue) {
        return convertDpToPixel(mContext, dpValue);
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline using integer arithmetic: 18 dp at 480
     * dpi gives 18 * 480 / 160 = 54 px, and 5 dp at 240 dpi gives 1200 / 160 = 7 px after
     * truncation. If the context is null or the lookup fails, the stack trace is printed and the
     * dp value comes back unchanged.
     */
    public int convertDpToPixel(Context context, final int dpValue) {
        int pixel = dpValue;
        try {
            final Resources resources = context.getResources();
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            // Multiplying before dividing keeps fractional densities: 45 dp at 420 dpi is 18900 /
            // 160 = 118 px, whereas dividing first would give 45 * (420 / 160) = 45 * 2 = 90 px.
            pixel = (dpValue * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixel;
    }

    /**
     * Builds the standard layout. A banner fills the space above a bottom-aligned white panel. The
     * panel holds the title, three benefit rows, two plan cards, the unlock button and the policy
     * row, and a hidden close icon sits at the root's top-left. Every asset read can throw, and
     * one missing file stops the build before setContentView.
     */
    private void initView(Context context) {
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            rootView.setLayoutParams(paramsRoot);

            // Banner view whose height is whatever the bottom panel leaves, because of the ABOVE
            // rule on the next lines.
            img_banner = new ImageView(context);
            RelativeLayout.LayoutParams param_img_banner = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Banner sits above the bottom panel (id 2)
            param_img_banner.addRule(RelativeLayout.ABOVE, 2);
            img_banner.setLayoutParams(param_img_banner);
            img_banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img_banner.setId(1);
            // The asset stream is decoded into a drawable here; if bg_test.png cannot be opened,
            // open throws IOException and the outer catch ends the build without any content view.
            Drawable bg_img_banner = Drawable.createFromStream(getAssets().open("bg_test.png"), null);
            img_banner.setBackground(bg_img_banner);
            rootView.addView(img_banner);


            // Bottom panel, anchored to the parent's bottom and sized by its children; everything
            // except the banner and the close icon is stacked inside it in the order it is added.
            ln_bottom = new LinearLayout(context);
            RelativeLayout.LayoutParams param_ln_bottom = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The 18 dp top margin keeps a gap between the banner's lower edge and the panel.
            param_ln_bottom.setMargins(0, size(18), 0, 0);
            ln_bottom.setLayoutParams(param_ln_bottom);
            ln_bottom.setOrientation(LinearLayout.VERTICAL);
            ln_bottom.setBackgroundColor(Color.parseColor("#ffffff"));
            // Id 2 is the anchor the banner's ABOVE rule resolves at layout time, so the two must
            // stay in sync even though the panel is added after the banner.
            ln_bottom.setId(2);
            rootView.addView(ln_bottom);


            txt_title = new TextView(context);
            LinearLayout.LayoutParams param_txt_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Centred title with 30 dp above it and 45 dp below it before the first benefit row.
            param_txt_title.setMargins(0, size(30), 0, size(45));
            param_txt_title.gravity = Gravity.CENTER_HORIZONTAL;
            txt_title.setLayoutParams(param_txt_title);
            txt_title.setText("UNLOCK PREMIUM");
            txt_title.setTextColor(Color.parseColor("#000000"));
            txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            txt_title.setTypeface(null, Typeface.BOLD);
            ln_bottom.addView(txt_title);


            // First of three benefit rows built the same way: a 40 dp checkmark, then a 12 sp
            // label, indented 45 dp on the left and 30 dp on the right.
            ln_des_1 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_1.setMargins(size(45), size(5), size(30), size(5));
            ln_des_1.setLayoutParams(param_ln_des_1);
            ln_des_1.setGravity(Gravity.CENTER_VERTICAL);
            ln_des_1.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_des_1);

            ImageView img_1 = new ImageView(context);
            // Square icon size in pixels; at 480 dpi, size(40) is 120 px.
            LinearLayout.LayoutParams param_img_1 = new LinearLayout.LayoutParams(size(40),
                    size(40));
            img_1.setLayoutParams(param_img_1);
            Drawable bg_img_1 = Drawable.createFromStream(getAssets().open("ic_checkmark.png"), null);
            img_1.setBackground(bg_img_1);
            ln_des_1.addView(img_1);

            TextView txt_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20 dp gap between the icon and its label.
            param_txt_1.setMargins(size(20), 0, 0, 0);
            txt_1.setLayoutParams(param_txt_1);
            txt_1.setText("Unlock all map & item.");
            txt_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_1.setTextColor(Color.parseColor("#ff303133"));
            ln_des_1.addView(txt_1);

            ln_des_2 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_2.gravity = Gravity.CENTER_VERTICAL;
            param_ln_des_2.setMargins(size(45), size(5), size(30), size(5));
            ln_des_2.setLayoutParams(param_ln_des_2);
            ln_des_2.setGravity(Gravity.CENTER_VERTICAL);
            ln_des_2.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_des_2);

            ImageView img_2 = new ImageView(context);
            LinearLayout.LayoutParams param_img_2 = new LinearLayout.LayoutParams(size(40),
                    size(40));
            img_2.setLayoutParams(param_img_2);
            Drawable bg_img_2 = Drawable.createFromStream(getAssets().open("ic_checkmark.png"), null);
            img_2.setBackground(bg_img_2);
            ln_des_2.addView(img_2);

            TextView txt_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_2.setMargins(size(20), 0, 0, 0);
            txt_2.setLayoutParams(param_txt_2);
            txt_2.setText("Free update new version.");
            txt_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_2.setTextColor(Color.parseColor("#ff303133"));
            ln_des_2.addView(txt_2);

            ln_des_3 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_3 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_3.gravity = Gravity.CENTER_VERTICAL;
            // The last row has a 35 dp bottom margin, separating the benefit list from the first
            // plan card.
            param_ln_des_3.setMargins(size(45), size(5), size(30), size(35));
            ln_des_3.setLayoutParams(param_ln_des_3);
            ln_des_3.setOrientation(LinearLayout.HORIZONTAL);
            ln_des_3.setGravity(Gravity.CENTER_VERTICAL);
            ln_bottom.addView(ln_des_3);

            ImageView img_3 = new ImageView(context);
            LinearLayout.LayoutParams param_img_3 = new LinearLayout.LayoutParams(size(40),
                    size(40));
            img_3.setLayoutParams(param_img_3);
            Drawable bg_img_3 = Drawable.createFromStream(getAssets().open("ic_checkmark.png"), null);
            img_3.setBackground(bg_img_3);
            ln_des_3.addView(img_3);

            TextView txt_3 = new TextView(context);
            LinearLayout.LayoutParams param_txt_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_3.setMargins(size(20), 0, 0, 0);
            txt_3.setLayoutParams(param_txt_3);
            txt_3.setText("Remove ADS.");
            txt_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_3.setTextColor(Color.parseColor("#ff303133"));
            ln_des_3.addView(txt_3);


            // The first plan card starts in the selected style (orange fill, white text), which is
            // the same styling pay1Click applies, so the screen opens as if index 0 were chosen.
            ln_btn_1 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_btn_1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // LinearLayout adds neighbouring margins rather than merging them, so this 30 dp
            // bottom margin plus the second card's 10 dp top margin leaves 40 dp between the
            // cards.
            param_ln_btn_1.setMargins(size(35), size(20), size(35), size(30));
            ln_btn_1.setLayoutParams(param_ln_btn_1);
            ln_btn_1.setBackground(bg_buttonPaySelected());
            ln_btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay1Click();
                }
            });
            ln_btn_1.setOrientation(LinearLayout.VERTICAL);
            ln_bottom.addView(ln_btn_1);


            txt_tit_pay_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_tit_pay_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 35 dp left margin inside a card that itself has 35 dp side margins puts the text
            // 70 dp from the screen edge.
            param_txt_tit_pay_1.setMargins(size(35), size(20), 0, size(15));
            txt_tit_pay_1.setLayoutParams(param_txt_tit_pay_1);
            txt_tit_pay_1.setTypeface(null, Typeface.BOLD);
            // The white text must agree with the selected background set above; the pay handlers
            // rewrite both colours whenever the selection changes.
            txt_tit_pay_1.setTextColor(Color.parseColor("#ffffff"));
            txt_tit_pay_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txt_tit_pay_1.setText("Unlock Remove ADS");
            ln_btn_1.addView(txt_tit_pay_1);

            txt_des_pay_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_des_pay_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_des_pay_1.setMargins(size(35), 0, 0, size(20));
            txt_des_pay_1.setLayoutParams(param_txt_des_pay_1);
            txt_des_pay_1.setTextColor(Color.parseColor("#ffffff"));
            txt_des_pay_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txt_des_pay_1.setText("full sets icon - full styles - custom icon");
            ln_btn_1.addView(txt_des_pay_1);


            // The second card starts unselected, in grey with black text.
            ln_btn_2 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_btn_2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_btn_2.setMargins(size(35), size(10), size(35), 0);
            ln_btn_2.setLayoutParams(param_ln_btn_2);
            ln_btn_2.setBackground(bg_buttonPay());
            ln_btn_2.setOrientation(LinearLayout.VERTICAL);
            ln_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay2Click();
                }
            });
            ln_bottom.addView(ln_btn_2);


            txt_tit_pay_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_tit_pay_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_tit_pay_2.setMargins(size(35), size(20), 0, size(15));
            txt_tit_pay_2.setLayoutParams(param_txt_tit_pay_2);
            txt_tit_pay_2.setTypeface(null, Typeface.BOLD);
            txt_tit_pay_2.setTextColor(Color.parseColor("#000000"));
            txt_tit_pay_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txt_tit_pay_2.setText("Unlock all LIFETIME");
            ln_btn_2.addView(txt_tit_pay_2);

            txt_des_pay_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_des_pay_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_des_pay_2.setMargins(size(35), 0, 0, size(20));
            txt_des_pay_2.setLayoutParams(param_txt_des_pay_2);
            txt_des_pay_2.setTextColor(Color.parseColor("#000000"));
            txt_des_pay_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txt_des_pay_2.setText("full sets icon - full styles - custom icon - remove ADS");
            ln_btn_2.addView(txt_des_pay_2);


            // Unlock button: a full-width text view of fixed height with the btn_pay.png asset as
            // background; it pulses through animView and requests index 2 when tapped.
            txt_npay = new TextView(context);
            LinearLayout.LayoutParams param_txt_npay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    size(280));
            param_txt_npay.gravity = Gravity.CENTER;
            param_txt_npay.setMargins(0, size(30), 0, 0);
            txt_npay.setLayoutParams(param_txt_npay);
            txt_npay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt_npay.setTextColor(Color.parseColor("#ffffff"));
            txt_npay.setText("UNLOCK NOW");
            // All-caps only affects how the text is displayed; the text set above is already
            // upper-case.
            txt_npay.setAllCaps(true);
            txt_npay.setGravity(Gravity.CENTER);

            Drawable bg_txt_npay = Drawable.createFromStream(getAssets().open("btn_pay.png"), null);
            txt_npay.setBackground(bg_txt_npay);

            // Starts the endless pulse straight away; the returned set is not kept, so nothing in
            // this class stops it.
            animView(txt_npay);

            txt_npay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    npayClick();
                }
            });
            ln_bottom.addView(txt_npay);


            // Policy row with two orange labels separated by a bold dash, centred under the unlock
            // button.
            ln_policy = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_policy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_ln_policy.setMargins(0, size(10), 0, size(5));
            param_ln_policy.gravity = Gravity.CENTER_HORIZONTAL;
            ln_policy.setLayoutParams(param_ln_policy);
            ln_policy.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_policy);

            TextView txt_res = new TextView(context);
            LinearLayout.LayoutParams param_txt_res = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txt_res.setLayoutParams(param_txt_res);
            txt_res.setTextColor(Color.parseColor("#FF9800"));
            txt_res.setText("Restore Purchase");
            ln_policy.addView(txt_res);

            TextView txt_separator = new TextView(context);
            LinearLayout.LayoutParams param_txt_separator = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10 dp top margin sets the dash lower than the two labels beside it, and the 10
            // dp right margin spaces it from the terms label.
            param_txt_separator.setMargins(0, size(10), size(10), 0);
            txt_separator.setLayoutParams(param_txt_separator);
            txt_separator.setTextColor(Color.parseColor("#000000"));
            txt_separator.setText(" - ");
            txt_separator.setTypeface(null, Typeface.BOLD);
            ln_policy.addView(txt_separator);


            TextView txt_poli = new TextView(context);
            LinearLayout.LayoutParams param_txt_poli = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txt_poli.setLayoutParams(param_txt_poli);
            txt_poli.setTextColor(Color.parseColor("#FF9800"));
            txt_poli.setText("Terms Conditions");
            ln_policy.addView(txt_poli);


            // The 50 dp close icon is added to the root last, so it draws over the banner; it
            // starts hidden, and only the timer in onCreate makes it visible.
            img_close = new ImageView(context);
            LinearLayout.LayoutParams param_img_close = new LinearLayout.LayoutParams(size(50),
                    size(50));
            param_img_close.setMargins(size(22), size(22), 0, 0);
            img_close.setLayoutParams(param_img_close);
            // GONE rather than INVISIBLE, so it takes no space and receives no taps before the
            // timer ends.
            img_close.setVisibility(View.GONE);
            Drawable bg_img_close = Drawable.createFromStream(getAssets().open("award_close.png"), null);
            img_close.setBackground(bg_img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClick();
                }
            });
            rootView.addView(img_close);


            // Reached only if every asset opened; this is where the standard layout becomes the
            // activity's content.
            setContentView(rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Same tree and fields as initView, used for screens taller than 2000 px. The title is 22 sp
     * instead of 20, and the benefit icons use crown.png at its own size instead of 40 dp
     * checkmarks. The unlock button wraps its content instead of a fixed 280 dp height, and the
     * close icon uses ic_close.png at its own size with 25 dp margins.
     */
    private void initView2x(Context context) {
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            rootView.setLayoutParams(paramsRoot);

            img_banner = new ImageView(context);
            RelativeLayout.LayoutParams param_img_banner = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // As in initView, the rule targets id 2, which the bottom panel receives a few steps
            // later; RelativeLayout resolves the id during layout, not when the rule is added.
            param_img_banner.addRule(RelativeLayout.ABOVE, 2);
            img_banner.setLayoutParams(param_img_banner);
            img_banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img_banner.setId(1);
            Drawable bg_img_banner = Drawable.createFromStream(getAssets().open("bg_test.png"), null);
            img_banner.setBackground(bg_img_banner);
            rootView.addView(img_banner);


            ln_bottom = new LinearLayout(context);
            RelativeLayout.LayoutParams param_ln_bottom = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param_ln_bottom.setMargins(0, size(18), 0, 0);
            ln_bottom.setLayoutParams(param_ln_bottom);
            ln_bottom.setOrientation(LinearLayout.VERTICAL);
            ln_bottom.setBackgroundColor(Color.parseColor("#ffffff"));
            ln_bottom.setId(2);
            rootView.addView(ln_bottom);


            txt_title = new TextView(context);
            LinearLayout.LayoutParams param_txt_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_title.setMargins(0, size(30), 0, size(45));
            param_txt_title.gravity = Gravity.CENTER_HORIZONTAL;
            txt_title.setLayoutParams(param_txt_title);
            txt_title.setText("UNLOCK PREMIUM");
            txt_title.setTextColor(Color.parseColor("#000000"));
            txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            txt_title.setTypeface(null, Typeface.BOLD);
            ln_bottom.addView(txt_title);


            ln_des_1 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_1.setMargins(size(45), size(5), size(30), size(5));
            ln_des_1.setLayoutParams(param_ln_des_1);
            ln_des_1.setGravity(Gravity.CENTER_VERTICAL);
            ln_des_1.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_des_1);

            ImageView img_1 = new ImageView(context);
            // Wrap-content sizing gives the icon the crown drawable's intrinsic size rather than a
            // fixed 40 dp square.
            LinearLayout.LayoutParams param_img_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            img_1.setLayoutParams(param_img_1);
            Drawable bg_img_1 = Drawable.createFromStream(getAssets().open("crown.png"), null);
            img_1.setBackground(bg_img_1);
            ln_des_1.addView(img_1);

            TextView txt_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_1.setMargins(size(20), 0, 0, 0);
            txt_1.setLayoutParams(param_txt_1);
            txt_1.setText("Unlock all map & item.");
            txt_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_1.setTextColor(Color.parseColor("#ff303133"));
            ln_des_1.addView(txt_1);

            ln_des_2 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_2.gravity = Gravity.CENTER_VERTICAL;
            param_ln_des_2.setMargins(size(45), size(5), size(30), size(5));
            ln_des_2.setLayoutParams(param_ln_des_2);
            ln_des_2.setGravity(Gravity.CENTER_VERTICAL);
            ln_des_2.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_des_2);

            ImageView img_2 = new ImageView(context);
            LinearLayout.LayoutParams param_img_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            img_2.setLayoutParams(param_img_2);
            Drawable bg_img_2 = Drawable.createFromStream(getAssets().open("crown.png"), null);
            img_2.setBackground(bg_img_2);
            ln_des_2.addView(img_2);

            TextView txt_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_2.setMargins(size(20), 0, 0, 0);
            txt_2.setLayoutParams(param_txt_2);
            txt_2.setText("Free update new version.");
            txt_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_2.setTextColor(Color.parseColor("#ff303133"));
            ln_des_2.addView(txt_2);

            ln_des_3 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_des_3 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_des_3.gravity = Gravity.CENTER_VERTICAL;
            // A 35 dp bottom margin separates the benefit rows from the first card, as in the
            // standard layout.
            param_ln_des_3.setMargins(size(45), size(5), size(30), size(35));
            ln_des_3.setLayoutParams(param_ln_des_3);
            ln_des_3.setOrientation(LinearLayout.HORIZONTAL);
            ln_des_3.setGravity(Gravity.CENTER_VERTICAL);
            ln_bottom.addView(ln_des_3);

            ImageView img_3 = new ImageView(context);
            LinearLayout.LayoutParams param_img_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            img_3.setLayoutParams(param_img_3);
            Drawable bg_img_3 = Drawable.createFromStream(getAssets().open("crown.png"), null);
            img_3.setBackground(bg_img_3);
            ln_des_3.addView(img_3);

            TextView txt_3 = new TextView(context);
            LinearLayout.LayoutParams param_txt_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_3.setMargins(size(20), 0, 0, 0);
            txt_3.setLayoutParams(param_txt_3);
            txt_3.setText("Remove ADS.");
            txt_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_3.setTextColor(Color.parseColor("#ff303133"));
            ln_des_3.addView(txt_3);


            ln_btn_1 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_btn_1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_btn_1.setMargins(size(35), size(20), size(35), size(30));
            ln_btn_1.setLayoutParams(param_ln_btn_1);
            // Starts selected, matching the styling pay1Click applies to this card.
            ln_btn_1.setBackground(bg_buttonPaySelected());
            ln_btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay1Click();
                }
            });
            ln_btn_1.setOrientation(LinearLayout.VERTICAL);
            ln_bottom.addView(ln_btn_1);


            txt_tit_pay_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_tit_pay_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_tit_pay_1.setMargins(size(35), size(20), 0, size(15));
            txt_tit_pay_1.setLayoutParams(param_txt_tit_pay_1);
            txt_tit_pay_1.setTypeface(null, Typeface.BOLD);
            txt_tit_pay_1.setTextColor(Color.parseColor("#ffffff"));
            txt_tit_pay_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txt_tit_pay_1.setText("Unlock Remove ADS");
            ln_btn_1.addView(txt_tit_pay_1);

            txt_des_pay_1 = new TextView(context);
            LinearLayout.LayoutParams param_txt_des_pay_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_des_pay_1.setMargins(size(35), 0, 0, size(20));
            txt_des_pay_1.setLayoutParams(param_txt_des_pay_1);
            txt_des_pay_1.setTextColor(Color.parseColor("#ffffff"));
            txt_des_pay_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txt_des_pay_1.setText("full sets icon - full styles - custom icon");
            ln_btn_1.addView(txt_des_pay_1);


            ln_btn_2 = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_btn_2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param_ln_btn_2.setMargins(size(35), size(10), size(35), 0);
            ln_btn_2.setLayoutParams(param_ln_btn_2);
            ln_btn_2.setBackground(bg_buttonPay());
            ln_btn_2.setOrientation(LinearLayout.VERTICAL);
            ln_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay2Click();
                }
            });
            ln_bottom.addView(ln_btn_2);


            txt_tit_pay_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_tit_pay_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_tit_pay_2.setMargins(size(35), size(20), 0, size(15));
            txt_tit_pay_2.setLayoutParams(param_txt_tit_pay_2);
            txt_tit_pay_2.setTypeface(null, Typeface.BOLD);
            txt_tit_pay_2.setTextColor(Color.parseColor("#000000"));
            txt_tit_pay_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txt_tit_pay_2.setText("Unlock all LIFETIME");
            ln_btn_2.addView(txt_tit_pay_2);

            txt_des_pay_2 = new TextView(context);
            LinearLayout.LayoutParams param_txt_des_pay_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_des_pay_2.setMargins(size(35), 0, 0, size(20));
            txt_des_pay_2.setLayoutParams(param_txt_des_pay_2);
            txt_des_pay_2.setTextColor(Color.parseColor("#000000"));
            txt_des_pay_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txt_des_pay_2.setText("full sets icon - full styles - custom icon - remove ADS");
            ln_btn_2.addView(txt_des_pay_2);


            txt_npay = new TextView(context);
            // Unlike the standard layout, the unlock button wraps its background and text, and
            // Gravity.CENTER in its params centres it horizontally inside the vertical panel.
            LinearLayout.LayoutParams param_txt_npay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_npay.gravity = Gravity.CENTER;
            param_txt_npay.setMargins(0, size(30), 0, 0);
            txt_npay.setLayoutParams(param_txt_npay);
            txt_npay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt_npay.setTextColor(Color.parseColor("#ffffff"));
            txt_npay.setText("UNLOCK NOW");
            txt_npay.setAllCaps(true);
            txt_npay.setGravity(Gravity.CENTER);

            Drawable bg_txt_npay = Drawable.createFromStream(getAssets().open("btn_pay.png"), null);
            txt_npay.setBackground(bg_txt_npay);

            // The same endless pulse as in initView, started before the button is added to the
            // panel.
            animView(txt_npay);

            txt_npay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    npayClick();
                }
            });
            ln_bottom.addView(txt_npay);


            ln_policy = new LinearLayout(context);
            LinearLayout.LayoutParams param_ln_policy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_ln_policy.setMargins(0, size(10), 0, size(5));
            param_ln_policy.gravity = Gravity.CENTER_HORIZONTAL;
            ln_policy.setLayoutParams(param_ln_policy);
            ln_policy.setOrientation(LinearLayout.HORIZONTAL);
            ln_bottom.addView(ln_policy);

            TextView txt_res = new TextView(context);
            LinearLayout.LayoutParams param_txt_res = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txt_res.setLayoutParams(param_txt_res);
            txt_res.setTextColor(Color.parseColor("#FF9800"));
            txt_res.setText("Restore Purchase");
            ln_policy.addView(txt_res);

            TextView txt_separator = new TextView(context);
            LinearLayout.LayoutParams param_txt_separator = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_txt_separator.setMargins(0, size(10), size(10), 0);
            txt_separator.setLayoutParams(param_txt_separator);
            txt_separator.setTextColor(Color.parseColor("#000000"));
            txt_separator.setText(" - ");
            txt_separator.setTypeface(null, Typeface.BOLD);
            ln_policy.addView(txt_separator);


            TextView txt_poli = new TextView(context);
            LinearLayout.LayoutParams param_txt_poli = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txt_poli.setLayoutParams(param_txt_poli);
            txt_poli.setTextColor(Color.parseColor("#FF9800"));
            txt_poli.setText("Terms Conditions");
            ln_policy.addView(txt_poli);


            img_close = new ImageView(context);
            // The close icon is sized by the ic_close.png drawable rather than a fixed 50 dp
            // square, and it stays hidden until the onCreate timer fires.
            LinearLayout.LayoutParams param_img_close = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param_img_close.setMargins(size(25), size(25), 0, 0);
            img_close.setLayoutParams(param_img_close);
            img_close.setVisibility(View.GONE);
            Drawable bg_img_close = Drawable.createFromStream(getAssets().open("ic_close.png"), null);
            img_close.setBackground(bg_img_close);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClick();
                }
            });
            rootView.addView(img_close);


            // Reached only if every asset opened; otherwise the activity is left without a content
            // view.
            setContentView(rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Orange rounded rectangle for the selected card. Stroke and fill share one colour, so the 5
     * px stroke shows no separate border. Radius and stroke are in raw pixels rather than dp, so
     * they look smaller on denser screens.
     */
    public static Drawable bg_buttonPaySelected() {
        int strokeWidth = 5;
        int roundRadius = 20;
        int strokeColor = Color.parseColor("#FF9800");
        int fillColor = Color.parseColor("#FF9800");
        // A new GradientDrawable is created on every call, which the pay handlers depend on when
        // they restyle both cards.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    /**
     * Grey counterpart for the unselected card, with the same 20 px radius and 5 px stroke, and
     * again the same colour for stroke and fill.
     */
    public static Drawable bg_buttonPay() {
        int strokeWidth = 5;
        int roundRadius = 20;
        int strokeColor = Color.parseColor("#DFDFE0");
        int fillColor = Color.parseColor("#DFDFE0");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }


    /**
     * Pulses a view between 90% and 100% scale on both axes. The set's 1000 ms duration overrides
     * each animator's own, and REVERSE with INFINITE repeats makes each grow and shrink take one
     * second. A full pulse therefore lasts two seconds and never stops by itself.
     */
    public final AnimatorSet animView(View view) {
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1f);
        animScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        animScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        animScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        animScaleY.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        // Both axes play together, so the view scales evenly around its pivot, which by default is
        // its centre.
        animatorSet.play(animScaleX).with(animScaleY);
        animatorSet.start();

        return animatorSet;
    }
}
