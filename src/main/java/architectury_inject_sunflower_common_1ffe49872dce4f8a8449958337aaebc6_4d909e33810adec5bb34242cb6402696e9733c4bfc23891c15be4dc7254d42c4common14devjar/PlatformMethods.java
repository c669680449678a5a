package architectury_inject_sunflower_common_1ffe49872dce4f8a8449958337aaebc6_4d909e33810adec5bb34242cb6402696e9733c4bfc23891c15be4dc7254d42c4common14devjar;

/**
 * Injected-method container for {@code Platform}; reports the loader this jar targets.
 */
public final class PlatformMethods {
    /**
     * Always returns the fixed loader id "neoforge"; this jar reports no other target.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
