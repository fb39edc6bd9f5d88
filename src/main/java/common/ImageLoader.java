package common;

// An app-wide holder AppServices builds; nothing reads it.
public class ImageLoader {
}
