/*
 * Process-wide object that tracks a version number and tells registered listeners when it changes.
 * getInstance creates the single instance lazily, and the constructor queues start-up work with
 * the context on a new executor. updateVersion prunes listeners whose referent is gone, updates
 * the version under the lock, then posts one task per remaining listener to that listener's own
 * executor.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ImageListCache {
	public static ImageListCache instance;
	public final Object executor;
	public final Object listeners;
	public final Object lock;
	public boolean dirty;
	public int version;

	public ImageListCache(Context context) {
		executor = ExecutorFactory.newExecutor();
		listeners = new CopyOnWriteArrayList<>();
		lock = new Object();
		version = 0;
		((Executor) executor).execute(new ContextRunnable(this, 26, context));
	}

	public static synchronized ImageListCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageListCache(context);
		}
		return instance;
	}

	public int getVersion() {
		synchronized (lock) {
			return version;
		}
	}

	public void updateVersion(int newVersion) {
		CopyOnWriteArrayList listenerList = (CopyOnWriteArrayList) listeners;
		// Drop listeners whose referent is gone
		for (ListenerRef listener : (CopyOnWriteArrayList<ListenerRef>) listenerList) {
			if (listener.reference.get() == null) {
				listenerList.remove(listener);
			}
		}

		Iterator iterator;
		synchronized (lock) {
			// Repeat values are skipped only once dirty is set: a first call with 0 still
			// notifies, but calling with 3 twice notifies only the first time.
			if (dirty && version == newVersion) return;
			dirty = true;
			version = newVersion;
			iterator = ((CopyOnWriteArrayList) listeners).iterator();
		}

		// Listeners are notified outside the lock, from the iterator's snapshot, so one added
		// meanwhile is not notified by this call.
		while (iterator.hasNext()) {
			ListenerRef listener = (ListenerRef) iterator.next();
			ListenerRunnable task = new ListenerRunnable(listener, 28);
			listener.executor.execute(task);
		}
	}

	public ImageListCache(String first, String second, String third, boolean flag, int value) {
		this.executor = first;
		this.listeners = second;
		this.lock = third;
		this.dirty = flag;
		this.version = value;
	}
}
