package com.albedor.android.mbanking.feature.cards.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One account that a card can be linked to, and whether it is linked.
 */
@Root(strict = false)
public class CardMultiAccountType implements Serializable {

    @Attribute
    private String accountId;

    @Attribute(required = false)
    private boolean activated;

    @Attribute(required = false)
    private boolean main;

    public String getAccountId() {
        return accountId;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isMain() {
        return main;
    }

}
