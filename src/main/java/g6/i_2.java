package g6;


import n6.a0_2;

public abstract class i_2 extends b_2 implements k6.d_2 {
    public final boolean j;

    public i_2() {
        j = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof i_2) {
            i_2 other = (i_2) obj;
            // Compares owner, name, signature and receiver. hashCode leaves out the receiver,
            // which still keeps equal objects hashing equal.
            return c().equals(other.c()) && g.equals(other.g) && h.equals(other.h) && a0_2.a(e, other.e);
        }
        // Any other k6.d_2 is compared against the reflected form, computed once and cached in d.
        if (obj instanceof k6.d_2) {
            // Resolves the reflected callable lazily and caches it
            k6.a_2 reflected;
            if (j) {
                reflected = this;
            } else {
                reflected = d;
                if (reflected == null) {
                    reflected = a();
                    d = reflected;
                }
            }
            return obj.equals(reflected);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (((c().hashCode() * 31) + g.hashCode()) * 31) + h.hashCode();
    }

    @Override
    public final String toString() {
        k6.a_2 reflected;
        if (j) {
            reflected = this;
        } else {
            reflected = d;
            if (reflected == null) {
                reflected = a();
                d = reflected;
            }
        }
        // When a() yields this object, delegating would recurse, so fixed text with the name g is
        // returned instead.
        if (reflected != this) {
            return reflected.toString();
        }
        return new StringBuilder("property ").append(g).append(" (Kotlin reflection is not available)").toString();
    }

    public i_2(Object o) {
        super(o, true);
        j = false;
    }
}
