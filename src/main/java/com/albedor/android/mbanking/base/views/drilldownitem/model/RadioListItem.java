package com.albedor.android.mbanking.base.views.drilldownitem.model;

import java.io.Serializable;

/**
 * One option of a radio list: its id and the text shown.
 */
public class RadioListItem implements Serializable {

    private final int id;
    private final String name;

    public RadioListItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
