/*
 * A fixed row model that holds a title and a content as accessibility texts, built from plain
 * strings or from ready texts. It always reports a single line and never a section.
 */
package app.base.list;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.listitems.ListItem2;

/**
 * A row with a title and its content.
 */
public class ListItem implements ListItem2 {

    private final AccessibilityText title;
    private final AccessibilityText content;

    /**
     * Plain strings are wrapped into accessibility texts.
     */
    public ListItem(String title, String content) {
        this(new AccessibilityText(title), new AccessibilityText(content));
    }

    public ListItem(AccessibilityText title, AccessibilityText content) {
        this.title = title;
        this.content = content;
    }

    public AccessibilityText getTitle() {
        return title;
    }

    public AccessibilityText getContent() {
        return content;
    }

    public boolean isSingleLine() {
        return true;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
