package g6;

/**
 * The class-backed k6.b_2 that k_2.a builds for an owner class. Two are equal when they wrap the
 * same class.
 */
public final class d_2 implements k6.b_2 {
    public final Class a;

    public d_2(Class a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof d_2 && a.equals(((d_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }
}
