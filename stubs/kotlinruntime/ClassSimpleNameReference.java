// Stand-in for the Kotlin runtime class the app names kotlinruntime.ClassSimpleNameReference: the bound property reference to classSimpleName that BoundPropertyReference reads its receiver from.
package kotlinruntime;

public final class ClassSimpleNameReference extends BoundPropertyReference {
    public ClassSimpleNameReference(Object receiver) {
        super(receiver);
    }
}
