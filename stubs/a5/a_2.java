// Stand-in for the User Messaging Platform SDK class the app names a5.a_2 (consent debug settings); a_3 is its builder.
package a5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static final class a_3 {
        public final List<String> a = new ArrayList<>();
        public int c;

        public a_3(Context context) {
        }

        public final a_2 a() {
            return new a_2();
        }
    }
}
