package com.albedor.android.mbanking.feature.news.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Channel of RSS
 */
@Element(required = true)
public class Channel implements Serializable {

    /**
     * Fixed so serialized channels stay readable; changing it breaks reading instances written
     * earlier.
     */
    private static final long serialVersionUID = -3268963409684186093L;

    /**
     * Inline and optional, so repeated link entries sit directly under the channel and none leaves
     * this null.
     */
    @ElementList(entry = "link", required = false, inline = true)
    private List<String> link;

    @Element(required = false)
    private String description;

    /**
     * Optional inline list: a feed with no items leaves this null, and callers must handle that.
     */
    @ElementList(required = false, inline = true)
    private List<Item> items;

    @Element(required = false)
    private String title;

    public String getDescription() {
        return description;
    }

    public List<String> getLink() {
        return link;
    }

    /**
     * May return null when the feed carried no items.
     */
    public List<Item> getNewsItemsList() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(List<String> link) {
        this.link = link;
    }

    public void setNewsItemsList(List<Item> newsItemsList) {
        this.items = newsItemsList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
