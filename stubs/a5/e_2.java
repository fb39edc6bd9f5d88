// Stand-in for the User Messaging Platform SDK class the app names a5.e_2 (a form error: code a, message b).
package a5;

public final class e_2 {
    public int a;
    public String b;
}
