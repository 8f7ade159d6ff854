package shared.framework.android.core.app;

import app.core.ServiceLocator;

/**
 * Gives code without a context of its own the application context.
 */
public final class ContextProvider {

    private ContextProvider() {
    }

    public static ServiceLocator getContext() {
        return ServiceLocator.getInstance();
    }
}
