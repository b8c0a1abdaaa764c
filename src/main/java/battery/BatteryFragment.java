/*
 * Battery tab fragment. When the view is created, it reads the last battery broadcast once and
 * shows the charge as a percentage. It also wires two buttons, one to the power-saving popup and
 * one to the ultra-saving screen. The percentage is not refreshed while the tab stays open.
 */
package battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.powersaving.ApplyingUltraActivity;
import com.smart.cleaner.phoneclean.ui.powersaving.PowerSavingPopupActivity;

import resources.ResourceIds;
import utils.TitledFragment;

/**
 * Battery tab: the charge level and the ways into power saving and ultra saving.
 */
public final class BatteryFragment extends Fragment implements TitledFragment {
    public BatteryFragment() {
        super(R.layout.fragment_battery);
    }

    @Override
    public int getTitle() {
        // The title resource that TitledFragment callers display for this tab.
        return R.string.battery_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ACTION_BATTERY_CHANGED is sticky, so a null receiver reads the last battery state.
        Intent battery = requireContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The result is null when no battery broadcast exists yet, and the text then stays as the
        // layout sets it.
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // The defaults apply when an extra is missing. The percentage is computed in integer
            // math with the multiplication first: level 45 of scale 50 gives 90. A scale of 0
            // would throw ArithmeticException.
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            ((TextView) view.findViewById(ResourceIds.resId)).setText(level * 100 / scale + "%");
        }
        view.findViewById(R.id.btn_power_saving).setOnClickListener(v -> startActivity(new Intent(requireContext(), PowerSavingPopupActivity.class)));
        view.findViewById(R.id.btn_ultra_saving).setOnClickListener(v -> startActivity(new Intent(requireContext(), ApplyingUltraActivity.class)));
    }
}
