package rating;

/** When the user last went to rate the app from the prime rating prompt (ms since the epoch). */
public final class RatingState {
    public static long lastRateTime;

    private RatingState() {
    }
}
