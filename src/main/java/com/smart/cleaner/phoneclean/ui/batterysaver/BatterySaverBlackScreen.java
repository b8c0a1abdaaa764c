/*
 * An activity whose whole content is a single black view, built in code rather than from a layout.
 */
package com.smart.cleaner.phoneclean.ui.batterysaver;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain black screen shown once ultra saving is applied.
 */
public final class BatterySaverBlackScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no layout resource, setContentView makes this bare view fill the content area.
        View black = new View(this);
        black.setBackgroundColor(Color.BLACK);
        setContentView(black);
    }
}
