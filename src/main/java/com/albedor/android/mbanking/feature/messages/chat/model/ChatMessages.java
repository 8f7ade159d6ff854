/*
 * Wraps ChatMessage entries parsed inline from XML, so each entry sits directly under this element
 * without a list wrapper, together with a required totalEntries count that is never checked
 * against the list size.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class ChatMessages implements Serializable {

    @Attribute
    private int totalEntries;

    @ElementList(inline = true)
    private List<ChatMessage> chatMessage;

    public List<ChatMessage> getChatMessage() {
        return chatMessage;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setChatMessage(List<ChatMessage> chatMessage) {
        this.chatMessage = chatMessage;
    }
}
