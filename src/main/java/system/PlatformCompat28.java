package system;

// The platform holder AppServices picks on API 28 and 29.
public class PlatformCompat28 extends PlatformCompat {
}
