/*
 * Main screen that swaps tool fragments from two radio groups of tabs, with a toolbar, logo and
 * more buttons, and an ad view given to BillingManager. Checking a tab runs checkedChangeListener,
 * which clears the other group and calls selectFragment. That method shows the booster in its own
 * container or replaces the shared one, and posts the fragment's title to titleData for
 * onTitleChanged. Battery broadcasts received between onResume and onPause fill temperatureData,
 * and subscription changes call updateView.
 */
package com.smart.cleaner.phoneclean.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.billing.SubscriptionManager;

import app.base.LocalizedActivity;

import billing.BillingManager;

import battery.BatteryFragment;

import app.booster.BoosterFragment;

import cleaner.CleanerFragment;

import com.google.android.gms.AdView;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.noads.NoAdsActivity;
import com.smart.cleaner.phoneclean.ui.splash.SplashActivity;

import cooler.CoolerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import locale.LocaleDialog;

import navigation.FragmentNavigator;

import ids.Ids;

import settings.SettingsFragment;

import utils.AppPrefs;
import utils.ConfigHolder;
import utils.ShareHelper;
import utils.TitledFragment;

public final class MainActivity extends LocalizedActivity {

    public static final Companion Companion = new Companion();

    /**
     * Static, so every instance shares it; setTitleResId posts a string id, and each activity
     * observing it from setupTabs shows that title on the main thread.
     */
    private static final MutableLiveData<Integer> titleData = new MutableLiveData<>();

