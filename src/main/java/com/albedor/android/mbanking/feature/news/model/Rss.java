package com.albedor.android.mbanking.feature.news.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The RSS document of the bank's news: one channel with its items.
 */
@Root(name = "rss", strict = false)
public class Rss extends AbstractRssNews {

    private static final long serialVersionUID = 1L;

    @Element
    private Channel channel;

    @Override
    public Channel getChannel() {
        return channel;
    }
}
