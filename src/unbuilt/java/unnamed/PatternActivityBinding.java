/*
 * Serves three roles chosen by the constructor: a holder of indexed providers, a request queue,
 * and a runner that resolves participants to handlers. In the queue role, add numbers each
 * request, records it in currentRequests and puts it on cacheQueue. start replaces the one cache
 * worker and four network workers that drain cacheQueue and networkQueue. In the runner role,
 * submit builds a TaskIterator over the pending participants and passes each one to deliver.
 * deliver picks a handler, wraps its future with a timeout, dispatches it and attaches a
 * completion listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each constructor gives the Object fields a different meaning, and the field names fit only the
 * request-queue constructor. Every method casts the fields to the types set by the constructor it
 * expects.
 */
public final class PatternActivityBinding {
   /**
    * Holds a lazy provider at index 3, the ResponseCache shared by all workers, or the
    * ResolverRegistry that deliver searches.
    */
   public final Object cache;

   /**
    * Holds a lazy provider at index 1, the queue that add fills and the cache worker drains, or
    * the executor that runs deliver's completion listeners.
    */
   public final Object cacheQueue;

   /**
    * Holds the RequestTracker, the set of requests registered by add, or the Reporter passed to
    * Analytics.track.
    */
   public final Object currentRequests;

   /**
    * Holds the provider at index 8, the main-looper ModuleArgs that both worker kinds use, or the
    * ComponentContext that submit stores.
    */
   public Object delivery;

   /**
    * Holds the provider at index 4, the four NetworkWorker slots that start refills, or the
    * ResponseDelivery handed to dispatch.
    */
   public final Object dispatchers;

   /**
    * Holds a lazy provider at index 0, the NetworkStack given to every network worker, or the
    * factory that submit prepares and deliver dispatches through.
    */
   public final Object network;

   /**
    * Holds a lazy provider at index 2, the queue the network workers take from, or the
    * ScheduledExecutorService that runs deliver's timeouts.
    */
   public final Object networkQueue;

   /**
    * Holds the provider at index 5, the running CacheWorker (null until the first start), or the
    * one ResultFuture that submit returns.
    */
   public Object pendingResult;

   /**
    * Holds the FragmentHost, the counter that add increments, or the Context used for deliver's
    * metric.
    */
   public final Object sequence;

   /**
    * Holds the provider at index 6, an ArrayList, or the AtomicBoolean that lets submit run once.
    */
   public final Object started;

   /**
    * Holds the provider at index 7, the list that flushPending scans, or the TaskIterator that
    * submit creates.
    */
   public Object waitingQueue;

   /**
    * this is handed to each provider before every field is assigned. cache and network are set
    * last, so nothing may resolve the providers until construction ends.
    */
   public PatternActivityBinding(RequestTracker requestTracker, FragmentHost fragmentHost) {
      this.currentRequests = requestTracker;
      this.sequence = fragmentHost;
      this.cacheQueue = Lazies.lazy(new IndexedProvider(requestTracker, 1, 4, this));
      this.networkQueue = Lazies.lazy(new IndexedProvider(requestTracker, 2, 4, this));
      this.dispatchers = new IndexedProvider(requestTracker, 4, 4, this);
      this.pendingResult = new IndexedProvider(requestTracker, 5, 4, this);
      this.started = new IndexedProvider(requestTracker, 6, 4, this);
      this.waitingQueue = new IndexedProvider(requestTracker, 7, 4, this);
      this.delivery = new IndexedProvider(requestTracker, 8, 4, this);
      this.cache = Lazies.lazy(new IndexedProvider(requestTracker, 3, 4, this));
      this.network = Lazies.lazy(new IndexedProvider(requestTracker, 0, 4, this));
   }

