// Stand-in for the Kotlin runtime interface the app names kotlinruntime.KClass: a class reference (kotlin.reflect.KClass), no members are called.
package kotlinruntime;

public interface KClass extends KDeclarationContainer {
}
