/*
 * Wraps a Java Class as a KDeclarationContainer value that is compared only by the wrapped class.
 */
package kotlinruntime;

/**
 * The package-level KDeclarationContainer that CallableReference.getOwner builds when flag i is set. Two are
 * equal when they wrap the same class.
 */
public final class PackageReference implements KDeclarationContainer {
    public final Class jClass;

    public PackageReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // A ClassReference around the same class is never equal to this, because the type check
        // fails first.
        return obj instanceof PackageReference && jClass.equals(((PackageReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }
}
