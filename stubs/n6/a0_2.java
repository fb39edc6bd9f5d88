// Stand-in for the Kotlin runtime class the app names n6.a0_2 (the jvm Intrinsics helpers g6 calls).
package n6;

public final class a0_2 {
    // Null-safe equality.
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // The simple name of the object's class.
    public static String f(Object o) {
        return o.getClass().getSimpleName();
    }

    // Drops the stack frames up to and including the last one of the named class, then returns the throwable.
    public static <T extends Throwable> T h(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) last = i;
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