   public PatternActivityBinding(ResponseCache responseCache, NetworkStack networkStack) {
      // Responses are delivered through a Handler on the main looper. The four dispatcher slots
      // match the fixed loop bound in start.
      ModuleArgs mainDelivery = new ModuleArgs(new Handler(Looper.getMainLooper()));
      this.sequence = new AtomicInteger();
      this.currentRequests = new HashSet();
      this.cacheQueue = new PriorityBlockingQueue<>();
      this.networkQueue = new PriorityBlockingQueue<>();
      this.started = new ArrayList();
      this.waitingQueue = new ArrayList();
      this.cache = responseCache;
      this.network = networkStack;
      this.dispatchers = new NetworkWorker[4];
      this.delivery = mainDelivery;
   }

   /**
    * started and pendingResult are created fresh here so that submit can run once and hand back
    * one shared future.
    */
   public PatternActivityBinding(Context context, Reporter reporter, BackgroundExecutor cacheReader, ScheduledExecutorService networkExecutor, ResolverRegistry resolverRegistry, ViewModelProviderFactory viewModelProviderFactory, ResponseDelivery responseDelivery) {
      this.pendingResult = new ResultFuture();
      this.started = new AtomicBoolean();
      this.sequence = context;
      this.currentRequests = reporter;
      this.cacheQueue = cacheReader;
      this.networkQueue = networkExecutor;
      this.cache = resolverRegistry;
      this.network = viewModelProviderFactory;
      this.dispatchers = responseDelivery;
   }

   /**
    * Only the first call does any work. Later calls return the same future. An empty pending list
    * completes it at once with an ErrorResult of code 3.
    */
   public synchronized ResultFuture submit(ComponentContext input) {
      ResultFuture result;
      // getAndSet returns the old value, so only the call that flips started from false to true
      // enters this branch.
      if (!((AtomicBoolean)this.started).getAndSet(true)) {
         List pending = (List) input.header.pending;
         if (pending.isEmpty()) {
            ((ResultFuture)this.pendingResult).set(new ErrorResult(3, ErrorMapper.of(input)));
         } else {
            // deliver reads delivery, so delivery must be set before the loop below.
            this.delivery = input;
            ViewModelProviderFactory resolverRegistry = (ViewModelProviderFactory)this.network;
            result = (ResultFuture)this.pendingResult;
            // The iterator is kept in waitingQueue, so the loop below reads it through the field.
            // It also receives the shared future.
            this.waitingQueue = new TaskIterator(input, resolverRegistry, result);

            // The registry is prepared with the full pending list before any participant is
            // delivered.
            resolverRegistry.prepare(pending);
            // The iterator signals the end by returning null.
            for (ParticipantConfig next = ((TaskIterator) this.waitingQueue).next(); next != null; next = ((TaskIterator)this.waitingQueue).next()) {
               this.deliver(next);
            }
         }
      }

      return (ResultFuture)this.pendingResult;
   }

   /**
    * Old workers are stopped before new ones start, so calling this twice leaves only one set
    * running. Each old worker gets quit set and is then interrupted, which wakes it if it is
    * blocked on a queue.
    */
   public void start() {
      // pendingResult is null until the first start, so a fresh queue has nothing to stop.
      CacheWorker cacheWorker = (CacheWorker)this.pendingResult;
      if (cacheWorker != null) {
         cacheWorker.quit = true;
         cacheWorker.interrupt();
      }

      NetworkWorker[] workers = (NetworkWorker[])this.dispatchers;

      int i;
      for(i = 0; i < 4; ++i) {
         NetworkWorker worker = workers[i];
         if (worker != null) {
            worker.quit = true;
            worker.interrupt();
         }
      }

      PriorityBlockingQueue cacheQueue = (PriorityBlockingQueue)this.cacheQueue;
      PriorityBlockingQueue networkQueue = (PriorityBlockingQueue)this.networkQueue;
      ResponseCache cache = (ResponseCache)this.cache;
      ModuleArgs delivery = (ModuleArgs)this.delivery;
      // One cache worker moves requests from cacheQueue to networkQueue. The four network workers
      // all share networkQueue, the cache and the delivery.
      CacheWorker newCacheWorker = new CacheWorker(cacheQueue, networkQueue, cache, delivery);
      // The worker is stored before it starts, so the next start finds it and stops it.
      this.pendingResult = newCacheWorker;
      newCacheWorker.start();

      for(i = 0; i < 4; ++i) {
         NetworkStack network = (NetworkStack)this.network;
         NetworkWorker newWorker = new NetworkWorker(networkQueue, network, cache, delivery);
         // Each slot is overwritten, so the interrupted old workers are no longer referenced from
         // the array.
         workers[i] = newWorker;
         newWorker.start();
      }

   }

