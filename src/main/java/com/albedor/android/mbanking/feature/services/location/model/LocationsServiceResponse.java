/*
 * Root of the locations feed: an rss element with a required version attribute and a required
 * channel element, read non-strictly so unmapped elements and attributes are skipped.
 * parseLocationsData turns a stream into this object with Simple XML, and getItems then reaches
 * through the channel to the parsed items.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import app.logging.Logger;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Data receiver class, for location service response.
 *
 */
@Root(name = "rss", strict = false)
public class LocationsServiceResponse implements Serializable {

    /**
     * Serial version UID for serializable.
     */
    private static final long serialVersionUID = 4743735077163711618L;

    private static final String LOG_TAG = LocationsServiceResponse.class.getSimpleName();

    @Attribute
    private String version;

    @Element
    private Channel channel;

    /**
     * Parses the xml data into data model.
     *
     * @param in input source
     * @return container with parsed data
     */
    public static LocationsServiceResponse parseLocationsData(final InputStream in) {
        // A new Persister is built on each call, so nothing is shared between parses.
        Serializer serializer = new Persister();

        // A null stream skips parsing and falls through to the null return.
        if (in != null) {
            try {
                // The stream is read but not closed here, so the caller keeps ownership of it.
                return serializer.read(LocationsServiceResponse.class, in);
            } catch (Exception e) {
                // Any failure is logged and swallowed, so callers receive null for both malformed
                // XML and missing input and must check for it.
                Logger.error(LOG_TAG, "Parsing failed!", e);
            }
        }
        return null;

    }

    public Channel getChannel() {
        return channel;
    }

    public List<Item> getItems() {
        // Returns null when no channel is set, otherwise whatever the channel holds.
        return channel != null ? channel.getItem() : null;
    }

    public String getVersion() {
        return version;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
