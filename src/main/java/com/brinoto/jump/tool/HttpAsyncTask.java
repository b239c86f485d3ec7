/*
 * getInstance is the only way to build a task. It stores the new task in finalTask before calling
 * execute, so onPreExecute, which execute runs synchronously, already sees that task through
 * getFinal. Each AsyncTask callback is forwarded one to one to the listener, so the screen holds
 * all of the request logic and keeps any result in its own fields. Passing a null listener turns
 * the same call into a cancel of the last task started.
 */
package com.brinoto.jump.tool;

import android.os.AsyncTask;

/**
 * Runs one screen's request the AsyncTask way: onPreExecute on the calling (main) thread,
 * doInBackground with the given params on AsyncTask's background executor (one task after
 * another, as AsyncTask.execute does), then onPostExecute with doInBackground's result on the main
 * thread. A cancelled task gets no onPostExecute.
 *
 * The screens implement {@link IHttpAsyncTask} and usually keep the kind of request in a field,
 * so tasks are run serially rather than in parallel.
 */
public class HttpAsyncTask extends AsyncTask<Object, Integer, Object> {

    /**
     * The most recently started task; null before the first one and after getInstance(null).
     * Only touched on the main thread.
     */
    private static HttpAsyncTask finalTask;

    private final IHttpAsyncTask listener;

    private HttpAsyncTask(IHttpAsyncTask listener) {
        this.listener = listener;
    }

    /**
     * Creates and starts a new task. params reach doInBackground unchanged, in the same order, and
     * as an empty array when none are given. A null listener starts nothing: it cancels the last
     * task (used when the app exits) and returns null.
     */
    public static HttpAsyncTask getInstance(IHttpAsyncTask listener, Object... params) {
        if (listener == null) {
            if (finalTask != null) {
                // cancel(true) also interrupts the background thread while doInBackground runs.
                // Only the latest task is reached; an earlier task that is still queued or running
                // is not cancelled.
                finalTask.cancel(true);
                finalTask = null;
            }
            return null;
        }
        // A new task is made for each call because an AsyncTask can be executed only once; a
        // second execute throws IllegalStateException.
        HttpAsyncTask task = new HttpAsyncTask(listener);
        finalTask = task;
        task.execute(params == null ? new Object[0] : params);
        return task;
    }

    /**
     * The last task started by getInstance, which may already have finished; null if none.
     */
    public static HttpAsyncTask getFinal() {
        return finalTask;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return listener.doInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onPostExecute(result);
    }

    public interface IHttpAsyncTask {
        void onPreExecute();

        Object doInBackground(Object... params);

        void onProgressUpdate(Integer... values);

        void onPostExecute(Object result);
    }
}
