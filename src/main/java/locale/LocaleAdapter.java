/*
 * Shows every entry from ConfigHolder.ConfigData.Companion.getAll() as a flag image in a
 * RecyclerView and reports a tapped entry to the callback given at construction. Each bind
 * attaches a click listener for the bound entry, which forwards it through the adapter's shared
 * callback.
 */
package locale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.phoneclean.R;

import ids.Ids;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import utils.ConfigHolder;

public final class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder> {
    /**
     * Called with the entry the user tapped; the adapter only forwards the entry and does not
     * record a selection itself.
     */
    private final Function1<ConfigHolder.ConfigData, Unit> onLocaleSelected;
    /**
     * Fetched once when the adapter is built; item positions index into this list.
     */
    private final List<ConfigHolder.ConfigData> locales = ConfigHolder.ConfigData.Companion.getAll();

    public final class LocaleViewHolder extends RecyclerView.ViewHolder {

        public LocaleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Runs on a click and passes the bound entry to the adapter's callback.
         */
        private static final void onItemClick(LocaleAdapter adapter, ConfigHolder.ConfigData localeModel, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(localeModel, "$localeModel");
            adapter.onLocaleSelected.invoke(localeModel);
        }

        public final void bind(ConfigHolder.ConfigData localeModel) {
            Intrinsics.checkNotNullParameter(localeModel, "localeModel");
            ((ImageView) this.itemView.findViewById(Ids.localeFlag)).setImageResource(localeModel.getImageRes());
            View view = this.itemView;
            final LocaleAdapter localeAdapter = LocaleAdapter.this;
            // A new listener is set on every bind, so a recycled view reports the entry now bound
            // to it and not an earlier one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    onItemClick(localeAdapter, localeModel, view2);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public LocaleAdapter(Function1<? super ConfigHolder.ConfigData, Unit> onLocaleSelected) {
        Intrinsics.checkNotNullParameter(onLocaleSelected, "onLocaleSelected");
        // The cast is sound because the callback only takes ConfigData as input.
        this.onLocaleSelected = (Function1<ConfigHolder.ConfigData, Unit>) onLocaleSelected;
    }

    @Override
    public int getItemCount() {
        return this.locales.size();
    }

    @Override
    public void onBindViewHolder(LocaleViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView passes positions from 0 to getItemCount() - 1, matching the list.
        holder.bind(this.locales.get(position));
    }

    @Override
    public LocaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent supplies layout parameters, while attachToRoot is false because RecyclerView
        // attaches item views itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_locale, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026em_locale, parent, false)");
        return new LocaleViewHolder(inflate);
    }
}
