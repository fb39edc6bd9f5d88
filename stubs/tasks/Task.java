// Stand-in for the Play services SDK class the app names tasks.Task: here always a finished task holding its result.
package tasks;

public final class Task<T> {
    public final T result;

    public Task(T result) {
        this.result = result;
    }
}
