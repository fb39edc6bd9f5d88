/*
 * Provides a checked cast to a two-argument function. checkFunction2 works out the arity of a
 * kotlin.Function and returns the object unchanged only when that arity is 2, or when the object
 * is null. Any other object ends in a ClassCastException. That exception names the real class and
 * has its stack trace passed through RuntimeHelpers.sanitizeStackTrace with this class's name
 * before it is thrown.
 */
package kotlinruntime;

import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;

public final class TypeIntrinsics {
    // Returns the object if it is null or a function of arity 2, else throws
    public static Object checkFunction2(Object o) {
        int arity;
        boolean matches;

        // Null passes, just as a Java cast of null to any reference type succeeds.
        if (o == null) {
            matches = true;
        } else if (o instanceof kotlin.Function) {
            // FunctionWithArity reports its own arity and is checked first, so it wins over any fixed
            // interface it also implements.
            if (o instanceof FunctionWithArity) {
                // Example: a FunctionWithArity reporting 2 passes even if it also implements
                // Function1. One reporting 3 fails even if it implements Function2.
                arity = ((FunctionWithArity) o).getArity();
            } else if (o instanceof kotlin.jvm.functions.Function0) {
                // The chain tests from Function0 upward and stops at the first interface that
                // matches. An object implementing several fixed function types therefore gets the
                // lowest arity among them.
                arity = 0;
            } else if (o instanceof kotlin.jvm.functions.Function1) {
                arity = 1;
            } else if (o instanceof Function2) {
                // Among the fixed interfaces, only this branch can lead to a match. Arities 0, 1
                // and 3 through 22 all fail the check below.
                arity = 2;
            } else if (o instanceof Function3) {
                arity = 3;
            } else if (o instanceof Function4) {
                arity = 4;
            } else if (o instanceof Function5) {
                arity = 5;
            } else if (o instanceof Function6) {
                arity = 6;
            } else if (o instanceof Function7) {
                arity = 7;
            } else if (o instanceof Function8) {
                arity = 8;
            } else if (o instanceof Function9) {
                arity = 9;
            } else if (o instanceof kotlin.jvm.functions.Function10) {
                arity = 10;
            } else if (o instanceof kotlin.jvm.functions.Function11) {
                arity = 11;
            } else if (o instanceof kotlin.jvm.functions.Function12) {
                arity = 12;
            } else if (o instanceof kotlin.jvm.functions.Function13) {
                arity = 13;
            } else if (o instanceof kotlin.jvm.functions.Function14) {
                arity = 14;
            } else if (o instanceof kotlin.jvm.functions.Function15) {
                arity = 15;
            } else if (o instanceof kotlin.jvm.functions.Function16) {
                arity = 16;
            } else if (o instanceof kotlin.jvm.functions.Function17) {
                arity = 17;
            } else if (o instanceof kotlin.jvm.functions.Function18) {
                arity = 18;
            } else if (o instanceof kotlin.jvm.functions.Function19) {
                arity = 19;
            } else if (o instanceof kotlin.jvm.functions.Function20) {
                arity = 20;
            } else if (o instanceof Function21) {
                arity = 21;
            } else {
                // Unknown function types get -1, which never equals 2.
                arity = o instanceof Function22 ? 22 : -1;
            }
            // Example: a Function1 gets arity 1, so matches is false and the throw path runs.
            matches = arity == 2;
        } else {
            // A non-null object that is not a kotlin.Function, such as a String, fails at once
            // without any arity being worked out.
            matches = false;
        }

        if (matches) {
            // The same reference comes back; the caller performs the actual cast.
            return o;
        }

        // Null never reaches here because it always matches. The message names the actual class
        // and the Function2 target.
        String message = o.getClass().getName() + " cannot be cast to " + "kotlin.jvm.functions.Function2";
        // Example: a java.lang.String argument gives the message "java.lang.String cannot be cast
        // to kotlin.jvm.functions.Function2".
        ClassCastException exception = new ClassCastException(message);
        RuntimeHelpers.sanitizeStackTrace(exception, TypeIntrinsics.class.getName());
        throw exception;
    }
}