   /**
    * The request is registered in currentRequests under that set's lock before it is queued.
    * Sequence numbers start at 1 for the first request.
    */
   public void add(QueuedRequest request) {
      request.requestQueue = this;
      HashSet requests = (HashSet)this.currentRequests;
      synchronized(requests) {
         requests.add(request);
      }

      // incrementAndGet gives each add a distinct number, even across threads.
      request.sequenceNumber = ((AtomicInteger)this.sequence).incrementAndGet();
      request.addMarker("add-to-queue");
      // Runs after the request is numbered and registered, but before the cache worker can see it.
      this.flushPending();
      ((PriorityBlockingQueue)this.cacheQueue).add(request);
   }

   /**
    * Holds the list's lock while it checks it. An empty list, as the queue constructor creates it,
    * makes the call return without effect.
    */
   public void flushPending() {
      ArrayList waiting = (ArrayList)this.waitingQueue;
      synchronized(waiting) {
         Iterator iterator = waiting.iterator();
         if (iterator.hasNext()) {
            if (iterator.next() == null) {
               throw null;
            }

            throw new ClassCastException();
         }

      }
   }

   /**
    * Names are tried in order, and the first handler that is found and accepts the participant
    * wins. If none does, the future fails with CodedException(3).
    */
   public void deliver(ParticipantConfig participant) {
      ListenableTask future;
      // The labeled block lets the no-handler case skip the timeout and metric steps. That case
      // still reaches dispatch and listener registration below, so a failed lookup is reported the
      // same way as a handled one.
      lookup: {
         // This shares the monitor with the synchronized submit. A deliver called from inside
         // submit's loop re-enters a lock it already holds, because Java monitors are reentrant.
         synchronized(this) {
            Iterator iterator = participant.names.iterator();
            TaskHandler handler;
            do {
               if (!iterator.hasNext()) {
                  future = FutureHelpers.immediateFailure(new CodedException(3));
                  break lookup;
               }

               String name = (String)iterator.next();
               handler = ((ResolverRegistry)this.cache).find(participant.kind, name);
            } while (handler == null || !handler.canHandle((ComponentContext)this.delivery, participant));

            ListenableTask handled = handler.handle((ComponentContext)this.delivery, participant);
            int timeoutMs = participant.timeoutMs;
            ScheduledExecutorService timeoutExecutor = (ScheduledExecutorService)this.networkQueue;
            // timeoutMs is read as milliseconds. For example, 5000 times out after five seconds on
            // the networkQueue executor.
            future = FutureHelpers.withTimeout(handled, timeoutMs, TimeUnit.MILLISECONDS, timeoutExecutor);
            BooleanFlag timingFlag = FlagKeys.TIMING;
            // The timing metric is recorded only while the TIMING flag is on.
            if ((Boolean)SettingsRegistry.flags.store.get(timingFlag)) {
               Metric metric = MetricsFactory.create((Context)this.sequence, 12);
               metric.setTag(participant.tag);
               metric.record();
               Analytics.track(future, (Reporter)this.currentRequests, metric, false);
            }
         }
      }

      // Dispatch and listener registration run outside the lock, so handing off the future never
      // happens while the lock is held.
      ResponseDelivery responseDelivery = (ResponseDelivery)this.dispatchers;
      ((ViewModelProviderFactory)this.network).dispatch((ComponentContext)this.delivery, participant, future, responseDelivery);
      DependencyComponent onDone = new DependencyComponent(this, participant, 27, false);
      Executor listenerExecutor = (Executor)this.cacheQueue;
      // The completion listener runs on the executor held in cacheQueue.
      future.addListener(new FutureListener(future, 0, onDone), listenerExecutor);
   }
}
