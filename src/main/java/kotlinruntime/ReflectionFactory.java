package kotlinruntime;

/**
 * The reflection factory Reflection falls back to when the full Kotlin reflection is not on the class path.
 */
public class ReflectionFactory {
}
