/*
 * A single shared instance with no state or behaviour.
 */
package colors;

// The shared colour holder AppServices takes as INSTANCE; nothing reads it.
public class ColorSource {
    public static final ColorSource INSTANCE = new ColorSource();
}
