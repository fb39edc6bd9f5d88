package preferences;

// An app-wide holder AppServices builds; nothing reads it.
public class PrefsHolder {
}
