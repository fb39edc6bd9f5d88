// Stand-in for the Google Mobile Ads SDK class the app names j2.l_2 (a load error); the stand-in's loads do not fail.
package j2;

public final class l_2 {
}
