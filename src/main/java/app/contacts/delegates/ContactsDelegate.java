package app.contacts.delegates;

/**
 * The host of a ContactIndexAdapter (the contacts page), which its row listeners act for.
 */
public interface ContactsDelegate {
}
