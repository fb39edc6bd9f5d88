// Stand-in for the Kotlin runtime class the app names kotlinruntime.ClassSimpleNameReference: the bound property reference to classSimpleName that g6.h_2 reads its receiver from.
package kotlinruntime;

public final class ClassSimpleNameReference extends g6.h_2 {
    public ClassSimpleNameReference(Object receiver) {
        super(receiver);
    }
}
