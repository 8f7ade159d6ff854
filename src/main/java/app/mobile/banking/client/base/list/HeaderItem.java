package app.mobile.banking.client.base.list;

import app.listitems.ListItem2;

/**
 * A section header row with a title.
 */
public class HeaderItem implements ListItem2 {

    private String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
