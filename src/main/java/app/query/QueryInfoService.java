/*
 * Appends a nas query parameter to a URI, or to each URL of a list. When nas is null or empty, the
 * input comes back unchanged.
 */
package app.query;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the "nas" value a query answer carries to the request URLs.
 */
public final class QueryInfoService {
    public static Uri buildUri(Uri uri, String nas) {
        if (nas == null || nas.isEmpty()) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter("nas", nas).build();
    }

    public static List<String> buildList(List<String> urls, String nas) {
        // The output has one entry per input URL, in the same order.
        List<String> result = new ArrayList<>(urls.size());
        for (String url : urls) {
            result.add(buildUri(Uri.parse(url), nas).toString());
        }
        return result;
    }
}
