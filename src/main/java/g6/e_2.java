package g6;

/**
 * A function that reports its own arity through d(); m_2 asks it before the fixed function types.
 */
public interface e_2 {
    int d();
}
