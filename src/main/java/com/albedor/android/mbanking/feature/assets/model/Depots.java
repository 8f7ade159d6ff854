/*
 * Simple XML reads the Depot entries inline; without any entry the list stays null, and
 * getDepotList returns it unchanged.
 */
package com.albedor.android.mbanking.feature.assets.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class represents a collection of depots.
 */
@Root(strict = false)
public class Depots implements Serializable {

    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false)
    private List<Depot> depotList;

    public List<Depot> getDepotList() {
        return depotList;
    }
}
