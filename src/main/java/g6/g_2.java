package g6;

/**
 * The package-level k6.c_2 that b_2.c builds when flag i is set. Two are equal when they wrap the
 * same class.
 */
public final class g_2 implements k6.c_2 {
    public final Class a;

    public g_2(Class a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof g_2 && a.equals(((g_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }
}
