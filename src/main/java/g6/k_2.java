package g6;

import java.util.Objects;

public final class k_2 {
    public static final l_2 a;
    public static final k6.b_2[] b;

    static {
        // Uses the full reflection implementation when it is on the classpath
        l_2 factory;
        try {
            factory = (l_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
            factory = null;
        }
        if (factory == null) {
            factory = new l_2();
        }
        a = factory;
        // A shared empty array, so callers need not allocate one each time.
        b = new k6.b_2[0];
    }

    public static k6.b_2 a(Class c) {
        Objects.requireNonNull(a);
        return new d_2(c);
    }
}
