/*
 * Cooler tab fragment. It shows the temperature carried by MainActivity's shared observable, with
 * a degrees Celsius suffix, and opens the CPU scanner from a button.
 */
package cooler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.MainActivity;
import com.smart.cleaner.phoneclean.ui.cpuscanner.CpuScannerActivity;

import utils.TitledFragment;

/**
 * Cooler tab: the battery temperature MainActivity publishes and the way into the CPU scanner.
 */
public final class CoolerFragment extends Fragment implements TitledFragment {
    public CoolerFragment() {
        super(R.layout.fragment_cooler);
    }

    @Override
    public int getTitle() {
        return R.string.cooler_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView temperature = view.findViewById(R.id.tv_temperature);
        // Observing with the view lifecycle owner ties updates to this view's life, so the
        // captured TextView is not written after the view is destroyed. A new view registers a
        // fresh observer.
        MainActivity.Companion.getTemperatureData().observe(getViewLifecycleOwner(), value -> temperature.setText(value + " °C"));
        view.findViewById(R.id.btn_cool).setOnClickListener(v -> startActivity(new Intent(requireContext(), CpuScannerActivity.class)));
    }
}
