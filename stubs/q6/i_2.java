// Stand-in for the Kotlin runtime class the app names q6.i_2: its nested b is the bound property reference g6.h_2 reads its receiver from.
package q6;

public final class i_2 {
    public static final class b extends g6.h_2 {
        public b(Object receiver) {
            super(receiver);
        }
    }
}
