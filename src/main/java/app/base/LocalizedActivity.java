/*
 * Base activity that forces the app's stored language into its resources and can inflate a layout
 * whose id is given at construction. On API 26 and above, attachBaseContext wraps the incoming
 * context with the configured language. On older versions it attaches the plain context and then
 * rewrites the locale on both the activity and the application resources. onCreate sets the
 * content view when a layout id was supplied. On devices whose manufacturer string matches a short
 * pattern, it then tries to turn the status bar dark through setMiuiStatusBarDark.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.locale.LocaleContextWrapper;
import app.locale.LocaleHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;

import utils.ConfigHolder;

public abstract class LocalizedActivity extends AppCompatActivity {
    private final Integer layoutResId;

    /**
     * Applies the locale in three steps: LocaleHelper.apply, then updateConfiguration on the
     * activity's resources, then on the application context's resources. It is reached only from
     * the pre-26 path of attachBaseContext.
     */
    private void applyLocale(String languageTag) {
        LocaleHelper.apply(languageTag);
        Locale locale = Locale.forLanguageTag(languageTag);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Resources appResources = getApplicationContext().getResources();
        Configuration appConfiguration = appResources.getConfiguration();
        appConfiguration.setLocale(locale);
        appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
    }

    public LocalizedActivity() {
        // Passes mask 1, so the three-argument constructor replaces the layout id with null and
        // onCreate skips setContentView.
        this(null, 1, null);
    }

    public LocalizedActivity(Integer layoutResId) {
        this.layoutResId = layoutResId;
        new LinkedHashMap();
    }

    public LocalizedActivity(Integer layoutResId, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of mask means use the default: mask 1 gives null whatever id is passed, and mask 0
        // keeps the given id.
        this((mask & 1) != 0 ? null : layoutResId);
    }

    // Uses MIUI's hidden window flag to switch the status bar to dark mode.
    public boolean setMiuiStatusBarDark(Activity activity, boolean darkMode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Class<?> windowClass = activity.getWindow().getClass();
        // Any failure in the lookup or the call, such as the MIUI class being absent, is caught
        // and reported as false after the stack trace is printed.
        try {
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            Intrinsics.checkNotNullExpressionValue(field, "layoutParams.getField(\"E…AG_STATUS_BAR_DARK_MODE\")");
            int flag = field.getInt(layoutParamsClass);
            Method method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            Intrinsics.checkNotNullExpressionValue(method, "clazz.getMethod(\"setExtr…:class.javaPrimitiveType)");
            method.invoke(activity.getWindow(), darkMode ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // On the older path the base context is attached first, because getResources and
        // getApplicationContext in applyLocale delegate to it.
        if (Build.VERSION.SDK_INT >= 26) {
            super.attachBaseContext(LocaleContextWrapper.wrap(context, ConfigHolder.INSTANCE.getLanguage()));
            return;
        }
        super.attachBaseContext(context);
        applyLocale(ConfigHolder.INSTANCE.getLanguage());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Integer layoutRes = this.layoutResId;
        if (layoutRes != null) {
            setContentView(layoutRes.intValue());
        }
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        // Both checks are case-insensitive substring matches, so any manufacturer string
        // containing "mi" anywhere qualifies. The boolean from setMiuiStatusBarDark is ignored.
        if (StringsKt.contains(manufacturer, "xio", true) || StringsKt.contains(manufacturer, "mi", true)) {
            setMiuiStatusBarDark(this, true);
        }
    }
}
