// Stand-in for the Kotlin runtime interface the app names kotlinruntime.KProperty: a property (kotlin.reflect.KProperty), no members are called.
package kotlinruntime;

public interface KProperty extends KCallable {
}
