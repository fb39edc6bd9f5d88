package dao;

// Data access for the dialer entities of AppDatabase; nothing calls one yet.
public interface DialerEntityDao {
}
