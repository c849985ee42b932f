/*
 * Keeps download tasks in a SparseArray keyed by each record's bookIdHash, and callers use that
 * key as the request id. enqueue and setTaskStatus create a DownloadTask2 for a new key, or reuse
 * the one already stored, and then set its status. The query methods scan the array in ascending
 * key order and stop at the first active or PENDING task.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.taldaro.database.DownloadRecord;

public class DownloadManager {

    private SparseArray<DownloadTask2> tasks;

    private Context context;

    public DownloadManager(Context context) {
        this.context = context;
        tasks = new SparseArray<DownloadTask2>();
    }

    public void enqueue(DownloadRecord record) {
        // A stored code that matches no Status gives null here, and that null is passed on to
        // setStatus unchanged.
        Status s = Status.fromCode(record.status);
        setTaskStatus(record, s);

    }

    public void setTaskStatus(DownloadRecord record, Status status) {
        if (tasks != null) {

            // Reusing the stored task keeps its queue and progress across status changes. put with
            // the same key replaces the entry, so a key never holds two tasks.
            DownloadTask2 task = tasks.get(record.bookIdHash);
            if (task == null) {
                task = new DownloadTask2(context, record);
            }

            task.setStatus(status);
            tasks.put(record.bookIdHash, task);
        }
    }

    public DownloadTask2 getTask(int requestId) {
        return tasks != null ? tasks.get(requestId) : null;
    }


    public void removeTask(int requestId) {
        if (tasks != null) {
            tasks.remove(requestId);
        }
    }

    /**
     * Returns null when no task is stored under the id; the map is looked up twice.
     */
    public String getContentId(int requestId) {
        return tasks.get(requestId) != null ? tasks.get(requestId).getContentId() : null;
    }

    public boolean hasRunningTask() {
        boolean hasRunning = false;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.valueAt(i);
            if (task != null && task.isActive()) {
                hasRunning = true;
                break;
            }
        }
        return hasRunning;
    }

    /**
     * SparseArray keeps keys sorted, so if tasks under keys 7 and 42 are both active, the task
     * under 7 is returned.
     */
    public DownloadTask2 getRunningTask() {
        DownloadTask2 runningTask = null;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.valueAt(i);
            if (task != null && task.isActive()) {
                runningTask = task;
                break;
            }
        }
        return runningTask;
    }

    public boolean hasPendingTask() {
        boolean hasPending = false;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.valueAt(i);
            if (task != null && task.getStatus() == Status.PENDING) {
                hasPending = true;
                break;
            }
        }
        return hasPending;
    }

    /**
     * Returns -1 when nothing is PENDING. The id comes from the task's getRequestId, not from the
     * array key.
     */
    public int getPendingTaskId() {
        int requestId = -1;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.valueAt(i);
            if (task != null && task.getStatus() == Status.PENDING) {
                requestId = task.getRequestId();
                break;
            }
        }
        return requestId;
    }

}
