package com.horrorbarbie.grannymodchapter.brannychapterthree.barbiegranny3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the game screen: the game runs in its own engine, which is not rebuilt here. This
 * activity only shows that the game screen was opened.
 */
public class BarbiGrannue extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Game screen (stand-in)");
        setContentView(text);
    }
}
