// Stand-in for the User Messaging Platform SDK class the app names a5.d_2 (consent request parameters); a_2 is its builder.
package a5;

public final class d_2 {
    public final a5.a_2 debugSettings;

    public d_2(a_2 builder) {
        this.debugSettings = builder.a;
    }

    public static final class a_2 {
        public a5.a_2 a;
    }
}
