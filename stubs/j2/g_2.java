// Stand-in for the Google Mobile Ads SDK class the app names j2.g_2 (an ad size, kept as its height in dp; d marks an anchored adaptive size).
package j2;

public final class g_2 {
    public static final g_2 i = new g_2(50);
    public static final g_2 m = new g_2(250);

    public final int height;
    public boolean d;

    public g_2(int height) {
        this.height = height;
    }
}
