package app.listitems;

/**
 * A row of a list: a section header or an item row.
 */
public interface ListItem2 {

    /**
     * @return true if this row is a section header.
     */
    boolean isSection();
}
