/*
 * Declares one method, so a function object can state how many parameters it takes.
 */
package kotlinruntime;

/**
 * A function that reports its own arity through getArity(); TypeIntrinsics asks it before the fixed
 * function types.
 */
public interface FunctionWithArity {
    int getArity();
}
