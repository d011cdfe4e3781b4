// Stand-in for Play services Tasks: completes later on the main looper, then calls its listeners there.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    // Runs work later on the main looper; succeeds with its result or fails with what it throws.
    public static <T> Task<T> call(Callable<T> work) {
        Task<T> task = new Task<>();
        post(() -> {
            try {
                task.result = work.call();
            } catch (Exception e) {
                task.exception = e;
            }
            task.complete = true;
            Log.d("Task", "complete: " + (task.exception == null ? task.result : task.exception));
            task.pending.forEach(Runnable::run);
            task.pending.clear();
        });
        return task;
    }

    /**
     * The task completes only after a main-looper post, so isSuccessful is false until then; the
     * real Tasks.forResult gives an already complete task.
     */
    public static <T> Task<T> forResult(T result) {
        return call(() -> result);
    }

    public static <T> Task<T> forException(Exception e) {
        return call(() -> {
            throw e;
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return addOnCompleteListener(null, listener);
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        Runnable call = () -> {
            if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
                listener.onComplete(this);
            }
        };
        if (complete) {
            post(call);
        } else {
            pending.add(call);
        }
        return this;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        if (!complete || exception != null) {
            // A failed task throws IllegalStateException here; the real Task throws
            // RuntimeExecutionException.
            throw new IllegalStateException(complete ? "Task failed" : "Task is not yet complete", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
