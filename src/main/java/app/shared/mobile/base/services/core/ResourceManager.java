package app.shared.mobile.base.services.core;

/**
 * Holds the loaders of the app's offline resources.
 */
public class ResourceManager {

	private final ContactResources contactResources = new ContactResources();

	public ContactResources getContactResources() {
		return contactResources;
	}
}
