/*
 * Settings tab fragment. The about entry opens the splash screen through its intent factory, and
 * the no-ads entry opens the purchase screen. refresh hides the no-ads entry when a subscription
 * exists. It runs when the view is created and can be called again later, for example after a
 * purchase.
 */
package settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.billing.SubscriptionManager;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.noads.NoAdsActivity;
import com.smart.cleaner.phoneclean.ui.splash.SplashActivity;

import utils.TitledFragment;

/**
 * Settings tab: the about screen and, until subscribed, the no-ads screen.
 */
public final class SettingsFragment extends Fragment implements TitledFragment {
    public SettingsFragment() {
        super(R.layout.fragment_settings);
    }

    @Override
    public int getTitle() {
        return R.string.settings_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both intents are built at click time from the fragment's current context.
        view.findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(SplashActivity.intentFactory.createIntent(requireContext())));
        view.findViewById(R.id.tv_no_ads).setOnClickListener(v -> startActivity(NoAdsActivity.Companion.createPurchaseIntent(requireContext())));
        refresh();
    }

    // Hides the no-ads entry once subscribed.
    public void refresh() {
        View view = getView();
        // With no view there is nothing to hide, and a non-null view means requireContext has an
        // attached context. Nothing here shows the entry again, even if the subscription later
        // ends.
        if (view != null && SubscriptionManager.Companion.getInstance(requireContext()).hasSubscription()) {
            view.findViewById(R.id.tv_no_ads).setVisibility(View.GONE);
        }
    }
}
