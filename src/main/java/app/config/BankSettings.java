package app.config;

import app.core.ServiceLocator;

/**
 * Settings of the bank that runs the app.
 */
public class BankSettings {

    /**
     * @return the bank's public website (config key websiteUrl)
     */
    public String getWebsiteUrl() {
        return ServiceLocator.getInstance().getConfig().getString("websiteUrl");
    }
}
