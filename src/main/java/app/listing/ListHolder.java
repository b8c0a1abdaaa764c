package app.listing;

import a4.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import r3.f_2;

public class ListHolder {

  private final List<g_2> items;


  /**
   * Only the item list is stored; the context, bundle and check are not kept.
   */
  public ListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<g_2> items,
                    @RecentlyNonNull Bundle bundle, f_2 supportsViewTypeCheck) {
    this.items = items;
  }

}