    // Publishes the battery temperature (reported in tenths of a degree)
    private static final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("!!!", "On receive = " + intent);
            if (intent != null) {
                // A missing extra yields 0, which gives 0.0; a raw value of 315 becomes 31.5.
                float temp = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;
                MainActivity.Companion.getTemperatureData().postValue(temp);
            }
        }
    };

    /**
     * Static and never cleared, so the last temperature outlives any single activity.
     */
    private static final MutableLiveData<Float> temperatureData = new MutableLiveData<>();

    /**
     * Set in onCreateOptionsMenu and null before that, which is why onMoreClick checks it.
     */
    private Menu optionsMenu;

    /**
     * Filled by findViewCached for this instance only; a recreated activity starts with an empty
     * map.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Filled in setupTabs with rg_top and then rg_bottom; checkedChangeListener clears every group
     * except the one holding the checked button.
     */
    private final ArrayList<RadioGroup> radioGroups = new ArrayList<>();

    /**
     * selectFragment picks by index: 0 booster, 1 battery, 2 cleaner, 3 cooler, 4 settings. The
     * same instances are reused on every switch, so reordering this list changes which screen each
     * button opens.
     */
    private final List<Fragment> fragments = Arrays.asList(
            new BoosterFragment(),
            new BatteryFragment(),
            new CleanerFragment(),
            new CoolerFragment(),
            new SettingsFragment()
    );

    // Keeps a single tab checked across all radio groups
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        // Unchecks caused by clearCheck arrive with isChecked false and are ignored, so clearing
        // does not loop back. With the two groups, a check in rg_top clears rg_bottom and calls
        // selectFragment once.
        if (isChecked) {
            for (RadioGroup radioGroup : radioGroups) {
                if (!radioGroup.equals(buttonView.getParent())) {
                    radioGroup.clearCheck();
                    selectFragment(buttonView);
                }
            }
        }
    };

    // Added on create and removed on destroy, so a destroyed screen is not updated or kept.
    private final Function0<Unit> subscriptionListener = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            updateView();
            return Unit.INSTANCE;
        }
    };

    public MainActivity() {
        super(Integer.valueOf(R.layout.activity_main));
    }

    private void onLogoClick(View view) {
        showRecreateDialog();
    }

    private final void onMoreClick(View view) {
        if (optionsMenu != null) {
            optionsMenu.performIdentifierAction(R.id.action_more, 0);
        }
    }

    private final void onTitleChanged(Integer integer) {
        // Any exception, such as a missing or differently typed title view or an unknown string
        // id, is swallowed and leaves the title unchanged.
        try {
            TextView titleView = (TextView) findViewCached(Ids.tv_title);
            titleView.setText(integer.intValue());
        } catch (Exception ignored) {

        }
    }

    private void onNoAdsClick(View view) {
        openNoAds();
    }

    /**
     * Runs on each subscription change, and from onResume when subscribed. The no-ads group is
     * only ever hidden here, and a SettingsFragment shown in the main container is refreshed.
     */
    private final void updateView() {
        if (SubscriptionManager.Companion.getInstance(this).hasSubscription()) {
            View noAds = findViewCached(Ids.rg_no_ads);
            noAds.setVisibility(View.GONE);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof SettingsFragment) {
            ((SettingsFragment) fragment).refresh();
        }
        // The listener fires only if this button is a child of rg_top or rg_bottom; if the button
        // is already checked, setChecked changes nothing and no listener runs.
        RadioButton boost = (RadioButton) findViewCached(Ids.rb_boost);
        boost.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        new FragmentNavigator(fragmentManager);

        BillingManager manager = BillingManager.INSTANCE;
        View adView = findViewById(R.id.ad_view);
        manager.attachAdView((AdView) adView);

        SubscriptionManager.Companion.getInstance(this).addSubscriptionListener(subscriptionListener);

        Toolbar toolbar = (Toolbar) findViewCached(Ids.toolbar);
        setSupportActionBar(toolbar);

        setupLogoButton();
        setupMoreButton();

        // Runs last, after the toolbar and buttons are set, because its initial tab check may
        // start a fragment transaction.
        setupTabs();
    }

    private void setupLogoButton() {
        ImageView logoView = (ImageView) findViewCached(Ids.iv_language);
        logoView.setOnClickListener(this::onLogoClick);
        logoView.setImageResource(ConfigHolder.INSTANCE.getConfig().getImageRes());
    }

    private void setupMoreButton() {
        ImageView moreView = (ImageView) findViewCached(Ids.iv_more);
        moreView.setOnClickListener(this::onMoreClick);
    }

    private void setupTabs() {
        // Observed before any tab is checked, so the first title reaches onTitleChanged; LiveData
        // drops this observer when the activity is destroyed.
        titleData.observe(this, this::onTitleChanged);

        radioGroups.add((RadioGroup) findViewCached(Ids.rg_top));
        radioGroups.add((RadioGroup) findViewCached(Ids.rg_bottom));

        for (RadioGroup radioGroup : radioGroups) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                View view = radioGroup.getChildAt(i);
                ((RadioButton) view).setOnCheckedChangeListener(checkedChangeListener);
            }
        }
        RadioButton noAdsButton = (RadioButton) findViewCached(Ids.rb_no_ads);
        noAdsButton.setOnClickListener(this::onNoAdsClick);

        SubscriptionManager.Companion.getInstance(this).addSubscriptionListener(subscriptionListener);

        RadioButton boost = (RadioButton) findViewCached(Ids.rb_boost);
        boost.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionManager.Companion.getInstance(this).removeSubscriptionListener(subscriptionListener);
        // Resets five stored keys to "0"; apply writes in the background, so the write may finish
        // after the activity is gone.
        AppPrefs.INSTANCE.getPrefs()
                .edit()
                .putString("button1", "0")
                .putString("button2", "0")
                .putString("button3", "0")
                .putString("button4", "0")
                .putString("button5", "0")
                .apply();

        // onPause has normally unregistered the receiver already, and unregistering it a second
        // time throws IllegalArgumentException, which is swallowed here.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about_us:
                this.openSplash();
                break;
            case R.id.action_noads:
                this.openNoAds();
                break;
            case R.id.action_share:
                ShareHelper.INSTANCE.shareApp();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private final void openSplash() {
        startActivity(SplashActivity.intentFactory.createIntent(this));
    }

    private final void openNoAds() {
        startActivity(NoAdsActivity.Companion.createPurchaseIntent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SubscriptionManager.Companion.getInstance(this).hasSubscription()) {
            updateView();
        }
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after it is registered, not only on the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so temperature updates stop whenever the
        // screen is paused.
        unregisterReceiver(batteryReceiver);
    }

    private final void selectFragment(View buttonView) {
        // Ids not matched below fall back to index 4, the SettingsFragment; rb_cooler, for
        // example, picks index 3.
        Fragment fragment = fragments.get(4);
        switch (buttonView.getId()) {
            case R.id.rb_booster:
                fragment = fragments.get(0);
                break;
            case R.id.rb_cooler:
                fragment = fragments.get(3);
                break;
            case R.id.rb_battery:
                fragment = fragments.get(1);
                break;
            case R.id.rb_cleaner:
                fragment = fragments.get(2);
                break;
        }
        if (fragment instanceof TitledFragment) {
            // Only TitledFragment screens change the title; any other screen leaves the previous
            // title in place.
            Companion.setTitleResId(((TitledFragment) fragment).getTitle());
        }
        // The booster screen lives in its own container and is only attached once
        if (fragment instanceof BoosterFragment) {
            Fragment found = getSupportFragmentManager().findFragmentById(R.id.fl_container_boost);
            // The replace is skipped when fl_container_boost already holds a BoosterFragment, so
            // the shown instance and its state are kept.
            if (found == null || !found.getClass().equals(BoosterFragment.class)) {
                // commitAllowingStateLoss does not throw when called after the activity has saved
                // its state, but the change may then be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_boost, fragment).commitAllowingStateLoss();
            }
            ((FrameLayout) findViewCached(Ids.fl_container)).setVisibility(View.GONE);
            ((FrameLayout) findViewCached(Ids.fl_container_boost)).setVisibility(View.VISIBLE);
        } else {
            // The other tabs replace the shared container on every switch, even when that fragment
            // is already shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
            ((FrameLayout) findViewCached(Ids.fl_container)).setVisibility(View.VISIBLE);
            ((FrameLayout) findViewCached(Ids.fl_container_boost)).setVisibility(View.GONE);
        }
    }

    private final void showRecreateDialog() {
        // When the dialog runs its callback, recreate rebuilds the activity, its views and a fresh
        // viewCache.
        final LocaleDialog localeDialog = new LocaleDialog(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                recreate();
                return Unit.INSTANCE;
            }
        });
        localeDialog.show();
    }

    /**
     * Returns the cached view, or looks the view up and caches it; a missing view returns null and
     * is not cached, so the next call searches again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SettingsFragment in fl_container is forwarded the result; other screens never see
        // it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof SettingsFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        Log.i("FR3", "Fragment: " + fragment);
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public final MutableLiveData<Float> getTemperatureData() {
            return temperatureData;
        }

        /**
         * postValue may be called from any thread; if several ids are posted before the main
         * thread runs, only the last one is delivered.
         */
        public final void setTitleResId(@StringRes int resId) {
            titleData.postValue(resId);
        }
    }
}
