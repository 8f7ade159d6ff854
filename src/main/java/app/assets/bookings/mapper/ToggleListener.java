package app.assets.bookings.mapper;

/**
 * Listener interface for any toggled view to indicate that the state is changed.
 */
public interface ToggleListener {
    /**
     * Receives the new state, true when switched on.
     */
    void onToggled(boolean on);
}
