package com.albedor.android.mbanking.base.service.controller.model;

/**
 * The state of the search index of the user's payments: when it is not active, recipients are
 * searched on the server.
 */
public class IBIndexState {

    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
