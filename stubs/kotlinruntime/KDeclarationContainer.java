// Stand-in for the Kotlin runtime interface the app names kotlinruntime.KDeclarationContainer: a declaration container (kotlin.reflect.KDeclarationContainer), no members are called.
package kotlinruntime;

public interface KDeclarationContainer {
}
