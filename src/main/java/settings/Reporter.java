package settings;

// An app-wide holder AppServices builds; nothing reads it.
public class Reporter {
}
