// Stand-in for the Kotlin runtime interface the app names k6.b_2: a class reference (KClass), no members are called.
package k6;

public interface b_2 extends c_2 {
}
