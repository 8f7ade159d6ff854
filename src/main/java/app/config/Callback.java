/*
 * Declares a single no-argument hook run when an operation completes.
 */
package app.config;

public interface Callback {
    void onComplete();
}
