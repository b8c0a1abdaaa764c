package app.query;

import com.google.android.gms.internal.ads.c33;
import com.google.android.gms.internal.ads.gn0;

public final class ExceptionLogger implements c33 {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    private ExceptionLogger() {
    }

    @Override
    public final Object a(Object obj) {
        Exception exception = (Exception) obj;
        gn0.e("", exception);
        return null;
    }
}
