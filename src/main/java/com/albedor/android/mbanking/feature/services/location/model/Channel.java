package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Channel element of the locations response, holding the location items.
 */
@Root(strict = false)
public class Channel implements Serializable {

    @ElementList(inline = true, required = false)
    private List<Item> item;

    public List<Item> getItem() {
        return item;
    }

}
