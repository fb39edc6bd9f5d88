/*
 * Gives callable references value semantics as properties. equals, hashCode and toString all build
 * on the owner container from getOwner and on the name and signature strings. The reflected form
 * comes from the subclass's computeReflected only when first needed, and is kept in the inherited
 * d field so it is computed at most once per instance.
 */
package kotlinruntime;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyReference extends CallableReference implements KProperty {
    /**
     * When true, this object is its own reflected form and the cache is bypassed. Both
     * constructors set it to false.
     */
    public final boolean j;

    public PropertyReference() {
        j = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReference) {
            PropertyReference other = (PropertyReference) obj;
            // Compares owner, name, signature and receiver. hashCode leaves out the receiver,
            // which still keeps equal objects hashing equal.
            return getOwner().equals(other.getOwner()) && name.equals(other.name) && h.equals(other.h) && Intrinsics.areEqual(receiver, other.receiver);
        }
        // Any other KProperty is compared against the reflected form, computed once and cached in d.
        if (obj instanceof KProperty) {
            // Resolves the reflected callable lazily and caches it
            KCallable reflected;
            if (j) {
                reflected = this;
            } else {
                reflected = d;
                if (reflected == null) {
                    reflected = computeReflected();
                    d = reflected;
                }
            }
            // This delegates to the other object's equals, so that class's rule decides the
            // result.
            return obj.equals(reflected);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with owner hash O, name hash N and signature hash H, the result is
        // (O*31+N)*31+H. Int overflow wraps silently.
        return (((getOwner().hashCode() * 31) + name.hashCode()) * 31) + h.hashCode();
    }

    @Override
    public final String toString() {
        KCallable reflected;
        if (j) {
            reflected = this;
        } else {
            reflected = d;
            if (reflected == null) {
                reflected = computeReflected();
                d = reflected;
            }
        }
        // When computeReflected() yields this object, delegating would recurse, so fixed text with its name is
        // returned instead.
        if (reflected != this) {
            return reflected.toString();
        }
        return new StringBuilder("property ").append(name).append(" (Kotlin reflection is not available)").toString();
    }

    public PropertyReference(Object o) {
        // Flag true makes getOwner return a PackageReference for RuntimeHelpers.
        super(o, true);
        j = false;
    }
}
