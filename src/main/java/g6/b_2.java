package g6;

import java.io.Serializable;
import java.util.Objects;

import n6.a0_2;

public abstract class b_2 implements k6.a_2, Serializable {
    /**
     * Transient, so the cached value is dropped on serialization and rebuilt on next use.
     */
    public transient k6.a_2 d;
    public final Object e;
    public final Class f;
    public final String g;
    public final String h;
    public final boolean i;

    /**
     * Owner class and names stay null, so c() returns null for such instances.
     */
    public b_2() {
        a_2 noReceiver = a_2.d;
        e = noReceiver;
        f = null;
        g = null;
        h = null;
        i = false;
    }

    /**
     * Without an owner this returns null. Flag i wraps the owner in g_2; otherwise it goes through
     * k_2.a.
     */
    public final k6.c_2 c() {
        Class ownerClass = this.f;
        k6.c_2 container;
        if (ownerClass == null) {
            container = null;
        } else if (i) {
            Objects.requireNonNull(k_2.a);
            container = new g_2(ownerClass);
        } else {
            container = k_2.a(ownerClass);
        }
        return container;
    }

    /**
     * Owner, name and signature are fixed; only the receiver and flag vary per instance.
     */
    public b_2(Object receiver, boolean flag) {
        this.e = receiver;
        f = a0_2.class;
        g = "classSimpleName";
        h = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.i = flag;
    }

    public abstract k6.a_2 a();

    // Placeholder used when no receiver is bound
    public static final class a_2 implements Serializable {
        public static final a_2 d = new a_2();
    }
}
