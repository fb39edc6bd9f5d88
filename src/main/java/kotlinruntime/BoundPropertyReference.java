/*
 * A property reference that, called with no arguments, returns the simple class name of its bound
 * receiver through RuntimeHelpers.
 */
package kotlinruntime;

import java.util.Objects;

public class BoundPropertyReference extends PropertyReference implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // Only works when this is a ClassSimpleNameReference; any other subclass throws ClassCastException.
        return RuntimeHelpers.getClassSimpleName(((ClassSimpleNameReference) this).receiver);
    }

    public BoundPropertyReference(Object o) {
        // The receiver goes up with the flag set to true, so getOwner wraps RuntimeHelpers in a
        // PackageReference.
        super(o);
    }

    @Override
    public final KCallable computeReflected() {
        // Returns itself, so PropertyReference treats this object as its own reflected form.
        Objects.requireNonNull(Reflection.a);
        return this;
    }
}
