// Stand-in for the User Messaging Platform SDK class the app names a5.d_2 (consent request parameters); a_2 is its builder.
package a5;

public final class d_2 {
    public d_2(a_2 builder) {
    }

    public static final class a_2 {
        public a5.a_2 a;
    }
}
