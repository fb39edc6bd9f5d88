package app.contacts.delegates;

/**
 * The host that a long press on a ContactListAdapter item acts for (the favorites page).
 */
public interface ItemLongClickDelegate {
}
