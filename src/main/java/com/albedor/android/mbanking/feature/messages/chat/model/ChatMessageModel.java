/*
 * Represents one message as the chat view holds it, combining content, direction, read state and
 * attachments with two local flags, pending and failed. The four constructors funnel into two that
 * assign fields; the shorter two fill in false for both flags, zero attachments and an empty list.
 * The attachment list is always copied into a fresh ArrayList owned by the model, though the
 * getter hands that list out directly. Unlike the other fields, the subject is filtered on read:
 * getSubject needs a Context to look up localized default subjects and hides them.
 */
package com.albedor.android.mbanking.feature.messages.chat.model;

import android.content.Context;

import app.mobile.banking.core.StringIds;
import app.config.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageModel {
    private String id;
    private String timestamp;
    private String message;
    private String subject;
    private boolean isIncoming;
    private boolean isRead;

    /**
     * Set from the constructor only in the eight- and ten-argument forms and false otherwise;
     * later changed only through setPending.
     */
    private boolean isPending;

    /**
     * Like isPending, false unless the eight- or ten-argument constructor or setHasFailed sets it.
     */
    private boolean hasFailed;

    // number of attachments of the message
    private int attachmentsNo;

    /**
     * Always a fresh ArrayList created in a constructor, never the caller's list; its size is not
     * tied to attachmentsNo, so the two can differ.
     */
    private ArrayList<Attachments> attachmentsList;

    /**
     * Delegates to the ten-argument constructor with not pending, not failed, zero attachments and
     * an empty list.
     */
    public ChatMessageModel(String id, String timestamp, String message, String subject, boolean isIncoming, boolean
            isRead) {
        this(id, timestamp, message, subject, isIncoming, isRead, false, false, 0, new ArrayList<>());
    }

    /**
     * Keeps the given flags but defaults attachments to zero and an empty list through the
     * ten-argument constructor.
     */
    public ChatMessageModel(String id, String timestamp, String message, String subject, boolean isIncoming, boolean
            isRead, boolean isPending, boolean hasFailed) {
       this(id, timestamp, message, subject, isIncoming, isRead, isPending, hasFailed, 0, new ArrayList<>());
    }

    /**
     * Assigns fields itself instead of delegating, so a null attachmentsList is tolerated and
     * leaves the copy empty; both flags are reset to false.
     */
    public ChatMessageModel(String id, String timestamp, String message, String subject, boolean isIncoming, boolean
            isRead, int attachmentsNo, List<Attachments> attachmentsList) {
        this.id = id;
        this.timestamp = timestamp;
        this.message = message;
        this.subject = subject;
        this.isIncoming = isIncoming;
        this.isRead = isRead;
        this.isPending = false;
        this.hasFailed = false;
        this.attachmentsNo = attachmentsNo;
        this.attachmentsList = new ArrayList<>();
        if (attachmentsList != null) {
            this.attachmentsList.addAll(attachmentsList);
        }
    }

    public ChatMessageModel(String id, String timestamp, String message, String subject, boolean isIncoming, boolean
            isRead, boolean isPending, boolean hasFailed, int attachmentsNo, List<Attachments> attachmentsList) {
        this.id = id;
        this.timestamp = timestamp;
        this.message = message;
        this.subject = subject;
        this.isIncoming = isIncoming;
        this.isRead = isRead;
        this.isPending = isPending;
        this.hasFailed = hasFailed;
        this.attachmentsNo = attachmentsNo;
        this.attachmentsList = new ArrayList<>();
        // There is no null check here, so attachmentsList must be non-null or addAll throws a
        // NullPointerException.
        this.attachmentsList.addAll(attachmentsList);
    }

    public boolean isPending() {
        return isPending;
    }

    public boolean hasFailed() {
        return hasFailed;
    }

    public void setHasFailed(boolean hasFailed) {
        this.hasFailed = hasFailed;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getAttachmentsNo() {
        return attachmentsNo;
    }

    /**
     * Returns the model's own list, so changes made by the caller alter this model's attachments.
     */
    public ArrayList<Attachments> getAttachmentsList() {
        return attachmentsList;
    }

    /**
     * Returns an empty string when the stored subject exactly equals one of the localized default
     * subjects; e.g. if that list holds "Message", subject "Message" yields "" while "Loan query"
     * is returned unchanged.
     */
    public String getSubject(Context context) {
        if (!isDefaultSubject(context, subject)) {
            return subject;
        } else {
            return "";
        }
    }

    /**
     * Fetches the list through TextHelper on every call and matches with contains, i.e.
     * whole-string equality, not prefix or case-insensitive matching.
     */
    private boolean isDefaultSubject(Context context, String subject) {
        return TextHelper.getLocalizedStrings(context, StringIds.DEFAULT_SUBJECTS).contains(subject);
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }
}
