/*
 * Adds a suppressed exception to a Throwable through reflection and hands out a random number
 * source. The nested holder looks up Throwable's addSuppressed method once, when the holder is
 * first used. If the method is not found, addSuppressed does nothing, so callers never need to
 * check whether the runtime supports it.
 */
package throwable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class ThrowableSuppressor {

    /**
     * Its static block runs on first use of addSuppressedMethod, so the lookup happens once.
     */
    private static final class SuppressedMethods {
        public static final Method addSuppressedMethod;

        static {
            Method method;
            new SuppressedMethods();
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    method = null;
                    break;
                }
                method = methods[index];
                // Only a method named addSuppressed whose single parameter is Throwable is
                // accepted.
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArraysKt.single(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                index++;
            }
            // Stays null if the loop ends without a match.
            addSuppressedMethod = method;
            int length2 = methods.length;
            int index2 = 0;
            while (true) {
                if (index2 >= length2) {
                    break;
                }
                if (Intrinsics.areEqual(methods[index2].getName(), "getSuppressed")) {
                    break;
                }
                index2++;
            }
        }
    }

    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Method method = SuppressedMethods.addSuppressedMethod;
        // With no method found, the call is skipped and the exception is not recorded.
        if (method != null) {
            // An exception thrown by the invoked method reaches the caller wrapped in
            // InvocationTargetException.
            method.invoke(cause, exception);
        }
    }

    public Random getStrategy() {
        // A new FallbackThreadLocalRandom is created on every call.
        return new FallbackThreadLocalRandom();
    }
}
