// Stand-in for the Kotlin runtime interface the app names k6.a_2: a callable (KCallable), no members are called.
package k6;

public interface a_2 {
}
