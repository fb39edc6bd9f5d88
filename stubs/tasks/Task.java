// Stand-in for the Play services SDK class the app names tasks.Task: here always a finished task.
package tasks;

public final class Task<T> {
}
