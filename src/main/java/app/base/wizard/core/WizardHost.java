package app.base.wizard.core;

/**
 * A screen that hosts a wizard and shows the results of its requests.
 */
public interface WizardHost {
}
