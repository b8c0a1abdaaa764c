/*
 * Shows a dialog with a three-column grid of locale flags. Tapping one stores it as the selection
 * in ConfigHolder, runs the onLocaleChange callback and closes the dialog.
 */
package locale;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.phoneclean.R;

import ids.Ids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import utils.ConfigHolder;

public final class LocaleDialog extends AppCompatDialog {
    private final Function0<Unit> onLocaleChange;

    public LocaleDialog(Context context, Function0<Unit> onLocaleChange) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onLocaleChange, "onLocaleChange");
        this.onLocaleChange = onLocaleChange;
    }

    private final void setupLocaleList() {
        // Order matters: the selection is stored first so the callback sees the new locale, and
        // only then is the dialog cancelled.
        LocaleAdapter localeAdapter = new LocaleAdapter(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            ConfigHolder.INSTANCE.select(it);
            onLocaleChange.invoke();
            cancel();
            return Unit.INSTANCE;
        });
        // findViewById needs the content view, so this runs only after setContentView in onCreate.
        RecyclerView recyclerView = (RecyclerView) findViewById(Ids.localeList);
        // Flags are laid out in rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(localeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_locale);
        setupLocaleList();
    }
}
