package com.albedor.android.girders.core.ui.app;

/**
 * The application state. Mostly used for the application presentation manager.
 */
public enum ApplicationState {
    /**
     * Application killed
     */
    TERMINATED,
    /**
     * Application wants to die.
     */
    SHUTTING_DOWN,
    /**
     * Application running.
     */
    RUNNING
}
