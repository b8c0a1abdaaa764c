/*
 * Holds the mediation configuration list passed at construction. The context, bundle and ad size
 * arguments are accepted but not stored.
 */
package app.listing;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class ListHolder {

  private final List<MediationConfiguration> items;


  public ListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<MediationConfiguration> items,
                    @RecentlyNonNull Bundle bundle, AdSize supportsViewTypeCheck) {
    this.items = items;
  }

}
