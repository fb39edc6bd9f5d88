package app.contacts.delegates;

/**
 * The host that a tap on a ContactListAdapter item acts for (the favorites page).
 */
public interface ItemClickDelegate {
}
