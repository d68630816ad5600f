package unnamed;

import androidx.core.content.FileProvider;

import java.io.File;

import kk.lock.LoginActivity;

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
			case 12:
				return new SuspendingJob((LoginActivity) this.receiver, (String) this.arg, continuation, 12);
		}
		throw new IllegalStateException("caseId " + this.$caseId);
	}

	/**
	 * Some cases hand back invokeSuspend's result (a file path, Uri, item, boolean or vk5). The
	 * rest drop it and return l03.a.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.$caseId) {
			case 12:
				return ((SuspendingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(l03.a);
		}
		throw new IllegalStateException("caseId " + this.$caseId);
	}

	/**
	 * Each case calls ky.w(obj) on the resume value before doing any work.
	 */
	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			switch (this.$caseId) {
				case 12: {
					ky.w(obj);
					LoginActivity loginActivity = (LoginActivity) this.receiver;
					File file2 = new File(StorageHelper.instance.getInternalPath(loginActivity).concat("/.innogallerylocker"));
					String str = (String) this.arg;
					// The result of mkdirs is ignored. If the folder can't be made, createNewFile
					// throws, and the error propagates.
					file2.mkdirs();
					File file3 = new File(file2, str);
					// An existing file is kept, because createNewFile only returns false for it.
					file3.createNewFile();

					// The package name is used as the authority. FileProvider throws
					// IllegalArgumentException unless a provider with that authority covers this
					// folder.
					return FileProvider.getUriForFile(loginActivity, loginActivity.getPackageName(), file3);
				}
			}
			throw new IllegalStateException("caseId " + this.$caseId);
		} catch (Throwable thrown) {
			// Every Throwable, checked ones included, leaves unwrapped. Case 0 catches only
			// Exception, so Errors from its write also end up here.
			throw sneakyThrow(thrown);
		}
	}

	// passes checked exceptions on unchanged, as the Kotlin code does
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
