package system;

// The platform holder AppServices picks below API 26; the subclasses are picked from 26, 28 and 30.
public class PlatformCompat {
}
