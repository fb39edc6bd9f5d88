package system;

// The platform holder AppServices picks from API 30.
public class PlatformCompat30 extends PlatformCompat {
}
