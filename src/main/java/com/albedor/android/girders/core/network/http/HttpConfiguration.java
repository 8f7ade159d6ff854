/*
 * Wraps a Typesafe Config and answers typed questions about it, with keys relative to that config,
 * so the caller hands in the subtree of one HTTP stack. Every getter reads the config again and
 * nothing is cached. Missing strings read as null and a missing cache size as zero.
 * AuthCredentials is a separate holder that the configuration itself does not use.
 */
package com.albedor.android.girders.core.network.http;

import com.typesafe.config.Config;

import java.io.Serializable;

/**
 * Settings of one HTTP stack, read from an "http.*" entry of the app configuration: which
 * decorators wrap the client and where the offline resources live. Missing switches read as off.
 */
public class HttpConfiguration {

    private final Config config;

    public HttpConfiguration(final Config config) {
        this.config = config;
    }

    /**
     * Does the same as calling the constructor.
     */
    public static HttpConfiguration fromConfig(final Config config) {
        return new HttpConfiguration(config);
    }

    private boolean isEnabled(final String key) {
        // hasPath is false for a key set to null as well, so that also reads as off; a present
        // value that is not a boolean makes getBoolean throw instead.
        return config.hasPath(key) && config.getBoolean(key);
    }

    private String getString(final String key) {
        return config.hasPath(key) ? config.getString(key) : null;
    }

    public boolean isLoggingEnabled() {
        return isEnabled("loggingEnabled");
    }

    public boolean isRetryEnabled() {
        return isEnabled("retryEnabled");
    }

    public boolean isOfflineResourcesEnabled() {
        return isEnabled("offlineResourcesEnabled");
    }

    public boolean isCompressionEnabled() {
        return isEnabled("compressionEnabled");
    }

    public boolean isParsingEnabled() {
        return isEnabled("parsingEnabled");
    }

    public boolean isCachingEnabled() {
        return isEnabled("cachingEnabled");
    }

    public String getManifestUrl() {
        return getString("manifestUrl");
    }

    public String getCacheKeyPrefix() {
        return getString("cacheKeyPrefix");
    }

    public String getBundleVersion() {
        return getString("bundleVersion");
    }

    public String getBundlePath() {
        return getString("bundlePath");
    }

    public String getDiskCacheDirectory() {
        return getString("diskCacheDirectory");
    }

    public long getDiskCacheSize() {
        // getBytes accepts size strings: "10M" gives 10485760 bytes, and a bare number counts as
        // bytes. Zero stands for an unset size.
        return config.hasPath("diskCacheSize") ? config.getBytes("diskCacheSize") : 0L;
    }

    /**
     * User name and password for HTTP authentication.
     */
    public static class AuthCredentials implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String username;
        private final String password;

        public AuthCredentials(final String username, final String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
