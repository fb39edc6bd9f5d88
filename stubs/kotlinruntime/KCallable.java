// Stand-in for the Kotlin runtime interface the app names kotlinruntime.KCallable: a callable (kotlin.reflect.KCallable), no members are called.
package kotlinruntime;

public interface KCallable {
}
