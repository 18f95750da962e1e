/*
 * Stand-in for Google Play services' task (obfuscated name as the code imports it), which can't
 * be had here. A task completes on the main looper, never inside the call that makes it, and then
 * calls its completion listeners; the stand-in's tasks are never canceled.
 */
package b.c.b.a.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete = false;
    private T result = null;
    private Exception exception = null;

    public static <T> h<T> forResult(T result) {
        h<T> task = new h<>();
        post(() -> task.complete(result, null));
        return task;
    }

    public static <T> h<T> forException(Exception exception) {
        h<T> task = new h<>();
        post(() -> task.complete(null, exception));
        return task;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void complete(T taskResult, Exception taskException) {
        result = taskResult;
        exception = taskException;
        complete = true;
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }

    /** addOnCanceledListener */
    public void a(OnCanceledListener listener) {}

    /** addOnCompleteListener */
    public void a(c_2<T> listener) {
        if (complete) {
            post(() -> listener.a(this));
        } else {
            listeners.add(() -> listener.a(this));
        }
    }

    /** addOnCompleteListener, scoped to an activity */
    public void a(Activity activity, c_2<T> listener) {
        a(listener);
    }

    /** isSuccessful */
    public boolean e() {
        return complete && exception == null;
    }

    /** getResult */
    public T b() {
        return result;
    }

    /** getException */
    public Exception a() {
        return exception;
    }
}
