package app.base.wizard.core;

/**
 * A screen that hosts a wizard and shows the results of its requests.
 */
public interface WizardHost {

    default void submitResult(Object result, boolean continuePressed) {
    }

    default void onWizardResult(Object result, boolean success) {
    }
}
