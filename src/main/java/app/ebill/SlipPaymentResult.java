package app.ebill;

/**
 * The outcome of a slip sent to a Scanner+ session, from the "state" of the session's answer:
 * OK, REJECTED, EXPIRED, CANCELLED; anything else counts as invalid.
 */
public class SlipPaymentResult {

    private final String state;

    public SlipPaymentResult(String state) {
        this.state = state;
    }

    public boolean isSuccessful() {
        return "OK".equals(state);
    }

    public boolean isRejected() {
        return "REJECTED".equals(state);
    }

    public boolean isExpired() {
        return "EXPIRED".equals(state);
    }

    public boolean isCancelled() {
        return "CANCELLED".equals(state);
    }

    public boolean isInvalid() {
        return !isSuccessful() && !isRejected() && !isExpired() && !isCancelled();
    }
}
