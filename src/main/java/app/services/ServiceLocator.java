/*
 * Hands out one shared clock, which reads wall-clock milliseconds, and one exception reporter,
 * which logs the error at error level with the given place as the message. Both are created once.
 */
package app.services;

import android.util.Log;

/**
 * The clock and exception reporter the query cache uses.
 */
public final class ServiceLocator {
    private static final Clock CLOCK = () -> System.currentTimeMillis();
    private static final ExceptionReporter REPORTER = (error, where) -> Log.e("ServiceLocator", where, error);

    private ServiceLocator() {
    }

    public static Clock clock() {
        return CLOCK;
    }

    public static ExceptionReporter exceptionReporter() {
        return REPORTER;
    }

    public interface Clock {
        long currentTimeMillis();
    }

    public interface ExceptionReporter {
        void report(Throwable error, String where);
    }
}
