// Stand-in for the Google Mobile Ads SDK class the app names j2.f_2 (an ad request); a_2 is its builder.
package j2;

public final class f_2 {
    public f_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
