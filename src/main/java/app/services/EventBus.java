package app.services;

// An app-wide holder AppServices builds; nothing reads it.
public class EventBus {
}
