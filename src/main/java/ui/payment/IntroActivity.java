/*
 * Shows a full-screen white splash with a centered "Tap to Play" label, and a tap anywhere
 * finishes this activity and starts the next screen. Which screen comes next depends on two
 * purchase flags read through MySharedPre: if either is set, the imported game activity is
 * launched, otherwise UiInapp. Back presses do nothing, so a tap is the only way forward.
 */
package ui.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.horrorbarbie.grannymodchapter.brannychapterthree.barbiegranny3.BarbiGrannue;

import java.util.Random;

import npay.MySharedPre;

public class IntroActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(this);
    }

    RelativeLayout rootView;
    TextView txtPlay;
    String path = "";

    private void initView(final Context context) {
        try {
          // The font is loaded before any view exists, so a missing font asset ends initView with
          // no content view set.
          Typeface  typeregular = Typeface.createFromAsset(getAssets(), path + "rubik_regular.ttf");

            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
            // The listener sits on the full-screen root, so a tap anywhere, including on the
            // label, advances.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextActivity();
                }
            });
            rootView.setLayoutParams(paramsRoot);

            txtPlay = new TextView(context);
            RelativeLayout.LayoutParams paramstxtPlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramstxtPlay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            txtPlay.setLayoutParams(paramstxtPlay);
            txtPlay.setText("Tap to Play");
            txtPlay.setTypeface(typeregular);
            // A fresh Random picks red or black each time the screen is created.
            if (new Random().nextBoolean()) {
                txtPlay.setTextColor(Color.parseColor("#FF0000"));
            } else {
                txtPlay.setTextColor(Color.parseColor("#000000"));
            }
            txtPlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            rootView.addView(txtPlay);
            setContentView(rootView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

    }

    private void nextActivity() {
        try {
            // finish() runs before startActivity so this splash leaves the back stack; setFlags
            // replaces any existing flags with NO_ANIMATION alone, giving an instant switch.
            if (MySharedPre.getPurchaseItemValueFromPref(IntroActivity.this, "iap.branny.1") || MySharedPre.getPurchaseItemValueFromPref(IntroActivity.this, "iap.branny.2")) {
                finish();
                Intent intent = new Intent(IntroActivity.this, BarbiGrannue.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(IntroActivity.this, UiInapp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
