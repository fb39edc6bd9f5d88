// Stand-in for the Kotlin runtime interface the app names k6.c_2: a declaration container (KDeclarationContainer), no members are called.
package k6;

public interface c_2 {
}
