/*
 * Holds a flag read from the serverExtraFeatures config block; signLaterStandingOrders is required
 * there, because getBoolean throws when it is missing.
 */
package com.albedor.android.mbanking.base.feature.model;

import com.typesafe.config.Config;

public class ServerExtraFeatures {
    /**
     * Whether standing orders can be signed later.
     */
    public final boolean signLaterStandingOrders;

    public ServerExtraFeatures(Config serverExtraFeaturesConfig) {
        this.signLaterStandingOrders = serverExtraFeaturesConfig
                .getBoolean("signLaterStandingOrders");
    }

    public boolean canSignStandingOrders() {
        return signLaterStandingOrders;
    }

}
