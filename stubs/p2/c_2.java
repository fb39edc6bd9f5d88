// Stand-in for the Google Mobile Ads SDK interface the app names p2.c_2 (told when the SDK has initialized).
package p2;

public interface c_2 {
    void a();
}
