package monetization;

/**
 * Hears one interstitial's events. Each method has a default, so a caller overrides only what it
 * needs.
 */
public interface AdCallback {
    default void onAdShown() {
        DefaultImpls.onAdShown(this);
    }

    default void onAdFailed() {
        DefaultImpls.onAdFailed(this);
    }

    default void onAdClosed() {
        DefaultImpls.onAdClosed(this);
    }

    default void onAdLoaded() {
        DefaultImpls.onAdLoaded(this);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onAdShown(AdCallback callback) {
        }

        // A failed or missing ad lets the caller's flow go on as if the ad were closed.
        public static void onAdFailed(AdCallback callback) {
            callback.onAdClosed();
        }

        public static void onAdClosed(AdCallback callback) {
        }

        public static void onAdLoaded(AdCallback callback) {
        }
    }
}
