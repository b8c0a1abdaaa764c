/*
 * Lists the labels of installed applications in a RecyclerView. The package manager and the app
 * list are both read once, when the adapter is constructed, so apps installed or removed later
 * appear only in a new adapter. Each bind loads the label through that same package manager.
 */
package adapters;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.phoneclean.AppClass;

import java.util.List;

/**
 * Lists the installed apps by label, read from the package manager once.
 */
public final class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
    /**
     * Field initialisers run top to bottom, so packageManager is set before the apps initialiser
     * below uses it.
     */
    private final PackageManager packageManager = AppClass.Companion.getInstance().getPackageManager();
    /**
     * Flags 0 asks for no extra metadata; the count and order stay fixed for this adapter's life.
     */
    private final List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(apps.get(position).loadLabel(packageManager));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
