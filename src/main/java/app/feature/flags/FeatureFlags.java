package app.feature.flags;

/**
 * Switches that hold for the running process only; {@link #reset()} turns them all off again.
 */
public final class FeatureFlags {

    private static boolean paymentsRedirectEnabled;
    private static boolean sessionLoginRequired;
    private static boolean loginNeeded;

    private FeatureFlags() {
    }

    public static boolean isPaymentsRedirectEnabled() {
        return paymentsRedirectEnabled;
    }

    public static boolean isSessionLoginRequired() {
        return sessionLoginRequired;
    }

    public static boolean isLoginNeeded() {
        return loginNeeded;
    }

    public static void reset() {
        paymentsRedirectEnabled = false;
        sessionLoginRequired = false;
        loginNeeded = false;
    }
}
