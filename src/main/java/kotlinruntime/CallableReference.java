/*
 * Base of the callable references. It holds a receiver, an owner class, the name and signature
 * strings, and a slot d for a cached reflected form. The no-argument constructor leaves the owner
 * and strings null. The two-argument one always describes RuntimeHelpers' getClassSimpleName.
 * getOwner turns the owner class into the container that PropertyReference compares.
 */
package kotlinruntime;

import java.io.Serializable;
import java.util.Objects;

public abstract class CallableReference implements KCallable, Serializable {
    /**
     * Transient, so the cached value is dropped on serialization and rebuilt on next use.
     */
    public transient KCallable d;
    public final Object receiver;
    public final Class f;
    public final String name;
    public final String h;
    public final boolean i;

    /**
     * Owner class and names stay null, so getOwner() returns null for such instances.
     */
    public CallableReference() {
        // For references built this way the receiver is the shared a_2.d instance, never null.
        a_2 noReceiver = a_2.d;
        receiver = noReceiver;
        f = null;
        name = null;
        h = null;
        i = false;
    }

    /**
     * Without an owner this returns null. Flag i wraps the owner in PackageReference; otherwise it
     * goes through Reflection.a.
     */
    public final KDeclarationContainer getOwner() {
        Class ownerClass = this.f;
        KDeclarationContainer container;
        if (ownerClass == null) {
            container = null;
        } else if (i) {
            Objects.requireNonNull(Reflection.a);
            container = new PackageReference(ownerClass);
        } else {
            // A new ClassReference is built on every call, but two results still compare equal
            // because they wrap the same class.
            container = Reflection.a(ownerClass);
        }
        return container;
    }

    /**
     * Owner, name and signature are fixed; only the receiver and flag vary per instance.
     */
    public CallableReference(Object receiver, boolean flag) {
        this.receiver = receiver;
        f = RuntimeHelpers.class;
        name = "classSimpleName";
        // This is a JVM method descriptor: one Object parameter and a String result.
        h = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.i = flag;
    }

    public abstract KCallable computeReflected();

    // Placeholder used when no receiver is bound
    public static final class a_2 implements Serializable {
        /**
         * Created eagerly. This is the one instance the no-argument constructor uses.
         */
        public static final a_2 d = new a_2();
    }
}
