// Stand-in for the Kotlin runtime class the app names kotlinruntime.RuntimeHelpers: the owner of the classSimpleName property that
// CallableReference names, and the stack trace helper that kotlin-stdlib keeps package-private in kotlin.jvm.internal.Intrinsics.
package kotlinruntime;

public final class RuntimeHelpers {
    // The simple name of the object's class.
    public static String getClassSimpleName(Object o) {
        return o.getClass().getSimpleName();
    }

    // Drops the stack frames up to and including the last one of the named class, then returns the throwable.
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) last = i;
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
