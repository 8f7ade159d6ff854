package com.albedor.android.mbanking.base.service.model;

import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * generic stuff for all fnn responses
 */
public abstract class FnnResponse extends AbstractResponse{

    /**
     * Values the server sends in state; the isState helpers compare against them exactly and
     * case-sensitively.
     */
    public static final String STATE_CONFIRM = "CONFIRM";
    public static final String STATE_FAILED = "FAILED";
    public static final String STATE_NO_DATA = "NODATA";
    public static final String STATE_OK = "OK";

    private static final long serialVersionUID = 7848570230662611103L;

    /**
     * There are 4 different message levels: INFO, CONFIRMATION, WARNING, ERROR
     */
    @ElementList(inline = true, required = false)
    public List<Messages> messages;

    @Element(required = false)
    public String state;

    @Element(required = false)
    private ExceptionElement exception;

    /**
     * Returns the first message with level ERROR or WARNING. If no such message is
     * present, returns the first message from messages array.
     * @return first error or warning message
     */
    public Messages getErrorMessage() {
        // A null or empty message list yields null. List order decides, so for [INFO, WARNING,
        // ERROR] the WARNING is returned.
        if(messages != null) {
            for (Messages message : messages) {
                // Level is a required XML attribute in Messages, so parsed entries carry one.
                if (message.getLevel().equals(Messages.LEVEL_ERROR)
                        || message.getLevel().equals(Messages.LEVEL_WARNING)) {
                    return message;
                }
            }
            if(messages.size() > 0){
                return messages.get(0);
            }
        }
        return null;
    }

    public ExceptionElement getException() {
        return exception;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the first message from the array, which has level 'INFO'. If message is not
     * present, returns the first message from messages array - whatever is it
     * @return first messages item, which has type INFO
     */
    public Messages getSuccessMessage() {
        // Same fallback rules as getErrorMessage: without an INFO entry, the first message of any
        // level is returned, for example a lone ERROR.
        if(messages != null){
            for(Messages message : messages) {
                if(message.getLevel().equals((Messages.LEVEL_INFO))){
                    return message;
                }
            }
            if(messages.size() > 0){
                return messages.get(0);
            }
        }
        return null;
    }

    public boolean isStateConfirm() {
        return STATE_CONFIRM.equals(state);
    }

    public boolean isStateFailed() {
        return STATE_FAILED.equals(state);
    }

    public boolean isStateOk() {
        return STATE_OK.equals(state);
    }

    public void setException(ExceptionElement exception) {
        this.exception = exception;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The fallback is used only when the list is null or empty. Any present message wins, whatever
     * its level.
     */
    public String getErrorMessage(String fallbackErrorMessage) {
        return (getErrorMessage() != null) ? getErrorMessage().getMessage() : fallbackErrorMessage;
    }

    public String getSuccessMessage(String fallbackSuccessMessage) {
        return (getSuccessMessage() != null) ? getSuccessMessage().getMessage() : fallbackSuccessMessage;
    }
}
