/*
 * Wraps one private AsyncTask and forwards its lifecycle callbacks to overridable methods here. On
 * Honeycomb and later, execute runs the task on the shared thread pool executor, so several
 * instances run in parallel rather than one after another. Cancel, get and status calls all
 * delegate to that single inner task, so each instance can be executed once, as with AsyncTask
 * itself.
 */
package com.baidu.router.io;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ParallelAsyncTask<Params, Progress, Result> {
    private final AsyncTask<Params, Progress, Result>
            mTask = new AsyncTask<Params, Progress, Result>() {

        @Override
        protected Result doInBackground(Params... params) {
            return ParallelAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ParallelAsyncTask.this.onCancelled();
        }

        // Forwards nothing directly: the base implementation calls the inner onCancelled(), which
        // reaches the outer onCancelled(), so the outer onCancelled(Result) is not invoked from
        // here.
        @Override
        protected void onCancelled(Result result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            ParallelAsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ParallelAsyncTask.this.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            super.onProgressUpdate(values);
            ParallelAsyncTask.this.onProgressUpdate(values);
        }
    };

    /**
     * Static helper unrelated to the instance task: it runs the runnable on AsyncTask's default
     * executor, which is serial from Honeycomb on.
     */
    public static void execute(Runnable runnable) {
        AsyncTask.execute(runnable);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    protected abstract Result doInBackground(Params... params);

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // From Honeycomb on, plain AsyncTask.execute runs tasks serially, so the thread pool is
        // requested explicitly; older releases already used a pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return mTask.execute(params);
        }
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mTask.get();
    }

    public final Result get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mTask.get(timeout, unit);
    }

    public final AsyncTask.Status getStatus() {
        return mTask.getStatus();
    }

    public final boolean isCancelled() {
        return mTask.isCancelled();
    }

    protected void onCancelled() {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onPostExecute(Result result) {

    }

    protected void onPreExecute() {}

    protected void onProgressUpdate(Progress... values) {}
}
