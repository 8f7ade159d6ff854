package app.listitems;

/**
 * A row of a list: either a section header or an item.
 */
public interface ListItem2 {

	boolean isSection();
}
