// Stand-in for the Kotlin runtime interface the app names k6.d_2: a property (KProperty), no members are called.
package k6;

public interface d_2 extends a_2 {
}
