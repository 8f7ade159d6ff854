package app.core;

import com.typesafe.config.Config;

/**
 * Settings for debug builds: a configuration (HOCON, key debug.configuration) that is put over
 * the app configuration.
 */
public class DebugSettings {
    private static final String DEBUG_CONFIGURATION = "debug.configuration";

    private final Config config;

    public DebugSettings(Config config) {
        this.config = config;
    }

    /**
     * @return the debug configuration, or null if none is set
     */
    public String getDebugDTORequest() {
        return config.hasPath(DEBUG_CONFIGURATION) ? config.getString(DEBUG_CONFIGURATION) : null;
    }
}
