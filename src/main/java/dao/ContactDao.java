package dao;

// Data access for contact_table of AppDatabase; nothing calls one yet.
public interface ContactDao {
}
