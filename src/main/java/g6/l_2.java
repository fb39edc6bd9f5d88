package g6;

/**
 * The reflection factory k_2 falls back to when the full Kotlin reflection is not on the class path.
 */
public class l_2 {
}
