package kotlinruntime;

/**
 * A function that reports its own arity through getArity(); g6.m_2 asks it before the fixed
 * function types.
 */
public interface FunctionWithArity {
    int getArity();
}
