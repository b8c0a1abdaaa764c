/*
 * Feeds a RecyclerView one text row per PowerItem, showing the item's title. The constructor keeps
 * the list reference it is given, so getItemCount and onBindViewHolder read the list as it is at
 * that moment, and a change to the list shows only after the adapter is notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.PowerItem;

/**
 * Shows each power item's title; the list is read as it is at bind time.
 */
public final class PowerItemAdapter extends RecyclerView.Adapter<PowerItemAdapter.Holder> {
    private final List<PowerItem> items;

    public PowerItemAdapter(List<PowerItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the platform row's root
        // is a TextView, which is why onBindViewHolder can cast itemView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
