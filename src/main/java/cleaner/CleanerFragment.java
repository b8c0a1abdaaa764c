/*
 * Cleaner tab fragment with one button, which opens the junk scanner with the extra junk set to
 * cleaner.
 */
package cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.junkscanner.JunkScannerActivity;

import utils.TitledFragment;

/**
 * Cleaner tab: the way into the junk scanner.
 */
public final class CleanerFragment extends Fragment implements TitledFragment {
    public CleanerFragment() {
        // Fragment's default onCreateView inflates this layout, so onViewCreated can find the
        // button in it.
        super(R.layout.fragment_cleaner);
    }

    @Override
    public int getTitle() {
        return R.string.cleaner_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intent is built at click time from the fragment's current context, and each click
        // starts the activity again.
        view.findViewById(R.id.btn_clean).setOnClickListener(v -> startActivity(new Intent(requireContext(), JunkScannerActivity.class).putExtra("junk", "cleaner")));
    }
}
