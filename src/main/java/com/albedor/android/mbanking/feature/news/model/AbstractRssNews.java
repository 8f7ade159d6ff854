package com.albedor.android.mbanking.feature.news.model;

import com.albedor.android.mbanking.base.navigation.main_menu.model.IBadgeModel;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;

/**
 * Base model of an RSS feed.
 */
public abstract class AbstractRssNews implements Serializable, IBadgeModel {

    /**
     * Required on parse: the root must carry a version attribute or deserialization fails.
     */
    @Attribute(required = true)
    private String version;

    /**
     * Optional attribute, so a feed without it still parses and leaves this null.
     */
    @Attribute(name = "dc", required = false)
    private String dc;

    public abstract Channel getChannel();

    /**
     * Counts the items still marked unread; a missing or empty item list gives 0. getChannel()
     * must not return null.
     */
    @Override
    public int calculateBadgeNumber() {
        List<Item> newsItemsList = getChannel().getNewsItemsList();
        int unreadCounter = 0;
        if (newsItemsList != null && !newsItemsList.isEmpty()) {
            for (Item item : newsItemsList) {
                if (!item.isRead()) {
                    unreadCounter++;
                }
            }
        }
        return unreadCounter;
    }

    public String getDc() {
        return dc;
    }

    public String getVersion() {
        return version;
    }


    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
