/*
 * Inflates the upsell layout and keeps its check box so the click handlers can read whether it is
 * checked.
 */
package com.torrovex.ad.billing;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;

/**
 * The prime upsell shown after an ad. Its upgrade action (ActionClickListener kind 8) stores the
 * "don't show again" choice of noShowCheckBox and opens the prime screen; its close action is
 * ClickDispatcher kind 13.
 */
public class UpgradePrimeDialogActivity extends AppCompatActivity {
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        // Null until onCreate has run, so handlers must not read it earlier.
        noShowCheckBox = findViewById(R.id.upgrade_prime_no_show);
    }
}
