package unnamed;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import kk.lock.PatternActivity;
import kk.lock.PatternChangesActivity;
import kk.settings.IntruderImagesActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body serving many unrelated jobs, chosen by $caseId. What receiver and arg hold
 * depends on the case, and create() and invoke() must use the same casts as invokeSuspend for each
 * id.
 */
public final class SuspendingJob extends pr2 implements c01 {
	public final int $caseId;

	public Object receiver;

	public final Object arg;

	public SuspendingJob(Object obj, Object obj2, Continuation continuation, int caseID) {
		super(2, continuation);
		this.$caseId = caseID;
		this.receiver = obj;
		this.arg = obj2;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		switch (this.$caseId) {
			case 10:
				return new SuspendingJob((IntruderImagesActivity) this.receiver, (ArrayList) this.arg, continuation, 10);
			case 15:
				return new SuspendingJob((PatternActivity) this.receiver, (String) this.arg, continuation, 15);
			case 16:
				return new SuspendingJob((PatternChangesActivity) this.receiver, (String) this.arg, continuation, 16);
			default:
				throw new IllegalStateException("case " + this.$caseId);
		}
	}

	/**
	 * Some cases hand back invokeSuspend's result (a file path, Uri, item, boolean or vk5). The
	 * rest drop it and return l03.a.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.$caseId) {
			case 10:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(l03.a);
				return l03.a;
			case 15:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(l03.a);
				return l03.a;
			case 16:
				((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(l03.a);
				return l03.a;
			default:
				throw new IllegalStateException("case " + this.$caseId);
		}
	}

	/**
	 * Each case calls ky.w(obj) on the resume value before doing any work.
	 */
	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			switch (this.$caseId) {
				case 10: {
					ky.w(obj);
					File file = new File(StorageHelper.instance.getInternalPath((IntruderImagesActivity) this.receiver).concat("/.innogallerylocker/intruder"));
					if (file.exists()) {
						File[] listFiles = file.listFiles();

						if (listFiles != null) {
							ArrayList arrayList = (ArrayList) this.arg;

							if (!(listFiles.length == 0)) {
								// A single file needs no sort. An empty folder adds nothing.
								if (listFiles.length > 1) {
									cd.N(listFiles, new ComparatorFactory(6));
								}
								for (File fileObj : listFiles) {
									IntruderImageInfo intruderImageInfo = new IntruderImageInfo();
									intruderImageInfo.path = "";
									intruderImageInfo.date = "";
									intruderImageInfo.path = fileObj.getAbsolutePath();

									// Each file's date comes from its last-modified time. A
									// missing dateFormat stops the job before that file is added.
									DateFormat dateFormat = ((IntruderImagesActivity) this.receiver).dateFormat;
									if (dateFormat != null) {
										intruderImageInfo.date = dateFormat.format(new Date(fileObj.lastModified()));
										arrayList.add(intruderImageInfo);
									} else {
										ib1.z("sdf");
										throw null;
									}
								}
							}
						}
					}
					return l03.a;
				}
				case 15:
					ky.w(obj);
					FileLockerUtils.writePattern((PatternActivity) this.receiver, (String) this.arg);
					return l03.a;
				case 16:
					ky.w(obj);
					FileLockerUtils.writePattern((PatternChangesActivity) this.receiver, (String) this.arg);
					return l03.a;
				default:
					throw new IllegalStateException("case " + this.$caseId);
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked ones included, leaves unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	// passes checked exceptions on unchanged, as the Kotlin code does
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
