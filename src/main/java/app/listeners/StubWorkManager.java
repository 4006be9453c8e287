/*
 * WorkManager subclass whose every override ignores its arguments and returns null, so nothing is
 * enqueued, cancelled, queried or pruned. Code given this object receives no continuation,
 * operation, intent, future or live data. Calling a method on any of these results throws
 * NullPointerException.
 */
package app.listeners;

import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.common.util.concurrent.ListenableFuture;
import com.evlevel.tongwei.worker_location;

import java.util.List;
import java.util.UUID;

public class StubWorkManager extends WorkManager {
    public final worker_location worker;

    public StubWorkManager(worker_location worker) {
        this.worker = worker;
    }

    @NonNull
    @Override
    public WorkContinuation beginUniqueWork(@NonNull String uniqueWorkName, @NonNull ExistingWorkPolicy existingWorkPolicy, @NonNull List<OneTimeWorkRequest> work) {
        return null;
    }

    @NonNull
    @Override
    public WorkContinuation beginWith(@NonNull List<OneTimeWorkRequest> work) {
        return null;
    }

    @NonNull
    @Override
    public PendingIntent createCancelPendingIntent(@NonNull UUID id) {
        return null;
    }

    @NonNull
    @Override
    public Operation enqueue(@NonNull List<? extends WorkRequest> workRequests) {
        return null;
    }

    @NonNull
    @Override
    public Operation enqueueUniquePeriodicWork(@NonNull String uniqueWorkName, @NonNull ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy, @NonNull PeriodicWorkRequest periodicWork) {
        return null;
    }

    @NonNull
    @Override
    public Operation enqueueUniqueWork(@NonNull String uniqueWorkName, @NonNull ExistingWorkPolicy existingWorkPolicy, @NonNull List<OneTimeWorkRequest> work) {
        return null;
    }

    @NonNull
    @Override
    public Operation cancelAllWork() {
        return null;
    }

    @NonNull
    @Override
    public Operation cancelAllWorkByTag(@NonNull String tag) {
        return null;
    }

    @NonNull
    @Override
    public Operation cancelUniqueWork(@NonNull String uniqueWorkName) {
        return null;
    }

    @NonNull
    @Override
    public Operation cancelWorkById(@NonNull UUID id) {
        return null;
    }

    @NonNull
    @Override
    public ListenableFuture<Long> getLastCancelAllTimeMillis() {
        return null;
    }

    @NonNull
    @Override
    public LiveData<Long> getLastCancelAllTimeMillisLiveData() {
        return null;
    }

    @NonNull
    @Override
    public ListenableFuture<WorkInfo> getWorkInfoById(@NonNull UUID id) {
        return null;
    }

    @NonNull
    @Override
    public LiveData<WorkInfo> getWorkInfoByIdLiveData(@NonNull UUID id) {
        return null;
    }

    @NonNull
    @Override
    public ListenableFuture<List<WorkInfo>> getWorkInfosByTag(@NonNull String tag) {
        return null;
    }

    @NonNull
    @Override
    public LiveData<List<WorkInfo>> getWorkInfosByTagLiveData(@NonNull String tag) {
        return null;
    }

    @NonNull
    @Override
    public ListenableFuture<List<WorkInfo>> getWorkInfosForUniqueWork(@NonNull String uniqueWorkName) {
        return null;
    }

    @NonNull
    @Override
    public LiveData<List<WorkInfo>> getWorkInfosForUniqueWorkLiveData(@NonNull String uniqueWorkName) {
        return null;
    }

    @NonNull
    @Override
    public Operation pruneWork() {
        return null;
    }
}
