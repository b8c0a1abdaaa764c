package app.query;

import android.net.Uri;

import com.google.android.gms.internal.ads.c33;

public final class UriQueryFunction implements c33 {
    public final Uri uri;

    public UriQueryFunction(QueryInfoService service, Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object a(Object obj) {
        return QueryInfoService.buildUri(this.uri, (String) obj);
    }
}
