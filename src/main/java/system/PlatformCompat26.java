package system;

// The platform holder AppServices picks on API 26 and 27.
public class PlatformCompat26 extends PlatformCompat {
}
