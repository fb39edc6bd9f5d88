/*
 * Chooses one ReflectionFactory for the process in the static initializer and keeps a shared empty
 * KClass array. a(Class) wraps a class in a new ClassReference.
 */
package kotlinruntime;

import java.util.Objects;

public final class Reflection {
    public static final ReflectionFactory a;
    public static final KClass[] b;

    static {
        // Uses the full reflection implementation when it is on the classpath
        ReflectionFactory factory;
        try {
            // The class is looked up by name, so this class loads even when that implementation is
            // absent. Any of the four caught failures leaves factory null, and the plain
            // ReflectionFactory is used.
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
            factory = null;
        }
        if (factory == null) {
            factory = new ReflectionFactory();
        }
        a = factory;
        // A shared empty array, so callers need not allocate one each time.
        b = new KClass[0];
    }

    public static KClass a(Class c) {
        // The factory is only checked for null. The wrapper is built the same way whichever
        // factory was chosen.
        Objects.requireNonNull(a);
        return new ClassReference(c);
    }
}
