/*
 * Shows a popup with an apply button above a list of power items. Pressing the button stores mode
 * "1" in AppPrefs, opens PowerSavingActivity and closes the popup, while the back key is ignored.
 * The list is handed to PowerItemAdapter while it is still empty, and the adapter is set on the
 * RecyclerView in onCreate.
 */
package com.smart.cleaner.phoneclean.ui.powersaving;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.PowerItem;

import app.base.LocalizedActivity;

import ids.Ids;
import adapter.PowerItemAdapter;
import anim.FadeItemAnimator;
import anim.OvershootItemAnimator;

import com.google.android.gms.AdView;
import com.smart.cleaner.phoneclean.R;
import billing.BillingManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import utils.AppPrefs;

public final class PowerSavingPopupActivity extends LocalizedActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Built in the constructor and replaced by a new empty list in onCreate; the adapter keeps the
     * list made in onCreate.
     */
    private List<PowerItem> items;
    public PowerItemAdapter adapter;


    public View getCachedView(int i) {
        View v = viewCache.get(i);
        if (v == null) {
            v = findViewById(i);
            if (v != null) {
                viewCache.put(i, v);
            }
        }
        return v;
    }

    /**
     * Throws an uninitialized-property exception naming mAdapter while adapter is still null, so
     * it must not be called before onCreate sets the adapter; the return after it is never
     * reached.
     */
    public final PowerItemAdapter getAdapter() {
        PowerItemAdapter current = adapter;
        if (current != null) return current;
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        return null;
    }

    public final void setAdapter2(PowerItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Saves mode "1" with apply, which writes in the background, then starts the power-saving
     * screen from the application context and closes the popup; the view argument is not read.
     */
    private static final void onPowerSavingClicked(PowerSavingPopupActivity activity, View view) {
        AppPrefs.INSTANCE.getPrefs().edit().putString("mode", "1").apply();
        activity.startActivity(new Intent(activity.getApplicationContext(), PowerSavingActivity.class));
        activity.finish();

    }


    public PowerSavingPopupActivity() {
        // Base constructor with its default arguments
        super(null, 1, null);
        items = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getIntent().getExtras();
        setContentView(R.layout.powersaving_popup);

        BillingManager.INSTANCE.attachAdView((AdView) findViewById(R.id.ad_view));

        items = new ArrayList();


        ((Button) getCachedView(Ids.applyButton)).setOnClickListener((view) -> onPowerSavingClicked(PowerSavingPopupActivity.this, view));

        ((RecyclerView) getCachedView(Ids.itemList)).setItemAnimator(new FadeItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) getCachedView(Ids.itemList)).getItemAnimator();
        itemAnimator.setAddDuration(200L);
        this.setAdapter2(new PowerItemAdapter(items));
        // Orientation 1 means vertical, and false means the list is not reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), 1, false);
        ((RecyclerView) this.getCachedView(Ids.itemList)).setLayoutManager(mLayoutManager);
        ((RecyclerView) this.getCachedView(Ids.itemList)).setItemAnimator(new OvershootItemAnimator(new OvershootInterpolator(1.0F)));
        ((RecyclerView) this.getCachedView(Ids.itemList)).getItemAnimator().setAddDuration(200L);
        ((RecyclerView) this.getCachedView(Ids.itemList)).computeHorizontalScrollExtent();
        ((RecyclerView) this.getCachedView(Ids.itemList)).setAdapter(this.getAdapter());
        // Makes the adapter rebind every row from the current contents of the list.
        this.getAdapter().notifyDataSetChanged();
    }
}
