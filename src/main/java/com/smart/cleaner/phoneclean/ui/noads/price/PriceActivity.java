/*
 * Shows a screen with a back button and a vertically scrolling list backed by an AppAdapter.
 * onCreate wires the back button to onBackPressed, then gives the list a LinearLayoutManager and
 * an adapter, with every view fetched through findCachedView.
 */
package com.smart.cleaner.phoneclean.ui.noads.price;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LocalizedActivity;

import com.smart.cleaner.phoneclean.R;

import java.util.LinkedHashMap;
import java.util.Map;

import adapters.AppAdapter;
import ids.Ids;

public final class PriceActivity extends LocalizedActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public PriceActivity() {
        // The layout resource id goes to the superclass constructor, and this class never calls
        // setContentView itself.
        super(Integer.valueOf(R.layout.activity_price));
    }

    @Override

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ((ImageView) findCachedView(Ids.backButton)).setOnClickListener(view -> {
            onBackPressed();
        });
        setupRecyclerView();
    }


    private void setupRecyclerView() {
        ((RecyclerView) findCachedView(Ids.priceList)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(Ids.priceList)).setAdapter(new AppAdapter());
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A missing id is returned as null without being cached, so each later call for it
            // runs findViewById again.
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
