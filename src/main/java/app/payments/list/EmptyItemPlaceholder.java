package app.payments.list;

/**
 * Empty marker class.
 *
 */
public class EmptyItemPlaceholder {

}
