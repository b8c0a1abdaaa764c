package app.query;

import com.google.android.gms.internal.ads.c33;

import java.util.List;

public final class ListQueryFunction implements c33 {
    public final List list;

    public ListQueryFunction(QueryInfoService service, List list) {
        this.list = list;
    }

    @Override
    public final Object a(Object obj) {
        return QueryInfoService.buildList(this.list, (String) obj);
    }
}
