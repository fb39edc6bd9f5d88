// Stand-in for the Google Mobile Ads SDK class the app names j2.g_2 (an ad size in dp; d marks an anchored adaptive size).
package j2;

public final class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 m = new g_2(300, 250);

    public final int width;
    public final int height;
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
