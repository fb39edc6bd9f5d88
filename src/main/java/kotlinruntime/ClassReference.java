/*
 * Wraps a Java Class as a KClass value whose equality and hash depend only on the wrapped class.
 */
package kotlinruntime;

/**
 * The class-backed KClass that Reflection.a builds for an owner class. Two are equal when they wrap the
 * same class.
 */
public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClassReference && jClass.equals(((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        // This matches equals: wrappers of the same class give the same hash.
        return jClass.hashCode();
    }
}
