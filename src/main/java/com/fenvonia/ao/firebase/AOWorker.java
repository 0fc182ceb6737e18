/*
 * WorkManager worker whose doWork does nothing and reports success at once, so any enqueued run
 * finishes with no side effects.
 */
package com.fenvonia.ao.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AOWorker extends Worker {
    public AOWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
