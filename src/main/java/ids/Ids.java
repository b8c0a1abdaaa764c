/*
 * Gathers generated R.id values under the names the screens use, so view lookups can go through
 * this one class. Each field copies exactly one id, and nothing here builds views or checks that a
 * layout contains the id.
 */
package ids;

import com.smart.cleaner.phoneclean.R;

/**
 * The view ids the screens look up.
 */
public final class Ids {
    public static final int agreeLink = R.id.tv_agree;
    /**
     * Six app icon slots, iv_app1 to iv_app6, kept in their numbered order.
     */
    public static final int appIcon1 = R.id.iv_app1;
    public static final int appIcon2 = R.id.iv_app2;
    public static final int appIcon3 = R.id.iv_app3;
    public static final int appIcon4 = R.id.iv_app4;
    public static final int appIcon5 = R.id.iv_app5;
    public static final int appIcon6 = R.id.iv_app6;
    public static final int applyButton = R.id.btn_apply;
    public static final int backButton = R.id.iv_back;
    public static final int closeButton = R.id.iv_close;
    public static final int continueButton = R.id.btn_continue;
    public static final int decoView = R.id.deco_view;
    public static final int dotsImage = R.id.iv_dots;
    /**
     * fl_container and fl_container_boost keep the resource names as written instead of a
     * descriptive alias, as do iv_language, iv_more, the rb_ and rg_ fields, and tv_title.
     */
    public static final int fl_container = R.id.fl_container;
    public static final int fl_container_boost = R.id.fl_container_boost;
    public static final int foundLabel = R.id.tv_found;
    public static final int freePeriodText = R.id.tv_free_period;
    /**
     * itemList, localeList and priceList point at three different RecyclerView ids.
     */
    public static final int itemList = R.id.rv_items;
    public static final int iv_language = R.id.iv_language;
    public static final int iv_more = R.id.iv_more;
    public static final int loader = R.id.loader;
    public static final int localeFlag = R.id.iv_flag;
    public static final int localeList = R.id.rv_locales;
    public static final int memoryText = R.id.tv_memory;
    public static final int optimizeButton = R.id.btn_optimize;
    public static final int optimizingText = R.id.tv_optimizing;
    public static final int percentText = R.id.tv_percent;
    public static final int policyLink = R.id.tv_policy;
    public static final int policyWebView = R.id.web_view;
    public static final int priceList = R.id.rv_price;
    public static final int progressArc = R.id.progress_arc;
    public static final int progressBar = R.id.progress_bar;
    public static final int progressPercent = R.id.tv_progress;
    public static final int purchaseButton = R.id.btn_purchase;
    /**
     * rb_boost maps to the rb_booster id, so searching the layouts for rb_boost will not find it.
     */
    public static final int rb_boost = R.id.rb_booster;
    public static final int rb_no_ads = R.id.rb_no_ads;
    public static final int rg_bottom = R.id.rg_bottom;
    public static final int rg_no_ads = R.id.rg_no_ads;
    public static final int rg_top = R.id.rg_top;
    public static final int scanningPathText = R.id.tv_scanning_path;
    /**
     * The step icons and step labels come in five pairs, one to five, with stepOneIcon matching
     * stepOneLabel and so on.
     */
    public static final int stepOneIcon = R.id.iv_step1;
    public static final int stepTwoIcon = R.id.iv_step2;
    public static final int stepThreeIcon = R.id.iv_step3;
    public static final int stepFourIcon = R.id.iv_step4;
    public static final int stepFiveIcon = R.id.iv_step5;
    public static final int stepOneLabel = R.id.tv_step1;
    public static final int stepTwoLabel = R.id.tv_step2;
    public static final int stepThreeLabel = R.id.tv_step3;
    public static final int stepFourLabel = R.id.tv_step4;
    public static final int stepFiveLabel = R.id.tv_step5;
    public static final int storageLabel = R.id.tv_storage;
    public static final int subscriptionText = R.id.tv_subscription;
    public static final int termsLink = R.id.tv_terms;
    public static final int toolbar = R.id.toolbar;
    /**
     * The total and used values each have a primary and a secondary text id, and usedValueText is
     * a separate view.
     */
    public static final int totalText = R.id.tv_total;
    public static final int totalTextSecondary = R.id.tv_total_secondary;
    public static final int tv_title = R.id.tv_title;
    public static final int usedText = R.id.tv_used;
    public static final int usedTextSecondary = R.id.tv_used_secondary;
    public static final int usedValueText = R.id.tv_used_value;
    public static final int versionText = R.id.tv_version;

    /**
     * The private constructor means the class is only a holder of constants.
     */
    private Ids() {
    }
}
