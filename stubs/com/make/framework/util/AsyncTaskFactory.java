// Replacement for the maker's game framework (no part of the product): runs tasks one after
// another off the UI thread and tells each task's listener on the UI thread when it has ended.
package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskFactory {
	public interface OnTaskEndListener {
		void onTaskEnd();
	}

	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(Runnable task, OnTaskEndListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		worker.execute(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				main.post(() -> {
					throw e;
				});
				return;
			}
			main.post(listener::onTaskEnd);
		});
	}
}
