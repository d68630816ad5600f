/*
 * Runs many small coroutine jobs from one class, keyed by caseId. They write a string to a file,
 * update pages and listeners, set camera session modes, refresh the camera list, register with a
 * lifecycle and prune a queue. Others run a suspend block and wait on its deferred, or copy a vk5
 * map with one key removed or added. create builds a fresh job that either copies receiver and arg
 * or puts its own argument into receiver. invoke runs that copy with Unit and returns either its
 * result or Unit. invokeSuspend has no label, so every call runs its case from the top, and it
 * rethrows any Throwable unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.MyApplication;
import kk.gallerylock.RecoverOldFilesActivity;
import kk.imagelocker.ImageChildListActivity;
import kk.imagelocker.ImageViewerActivity;
import kk.settings.ThemeSettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body serving many unrelated jobs, chosen by caseId. What receiver and arg hold
 * depends on the case, and create() and invoke() must use the same casts as invokeSuspend for each
 * id.
 */
public final class SuspendingJob extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Ids without a create case of their own, such as 6 or 24, are also rebuilt as 28.
	 */
	public final int caseId;

	/**
	 * Not final, because create sets it after construction for the cases that take the create
	 * argument as their receiver.
	 */
	public Object receiver;

	/**
	 * Fixed for each job and passed unchanged into every copy that create makes.
	 */
	public final Object arg;

	/**
	 * Cases built here leave receiver null until create() fills it with the scope or element it is
	 * given.
	 */
	public SuspendingJob(Object obj, Continuation continuation, int caseID) {
		// The arity 2 given to SuspendLambda matches the two parameters of Function2.invoke.
		super(2, continuation);
		this.caseId = caseID;
		this.arg = obj;
	}

	public SuspendingJob(Object obj, Object obj2, Continuation continuation, int caseID) {
		super(2, continuation);
		this.caseId = caseID;
		this.receiver = obj;
		this.arg = obj2;
	}

	/**
	 * Has the same fields as the constructor above, with the continuation first. Cases 22 and 23
	 * build their copies with it.
	 */
	public SuspendingJob(Continuation continuation, Object obj, Object obj2, int caseID) {
		super(2, continuation);
		this.caseId = caseID;
		this.receiver = obj;
		this.arg = obj2;
	}

	/**
	 * Case 23 sends AE, AF and AWB modes for the session in receiver, but only while the request
	 * in arg is still the session's current one.
	 */
	private final Object applyCaptureSettings(Object obj) {
		ResultKt.throwOnFailure(obj);

		fm2 cameraSession = (fm2) this.receiver;
		long requestId = ((j82) this.arg).X;
		// e is read once into a local, so every later step of this run uses the same capture
		// session.
		k13 cameraCaptureSession = cameraSession.e;

		// Without a capture session the error goes through the session's own c() instead of being
		// thrown, and the job still completes normally.
		if (cameraCaptureSession == null) {
			cameraSession.c(new xf("Camera is not active."));
			return Unit.INSTANCE;
		}

		boolean isActive = false;
		// A request whose id no longer equals g has been replaced by a newer one, so it returns
		// without touching the camera.
		synchronized (cameraSession.d) {
			if (requestId == cameraSession.g) {
				isActive = true;
			}
		}

		if (!isActive) return Unit.INSTANCE;

		int exposureMode;
		int lensMode;
		boolean zoomValue;
		Integer secondZoom;

		// The four fields are read under one lock so that exposure, lens and zoom values come from
		// the same update.
		synchronized (cameraSession.d) {
			exposureMode = cameraSession.h;
			lensMode = cameraSession.i;
			zoomValue = cameraSession.j;
			secondZoom = cameraSession.k;
		}

		// d combines the exposure mode, the zoom flag and the second zoom into the mode passed to
		// fv3.g.
		int mode = cameraSession.d(exposureMode, zoomValue, secondZoom);

		// mode 3 is requested as is, every other mode asks for 4
		int requestedAf = lensMode == 3 ? 3 : 4;

		// aeMode is whatever fv3.g gives for that mode with the characteristics in a.b, and it
		// goes into the map unchanged.
		Integer aeMode = fv3.g(cameraSession.a.b, mode);

		// falls back to 4, then to 1, then to 0 when the requested mode is unsupported
		int af = 4;
		iu afCharacteristics = cameraSession.a.b;
		// For example, requesting 3 when c() reports {1, 4} gives 4, reporting only {1} gives 1,
		// and an empty set gives 0.
		if (fv3.c(afCharacteristics).contains(requestedAf)) {
			af = requestedAf;
		} else if (!fv3.c(afCharacteristics).contains(4)) {
			af = fv3.c(afCharacteristics).contains(1) ? 1 : 0;
		}

		iu awbCharacteristics = cameraSession.a.b;
		// awb is 1 when fv3.d lists 1, and 0 otherwise.
		int awb = fv3.d(awbCharacteristics).contains(1) || fv3.d(awbCharacteristics).contains(1) ? 1 : 0;

		// fj1.U builds the map from three by1 pairs keyed by the CaptureRequest control keys.
		Map setting = fj1.U(
			new by1(CaptureRequest.CONTROL_AE_MODE, aeMode),
			new by1(CaptureRequest.CONTROL_AF_MODE, af),
			new by1(CaptureRequest.CONTROL_AWB_MODE, awb)
		);

		try {
			// The settings go to the capture session with j13.DEFAULT and i13.b, and the returned
			// tg0 then has n90 attached through L.
			tg0 captureTask = cameraCaptureSession.h(setting, j13.DEFAULT, i13.b);

			List pending;
			// The pending list f is copied under the lock, so later changes to f don't reach the
			// callback given to L.
			synchronized (cameraSession.d) {
				// The copy is made from q30.s0 under d, the same lock that guards the mode fields
				// read above.
				pending = q30.s0(cameraSession.f);
			}

			((mc1) captureTask).L(new n90(pending, 12, cameraSession));
		} catch (Exception e) {
			// Failures while building or sending the request are reported through the session, not
			// rethrown.
			cameraSession.c(e);
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Cases 11, 18, 20, 21, 27 and the default take the create() argument as their receiver.
		// The others copy both fields into a fresh job.
		switch (this.caseId) {
			case 0:
				return new SuspendingJob((GalleryMainActivity) this.receiver, (String) this.arg, continuation, 0);
			case 1:
				return new SuspendingJob((PageUpdater) this.receiver, (PageRequest) this.arg, continuation, 1);
			case 2:
				return new SuspendingJob((ListenerRegistry) this.receiver, (PageRequest) this.arg, continuation, 2);
			case 3:
				return new SuspendingJob((pz) this.receiver, (t73) this.arg, continuation, 3);
			case 4:
				return new SuspendingJob((FileWriterHelper) this.receiver, (String) this.arg, continuation, 4);
			case 5:
				return new SuspendingJob((GalleryItem) this.receiver, (ImageChildListActivity) this.arg, continuation, 5);
			case 11:
				SuspendingJob suspendingJob = new SuspendingJob((ae1) this.arg, continuation, 11);
				suspendingJob.receiver = obj;
				return suspendingJob;
			case 13:
				return new SuspendingJob((si1) this.receiver, (List) this.arg, continuation, 13);
			case 17:
				return new SuspendingJob((qz1) this.receiver, (op) this.arg, continuation, 17);
			case 18:
				var suspendingJob2 = new SuspendingJob((r26) this.arg, continuation, 18);
				suspendingJob2.receiver = obj;
				return suspendingJob2;
			case 20:
				var suspendingJob3 = new SuspendingJob((Function2) this.arg, continuation, 20);
				suspendingJob3.receiver = obj;
				return suspendingJob3;
			case 21:
				var suspendingJob4 = new SuspendingJob((gm2) this.arg, continuation, 21);
				suspendingJob4.receiver = obj;
				return suspendingJob4;
			case 22:
				return new SuspendingJob(continuation, (Set) this.receiver, (fm2) this.arg, 22);
			case 23:
				return new SuspendingJob(continuation, (fm2) this.receiver, (j82) this.arg, 23);
			case 26:
				return new SuspendingJob((gg2) this.receiver, (rg0) this.arg, continuation, 26);
			case 27:
				var suspendingJob5 = new SuspendingJob((String) this.arg, continuation, 27);
				suspendingJob5.receiver = obj;
				return suspendingJob5;
			// Any id above 27 comes back as 28, so the default branch of invokeSuspend handles
			// every such id.
			default:
				var suspendingJob6 = new SuspendingJob((qk5) this.arg, continuation, 28);
				suspendingJob6.receiver = obj;
				return suspendingJob6;
		}
	}

	/**
	 * Some cases hand back invokeSuspend's result (a file path, Uri, item, boolean or vk5). The
	 * rest drop it and return Unit.INSTANCE.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Cases 18, 21, 27 and the default do not cast obj to CoroutineScope. Case 18 passes it as
		// is, 21 casts it to gm2, and 27 and the default cast it to vk5, and that value becomes
		// the job's receiver.
		switch (this.caseId) {
			case 0:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 1:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 2:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 3:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 4:
				return ((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 5:
				return ((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 11:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 13:
				return ((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 17:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 18:
				((SuspendingJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 20:
				return ((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 21:
				return ((SuspendingJob) create((gm2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 22:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 23:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 26:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 27:
				return ((SuspendingJob) create((vk5) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			default:
				return ((SuspendingJob) create((vk5) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
		}
	}

	/**
	 * Each case calls ResultKt.throwOnFailure(obj) on the resume value before doing any work.
	 */
	@Override
	public final Object invokeSuspend(Object obj) {
		// Any exception escaping a case goes to the catch at the end rather than being returned as
		// a value.
		try {
			switch (this.caseId) {
				case 0:
					ResultKt.throwOnFailure(obj);

					// Writes the string to filesDir/data3, replacing any earlier contents. Any
					// Exception from opening, writing or closing is dropped, so callers cannot
					// tell whether the write happened.
					try {
						// The path appends /data3 to getFilesDir(), so the file sits in the app's
						// private files directory.
						FileOutputStream fileOutputStream = new FileOutputStream(((GalleryMainActivity) this.receiver).getFilesDir() + "/data3");
						String str = (String) this.arg;

						try {
							ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

							try {
								// writeObject stores the String in Java serialization format, not
								// as plain text.
								objectOutputStream.writeObject(str);
							} catch (Throwable objectOutputThrowable) {
								// closeFinally closes the stream and adds any close failure to the
								// original as suppressed, and the original is then rethrown to the
								// outer handler.
								CloseableKt.closeFinally(objectOutputStream, objectOutputThrowable);
								throw objectOutputThrowable;
							}
							// Closing the ObjectOutputStream also closes the fileOutputStream
							// under it.
							objectOutputStream.close();
						} catch (Throwable fileOutputThrowable) {
							CloseableKt.closeFinally(fileOutputStream, fileOutputThrowable);
							throw fileOutputThrowable;
						}
						fileOutputStream.close();
					} catch (Exception ignored) {
					}
					return Unit.INSTANCE;
				case 1:
					ResultKt.throwOnFailure(obj);
					((PageUpdater) this.receiver).update(((PageRequest) this.arg).page);
					return Unit.INSTANCE;
				case 2:
					ResultKt.throwOnFailure(obj);
					// Listeners are called in iteration order with the same page. An exception
					// from one stops the rest and is rethrown.
					for (Object listener : ((ListenerRegistry) this.receiver).listeners) {
						((PageListener) listener).onPageChanged(((PageRequest) this.arg).page);
					}
					return Unit.INSTANCE;
				case 3: {
					ResultKt.throwOnFailure(obj);

					pz captureHandle = (pz) this.receiver;
					// Either handle may be null, and each one is acted on only when present. o()
					// always runs before a(null).
					if (captureHandle != null) {
						captureHandle.o();
					}

					t73 captureSession = (t73) this.arg;
					if (captureSession != null) {
						captureSession.a(null);
					}
					return Unit.INSTANCE;
				}
				case 4: {
					FileWriterHelper fileWriterHelper = (FileWriterHelper) this.receiver;
					ResultKt.throwOnFailure(obj);
					// The writer's result is the job's result, and invoke returns it directly.
					return fileWriterHelper.writeFile((String) this.arg);
				}
				case 5: {
					ResultKt.throwOnFailure(obj);
					// For example, an item named "a.jpg" returns "a.jpg", while an item with an
					// empty name returns what resolveName gives for its folderName, folder and
					// path.
					GalleryItem galleryItem = ((GalleryItem) this.receiver);
					// An empty stored name is resolved from folder and path. A non-empty name is
					// returned as is.
					return galleryItem.name.length() == 0 ? ItemNames.resolveName((ImageChildListActivity) this.arg, galleryItem.folderName, galleryItem.folder, galleryItem.path) : galleryItem.name;
				}
				case 11: {
					ResultKt.throwOnFailure(obj);
					// receiver is the scope that invoke passed to create.
					CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
					ae1 lifecycleScope = (ae1) this.arg;
					ud1 lifecycle = lifecycleScope.X;
					// Registers with the lifecycle only when its state is at or past
					// td1.INITIALIZED in td1 order. Otherwise the scope's context is passed to
					// cr6.b.
					if (((he1) lifecycle).d.compareTo(td1.INITIALIZED) >= 0) {
						lifecycle.a(lifecycleScope);
					} else {
						cr6.b(coroutineScope.c(), null);
					}
					return Unit.INSTANCE;
				}
				case 13: {
					ResultKt.throwOnFailure(obj);
					List list = (List) this.arg;
					// Each element's p is added to one dg2, and b() gives the combined result
					// whose range is tested.
					dg2 cameraStatus = new dg2();
					for (Object element : list) {
						cameraStatus.a(((b13) element).p);
					}
					// True only when the combined range's upper bound is above 30. For example, an
					// upper bound of 30 gives false and 60 gives true.
					if (((Number) cameraStatus.b().g.a().getUpper()).intValue() > 30) {
						// The boolean is boxed and returned through invoke as the job's result.
						return true;
					}
					return false;
				}
				case 17: {
					op sinkTarget = (op) this.arg;
					qz1 presenceSource = (qz1) this.receiver;
					ResultKt.throwOnFailure(obj);
					try {
						// l0 is cast to the system CameraManager. If getCameraIdList throws, the
						// failure is handled by the catch below.
						String[] cameraIdList = ((CameraManager) presenceSource.l0).getCameraIdList();

						ArrayList arrayList = new ArrayList<>();

						for (String systemId : cameraIdList) {
							xt cameraIdentifier = null;

							// A system id that can't be converted is logged and skipped, and the
							// rest of the list is still returned.
							try {
								cameraIdentifier = pz2.j(systemId, null, null);
							} catch (IllegalArgumentException e) {
								Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: " + systemId, e);
							}
							if (cameraIdentifier != null) arrayList.add(cameraIdentifier);
						}

						Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: " + arrayList);
						// presenceSource is updated before the sink on both success and failure. A failure
						// of getCameraIdList gives an error and no list.
						presenceSource.e(null, arrayList);
						sinkTarget.b(arrayList);
					} catch (Exception e) {
						Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e);
						presenceSource.e(e, null);
						sinkTarget.d(e);
					}
					return Unit.INSTANCE;
				}
				case 18: {
					ResultKt.throwOnFailure(obj);

					Object element = this.receiver;

					r26 fragmentHost = (r26) this.arg;
					sc arrayDequeQueue = (sc) fragmentHost.h0;

					// The element held in receiver is queued ahead of everything drained from the
					// source.
					arrayDequeQueue.addLast(element);

					ro queueSource = (ro) fragmentHost.g0;
					// f() is called once before the loop and again after each element is queued.
					Object next = queueSource.f();

					// drains the source until it reports no further element
					while (true) {
						// Every non-f10 element goes through g10.a and then joins the queue. The
						// f10 that ends the loop is not queued.
						if (!(next instanceof f10)) {
							g10.a(next);
							arrayDequeQueue.addLast(next);
							next = queueSource.f();
						} else {
							Log.d("CXCP", "PruningProcessingQueue: Pruning " + arrayDequeQueue);
							((Function1) fragmentHost.X).invoke(arrayDequeQueue);
							return Unit.INSTANCE;
						}
					}
				}
				case 20: {
					ResultKt.throwOnFailure(obj);
					// pn0.f0 is the key looked up in the scope's context. If no element is found,
					// getClass() on the null result throws NullPointerException.
					r90 coroutineContextElement = ((CoroutineScope) this.receiver).getCoroutineContext().v(pn0.f0);

					coroutineContextElement.getClass();
					v90 coroutineContextImpl = (v90) coroutineContextElement;

					// deferred is given to ac2 together with the Function2 from arg, and the loop
					// below waits on it.
					a50 deferred = new a50();

					// The block starts with ea0.UNDISPATCHED in the context element found above.
					jy.i(u11.X, coroutineContextImpl, ea0.UNDISPATCHED, new ac2(deferred, (Function2) this.arg, null));

					while (!deferred.O()) {
						try {
							// lets the catch below compile; the blocking call may be interrupted
							if (false)
								throw new InterruptedException();

							// On the first pass where O() is false, jy.n's result, built from an
							// aq wrapping deferred, is returned directly.
							return jy.n(coroutineContextImpl, new aq(deferred, null, 1));
						} catch (InterruptedException e3) {
							// retried until the deferred completes
						}
					}

					// Reached only when O() reports true, so D() reads the completed deferred.
					return deferred.D();
				}
				case 21: {
					gm2 lifecycleComponent = (gm2) this.receiver;

					ResultKt.throwOnFailure(obj);

					gm2 otherComponent = (gm2) this.arg;

					// True only when both are the same instance, compared with ==, and never when
					// arg is a jc0 or ot0. For example, passing the receiver itself gives true
					// unless it is one of those types.
					if (!(otherComponent instanceof jc0) && !(otherComponent instanceof ot0) && lifecycleComponent == otherComponent) {
						return true;
					}
					return false;
				}
				case 22: {
					ResultKt.throwOnFailure(obj);

					// An empty set leaves the session's i untouched.
					if (!((Set) this.receiver).isEmpty()) {
						gg2 settingsProvider = new gg2((Set) this.receiver, true);

						// 1 is used when dg2 reports not c(), when no eg2 or px is present, or
						// when the px value is -1.
						int intSettingValue = 1;

						if (((dg2) settingsProvider.e.getValue()).c()) {
							eg2 cameraSettingsValue = ((eg2) settingsProvider.f.getValue());

							if (cameraSettingsValue != null) {
								px cameraSettingItem = cameraSettingsValue.g;

								if (cameraSettingItem != null) {
									// For example, a px with c equal to 2 sets intSettingValue to
									// 2, while a c of -1 keeps 1.
									int settingValue = cameraSettingItem.c;
									if (settingValue != -1) intSettingValue = settingValue;
								}
							}
						}

						fm2 cameraSession = (fm2) this.arg;
						boolean changed = false;

						// i is compared and written under d, the same lock applyCaptureSettings
						// reads i under.
						synchronized (cameraSession.d) {
							if (cameraSession.i != intSettingValue) {
								cameraSession.i = intSettingValue;
								changed = true;
							}
						}

						// f() runs outside the lock, and only when i actually changed, so
						// repeating the same value triggers nothing.
						if (changed) cameraSession.f();
					}

					return Unit.INSTANCE;
				}
				case 23:
					// The helper calls throwOnFailure first, like the inline cases.
					return applyCaptureSettings(obj);
				case 26: {
					ResultKt.throwOnFailure(obj);

					gg2 selectionState = (gg2) this.receiver;
					// rg0's X is the sg0 passed to gg2.a. getClass() makes a null X throw before a
					// is called.
					sg0 lifecycleEventSource = ((rg0) this.arg).X;

					lifecycleEventSource.getClass();
					selectionState.a(lifecycleEventSource);
					return Unit.INSTANCE;
				}
				case 27: {
					ResultKt.throwOnFailure(obj);

					// s() gives an rk5 builder whose Y is the vk5 being edited, and c() returns
					// the built vk5 as the job's result.
					jc6 listBuilder = (rk5) ((vk5) this.receiver).s();

					Collections.unmodifiableMap(((vk5) listBuilder.Y).B());

					String key = (String) this.arg;
					// A null key throws NullPointerException here, before the builder is touched.
					key.getClass();
					// b() runs before E() reads the map for changes. Removing a key that isn't
					// there leaves the entries as they are.
					listBuilder.b();
					Map mutableEntries = ((vk5) listBuilder.Y).E();
					mutableEntries.remove(key);
					// For example, removing "k" from {k=a, j=b} yields {j=b}.
					return (vk5) listBuilder.c();
				}
				default: {
					ResultKt.throwOnFailure(obj);

					jc6 listBuilder = (rk5) ((vk5) this.receiver).s();

					Collections.unmodifiableMap(((vk5) listBuilder.Y).B());

					qk5 keyValueEntry = (qk5) this.arg;
					// The entry is stored under the string from D(), so that string is the map
					// key.
					String key = keyValueEntry.D();

					key.getClass();
					listBuilder.b();
					Map mutableEntries = ((vk5) listBuilder.Y).E();
					// An entry with the same key replaces the one already stored.
					mutableEntries.put(key, keyValueEntry);
					// For example, adding an entry keyed j to {k=a} yields a map that holds both k
					// and j.
					return (vk5) listBuilder.c();
				}
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked ones included, leaves unwrapped. Case 0 catches only
			// Exception, so Errors from its write also end up here.
			throw sneakyThrow(thrown);
		}
	}

	// passes checked exceptions on unchanged, as the Kotlin code does
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable T is unchecked, so the Throwable is rethrown as it is
		// without wrapping. The RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
