/*
 * Displays a bundled HTML page in a WebView, chosen by the integer 'page_type' extra, with a
 * continue button that opens MainActivity. The nested Companion builds the intent that carries
 * that extra. It also builds the asset path of a cancel page named after the configured cancel id.
 */
package com.smart.cleaner.phoneclean.ui.policy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.base.LocalizedActivity;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.ConfigHolder;
import ids.Ids;

public final class PrivacyPoliceActivity extends LocalizedActivity {

    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override

    protected void onCreate(Bundle bundle) {
        String url;
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_police);
        // Type 1 loads the terms page and type 2 loads the cancel page for ConfigHolder's current
        // cancel id. Any other value, including 0 when the extra is absent, loads the privacy
        // page.
        switch (getIntent().getIntExtra("page_type", 0)) {
            case 1:
                url = "file:///android_asset/TermsAndConditions.html";
                break;
            case 2:
                ConfigHolder.ConfigData configData = ConfigHolder.INSTANCE.getConfig();
                url = Companion.cancelPageUrl(Companion, configData.getCancelId());
                break;
            default:
                url = "file:///android_asset/PrivacyPolice.html";
                break;
        }
        ((WebView) findCachedView(Ids.policyWebView)).setWebViewClient(new WebViewClient());
        ((WebView) findCachedView(Ids.policyWebView)).loadUrl(url);
        ((Button) findCachedView(Ids.continueButton)).setOnClickListener(view -> navigateToMain(this, view));
    }


    /**
     * Starts MainActivity without calling finish, so this activity stays on the back stack beneath
     * it.
     */
    private static final void navigateToMain(PrivacyPoliceActivity privacyPoliceActivity, View view) {
        Intent intent = new Intent(privacyPoliceActivity, MainActivity.class);
        privacyPoliceActivity.startActivity(intent);

    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }


    public static final class Companion {
        private Companion() {
        }

        public static final String cancelPageUrl(Companion companion, String cancelId) {
            return companion.buildCancelPageUrl(cancelId);
        }

        private final String buildCancelPageUrl(String cancelId) {
            return "file:///android_asset/cancelpage/cancel-" + cancelId + ".html";
        }


        /**
         * onCreate reads pageType back under the same 'page_type' key, so 1, 2 or any other value
         * selects the terms, cancel or privacy page.
         */
        public final Intent createIntent(Context context, int pageType) {
            Intent intent = new Intent(context, PrivacyPoliceActivity.class);
            intent.putExtra("page_type", pageType);
            return intent;
        }
    }
}
