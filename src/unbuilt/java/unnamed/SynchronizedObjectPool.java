/*
 * Makes an ObjectPool usable from several threads by running the superclass's acquire and release
 * under one private lock object.
 */
package unnamed;

public final class SynchronizedObjectPool extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedObjectPool(int i) {
        super(i);
    }

    @Override // unnamed.ObjectPool
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override // unnamed.ObjectPool
    public final boolean release(Object obj) {
        boolean release;
        // getClass() throws on a null object before the lock is taken, so a null is rejected
        // without locking.
        obj.getClass();
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
