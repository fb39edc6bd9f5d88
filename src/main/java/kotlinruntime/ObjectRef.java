/*
 * A single-slot mutable box whose public field d can be reassigned by anyone holding the
 * reference.
 */
package kotlinruntime;

import java.io.Serializable;

/**
 * A mutable holder. toString gives "null" while d is unset.
 */
public final class ObjectRef<T> implements Serializable {
    public T d;

    @Override
    public final String toString() {
        return String.valueOf(d);
    }
}
