/*
 * Runs the compute method of a TaskCallback on an AsyncTask worker thread and reports to a
 * TaskListener on the UI thread. A non-null result goes to onComplete, and null goes to onEmpty.
 * cancelTask acts only while the task is running: it calls onCancel, drops the callback and
 * interrupts the thread. AsyncTask then calls onCancelled instead of onPostExecute, so the
 * listener hears neither.
 */
package com.cytelio.com.disklibrary.util.task;

import android.R;
import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<String, R.integer, Object> {

    private TaskCallback task;
    private TaskListener listener;

    public BackgroundTask(TaskCallback task, TaskListener listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Runs on the worker thread, on the callback it read once, as cancelTask may drop the field
     * meanwhile. onResult receives the callback's own result field, not the value compute just
     * returned.
     */
    protected Object runTask(String... parameters) {

        Object result = null;
        TaskCallback task = this.task;

        if (task != null) {
            result = task.compute();
            task.onResult(task.result);
        }

        return result;
    }

    public void cancelTask() {

        if (getStatus().equals(Status.RUNNING)) {

            if (task != null) {
                task.onCancel();
                task = null;
            }

            this.cancel(true);
        }

    }


    @Override
    protected Object doInBackground(String... parameters) {

        return runTask(parameters);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();

    }

    /**
     * Runs on the UI thread. When listener is null, the result is dropped.
     */
    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {
            if (result != null) {
                listener.onComplete(result);
            } else {
                listener.onEmpty();
            }
        }
    }

    /**
     * Subclasses return the value from compute, and may set result themselves for onResult to
     * receive it.
     */
    public static abstract class TaskCallback {

        protected Object result;

        public abstract Object compute();

        public abstract void onCancel();

        protected void onResult(Object result) {
        }
    }

    public interface TaskListener {

        void onComplete(Object result);

        void onEmpty();
    }
}
