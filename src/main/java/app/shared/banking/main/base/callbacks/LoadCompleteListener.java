package app.shared.banking.main.base.callbacks;

/**
 * Told when a load has finished, successfully or not.
 */
public interface LoadCompleteListener {

	void onSuccess();

	void onFailure();
}
