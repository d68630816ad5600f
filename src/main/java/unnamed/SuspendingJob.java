/*
 * Runs twelve small background jobs through one Kotlin coroutine body and picks the job by caseId.
 * A caller builds a SuspendingJob with a receiver, such as a fragment, activity, application or
 * resolver, and an argument. invoke calls create to make a fresh copy bound to the new
 * continuation, then runs invokeSuspend on that copy. invokeSuspend casts receiver and arg to the
 * types its case expects. Depending on the case, it then writes to storage or the database, fills
 * a list the caller passed in, updates a view, or returns a GalleryItem, Uri or path. No case
 * suspends, and ids outside the twelve throw IllegalStateException in create, invoke and
 * invokeSuspend.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import androidx.core.content.FileProvider;

import com.google.android.material.textview.MaterialTextView;

import inno.gallerylocker.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import kk.gallerylock.GalleryMainActivity;
import kk.gallerylock.MyApplication;
import kk.gallerylock.RecoverOldFilesActivity;
import kk.imagelocker.ImageFragment;
import kk.imagelocker.ImageViewerActivity;
import kk.lock.LoginActivity;
import kk.lock.PatternActivity;
import kk.lock.PatternChangesActivity;
import kk.settings.IntruderImagesActivity;
import kk.settings.ThemeSettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body serving many unrelated jobs, chosen by caseId. What receiver and arg hold
 * depends on the case, and create() and invoke() must use the same casts as invokeSuspend for each
 * id.
 */
public final class SuspendingJob extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Picks the job in all three switches; it is fixed at construction and copied into each
	 * instance that create makes.
	 */
	public final int caseId;

	public Object receiver;

	/**
	 * Holds the case's input or output: a file name, pattern string, AlbumItem, Activity, or an
	 * ArrayList that cases 10 and 25 append to and case 7 reads index 1 from.
	 */
	public final Object arg;

	public SuspendingJob(Object receiver, Object arg, Continuation continuation, int caseId) {
		// Arity 2 matches Function2: the scope and the continuation.
		super(2, continuation);
		this.caseId = caseId;
		this.receiver = receiver;
		this.arg = arg;
	}

	/**
	 * Used only for case 19, and it takes the string first and the activity second, the reverse of
	 * the general constructor.
	 */
	public SuspendingJob(String str, RecoverOldFilesActivity recoverOldFilesActivity, Continuation continuation) {
		super(2, continuation);
		this.caseId = 19;
		this.arg = str;
		this.receiver = recoverOldFilesActivity;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		switch (this.caseId) {
			case 6:
				return new SuspendingJob((ImageFragment) this.receiver, (AlbumItem) this.arg, continuation, 6);
			case 7:
				return new SuspendingJob((ImageFragment) this.receiver, (ArrayList) this.arg, continuation, 7);
			case 8:
				return new SuspendingJob((ImageFragment) this.receiver, (String) this.arg, continuation, 8);
			case 9:
				return new SuspendingJob((ImageViewerActivity) this.receiver, (String) this.arg, continuation, 9);
			case 10:
				return new SuspendingJob((IntruderImagesActivity) this.receiver, (ArrayList) this.arg, continuation, 10);
			case 12:
				return new SuspendingJob((LoginActivity) this.receiver, (String) this.arg, continuation, 12);
			case 14:
				return new SuspendingJob((MyApplication) this.receiver, (Activity) this.arg, continuation, 14);
			case 15:
				return new SuspendingJob((PatternActivity) this.receiver, (String) this.arg, continuation, 15);
			case 16:
				return new SuspendingJob((PatternChangesActivity) this.receiver, (String) this.arg, continuation, 16);
			case 19:
				return new SuspendingJob((String) this.arg, (RecoverOldFilesActivity) this.receiver, continuation);
			case 24:
				return new SuspendingJob((FolderResolver) this.receiver, (String) this.arg, continuation, 24);
			case 25:
				return new SuspendingJob((ThemeSettingsActivity) this.receiver, (ArrayList) this.arg, continuation, 25);
			default:
				throw new IllegalStateException("case " + this.caseId);
		}
	}

	/**
	 * Some cases hand back invokeSuspend's result (a file path, Uri or item). The
	 * rest drop it and return Unit.INSTANCE.
	 */
	@Override
	public final Object invoke(Object scope, Object continuation) {
		// Each case builds a fresh instance and runs it at once. Cases 7, 12 and 24 return what
		// invokeSuspend returned, and the others return Unit.INSTANCE.
		switch (this.caseId) {
			case 6:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 7:
				return ((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
			case 8:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 9:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 10:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 12:
				return ((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
			case 14:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 15:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 16:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 19:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 24:
				return ((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
			case 25:
				((SuspendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			default:
				throw new IllegalStateException("case " + this.caseId);
		}
	}

	/**
	 * Each case calls ResultKt.throwOnFailure(result) on the resume value before doing any work.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		try {
			switch (this.caseId) {
				case 6: {
					// throwOnFailure rethrows only if the resume value is a failed Result; invoke
					// always passes Unit.INSTANCE, which goes through.
					ResultKt.throwOnFailure(result);
					ImageFragment imageFragment = (ImageFragment) this.receiver;
					// Removes the album's entry by name, then saves the remaining albumFiles
					// through the video or image writer, chosen by videoMode.
					imageFragment.albumFiles.remove(((AlbumItem) this.arg).name);

					if (imageFragment.videoMode) {
						GalleryMainActivity galleryMainActivity = imageFragment.mainActivity;
						if (galleryMainActivity != null) {
							FileLockerUtils.writeVideoCoverMap(galleryMainActivity, imageFragment.albumFiles);
							return Unit.INSTANCE;
						} else {
							// A null mainActivity means the lateinit field was read before being
							// set; this call throws, so the throw null after it is never reached.
							Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
							throw null;
						}
					}

					GalleryMainActivity galleryMainActivity = imageFragment.mainActivity;
					if (galleryMainActivity != null) {
						FileLockerUtils.writeCoverMap(galleryMainActivity, imageFragment.albumFiles);
						return Unit.INSTANCE;
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
						throw null;
					}
				}
				case 7: {
					ResultKt.throwOnFailure(result);
					GalleryMainActivity galleryMainActivity = ((ImageFragment) this.receiver).mainActivity;

					if (galleryMainActivity == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
						throw null;
					}

					// arg must hold at least two entries, or get throws IndexOutOfBoundsException
					// before any query runs.
					String fileId = (String) ((ArrayList) this.arg).get(1);
					// Starts as a default item, so a failed query or a missing row still returns a
					// GalleryItem rather than null.
					GalleryItem galleryItem = new GalleryItem(null, null, null, null, null, null, 2047);
					Cursor rawQuery;
					try {
						// fileId is bound to the ? placeholder, not spliced into the SQL. If
						// opening the database or running the query throws, the default item is
						// returned at once.
						rawQuery = FileLockerUtils.getDatabase(galleryMainActivity).rawQuery("select * from lockedfiles where fileid = ?", new String[]{fileId});
					} catch (Exception e) {
						e.printStackTrace();
						return galleryItem;
					}

					try {
						try {
							// Only the first matching row is used. Columns 0 to 3 fill id, path,
							// name and thumbnailPath, and null columns become "".
							if (rawQuery.getCount() > 0) {
								rawQuery.moveToFirst();

								String string = rawQuery.getString(0);
								if (string == null) {
									string = "";
								}

								galleryItem.id = string;

								string = rawQuery.getString(1);
								if (string == null) {
									string = "";
								}

								galleryItem.path = string;

								string = rawQuery.getString(2);
								if (string == null) {
									string = "";
								}

								galleryItem.name = string;

								string = rawQuery.getString(3);
								if (string == null) {
									string = "";
								}

								galleryItem.thumbnailPath = string;
							}
						} catch (Throwable rawQueryThrowable) {
							// Closes the cursor with the error attached and rethrows. The outer
							// catch logs any Exception and still returns galleryItem, while an
							// Error leaves the case through sneakyThrow.
							CloseableKt.closeFinally(rawQuery, rawQueryThrowable);
							throw rawQueryThrowable;
						}
						// Reached only when reading succeeded; the error path closes the cursor
						// through closeFinally instead.
						rawQuery.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					return galleryItem;
				}
				case 8: {
					ResultKt.throwOnFailure(result);
					ImageFragment imageFragment = (ImageFragment) this.receiver;
					GalleryMainActivity galleryMainActivity = imageFragment.mainActivity;

					if (galleryMainActivity != null) {
						// Uses the current time in milliseconds as the id and arg as the third
						// constructor argument; the fragment's isImage flag goes to
						// insertLockedFile.
						FileLockerUtils.insertLockedFile(galleryMainActivity, new GalleryItem(String.valueOf(System.currentTimeMillis()), null, (String) this.arg, null, null, null, 2042), imageFragment.isImage);
						return Unit.INSTANCE;
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
						throw null;
					}
				}
				case 9: {
					ResultKt.throwOnFailure(result);

					ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.receiver;

					// The Crop entry is inserted, with a timestamp id, only when the activity's
					// folders list lacks "Crop"; the image itself is inserted either way.
					if (!imageViewerActivity.folders.contains("Crop"))
						FileLockerUtils.insertLockedFile(imageViewerActivity, new GalleryItem(String.valueOf(System.currentTimeMillis()), null, "Crop", null, null, null, 2042), true);

					String fileName = StringUtils.concat((String) this.arg, ".jpg");
					FileLockerUtils.insertLockedFile(imageViewerActivity, new GalleryItem((String) this.arg, fileName, "Crop", null, null, null, 2040), true);
					return Unit.INSTANCE;
				}
				case 10: {
					ResultKt.throwOnFailure(result);
					// Lists the intruder folder under the internal path. A missing folder or a
					// null listing leaves arg unchanged.
					File file = new File(StorageHelper.instance.getInternalPath((IntruderImagesActivity) this.receiver).concat("/.innogallerylocker/intruder"));
					if (file.exists()) {
						File[] listFiles = file.listFiles();

						if (listFiles != null) {
							ArrayList arrayList = (ArrayList) this.arg;

							if (!(listFiles.length == 0)) {
								// A single file needs no ordering, so the sort runs only for two
								// or more.
								if (listFiles.length > 1) {
									ArraysKt.sortWith(listFiles, new ComparatorFactory(6));
								}
								for (File fileObj : listFiles) {
									IntruderImageInfo intruderImageInfo = new IntruderImageInfo();
									intruderImageInfo.path = "";
									intruderImageInfo.date = "";
									intruderImageInfo.path = fileObj.getAbsolutePath();

									// The date comes from lastModified through the activity's
									// dateFormat. If that is unset, the case throws, and any files
									// already handled stay in arg.
									DateFormat dateFormat = ((IntruderImagesActivity) this.receiver).dateFormat;
									if (dateFormat != null) {
										intruderImageInfo.date = dateFormat.format(new Date(fileObj.lastModified()));
										arrayList.add(intruderImageInfo);
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("sdf");
										throw null;
									}
								}
							}
						}
					}
					return Unit.INSTANCE;
				}
				case 12: {
					ResultKt.throwOnFailure(result);
					LoginActivity loginActivity = (LoginActivity) this.receiver;
					// mkdirs makes the folder if it is missing, and createNewFile leaves an
					// existing file with that name untouched.
					File folder = new File(StorageHelper.instance.getInternalPath(loginActivity).concat("/.innogallerylocker"));
					String fileName = (String) this.arg;
					folder.mkdirs();
					File file = new File(folder, fileName);
					file.createNewFile();

					// The package name is used as the FileProvider authority, so a provider must
					// be declared with that authority or getUriForFile throws
					// IllegalArgumentException.
					return FileProvider.getUriForFile(loginActivity, loginActivity.getPackageName(), file);
				}
				case 14: {
					ResultKt.throwOnFailure(result);
					AppOpenAdManager appOpenAdManager = ((MyApplication) this.receiver).appOpenAdManager;

					if (appOpenAdManager != null) {
						// arg must be a BaseActivity, or this cast throws ClassCastException.
						appOpenAdManager.show((BaseActivity) ((Activity) this.arg));
						return Unit.INSTANCE;
					}

					Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
					throw null;
				}
				case 15:
					ResultKt.throwOnFailure(result);
					// Cases 15 and 16 differ only in the activity type passed to writePattern.
					FileLockerUtils.writePattern((PatternActivity) this.receiver, (String) this.arg);
					return Unit.INSTANCE;
				case 16:
					ResultKt.throwOnFailure(result);
					FileLockerUtils.writePattern((PatternChangesActivity) this.receiver, (String) this.arg);
					return Unit.INSTANCE;
				case 19: {
					RecoverOldFilesActivity recoverOldFilesActivity = (RecoverOldFilesActivity) this.receiver;
					ResultKt.throwOnFailure(result);
					// arg is a stage code: "1" and "2" set fixed titles, "3" shows the success
					// text, and any other value changes nothing. A null arg throws
					// NullPointerException from the string switch.
					switch ((String) this.arg) {
						case "1": {
							RecoverOldFilesBinding binding = recoverOldFilesActivity.binding;
							if (binding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}
							((MaterialTextView) binding.titleView).setText(recoverOldFilesActivity.getString(R.string.getting_files));
							return Unit.INSTANCE;
						}
						case "2": {
							RecoverOldFilesBinding binding = recoverOldFilesActivity.binding;
							if (binding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}
							((MaterialTextView) binding.titleView).setText(recoverOldFilesActivity.getString(R.string.finalizing_recovery));
							return Unit.INSTANCE;
						}
						case "3": {
							RecoverOldFilesBinding binding = recoverOldFilesActivity.binding;
							if (binding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}
							((MaterialTextView) binding.titleView).setText(recoverOldFilesActivity.getString(R.string.you_have_successfully_recovered_file_s, String.valueOf(recoverOldFilesActivity.recoveredCount)));
							return Unit.INSTANCE;
						}
						default: {
							return Unit.INSTANCE;
						}
					}
				}
				case 24: {
					ResultKt.throwOnFailure(result);

					StorageHelper storageHelper = StorageHelper.instance;
					FolderResolver folderResolver = (FolderResolver) this.receiver;

					// The internal path is the result when no storage root holds the file.
					String internal = storageHelper.getInternalPath(folderResolver);
					ArrayList storageRoots = storageHelper.getStorageRoots(folderResolver);

					// the last root that already holds the file wins
					for (Object root : storageRoots) {
						String path = StringUtils.concat3((String) root, "/.innogallerylocker/", (String) this.arg);
						// If roots A and B both hold arg under /.innogallerylocker/, the loop ends
						// with B; if neither does, internal is unchanged.
						if (new File(path).exists()) internal = (String) root;
					}

					return internal;
				}
				case 25: {
					ResultKt.throwOnFailure(result);
					// Reads the theme folder under the internal path; a missing folder or a null
					// listing adds nothing to arg.
					File folder = new File(StorageHelper.instance.getInternalPath((ThemeSettingsActivity) this.receiver).concat("/.innogallerylocker/theme"));
					if (folder.exists()) {
						File[] listFiles = folder.listFiles();
						if (listFiles != null) {
							// Unlike the intruder list, this sorts whenever the folder has any
							// file. Every theme found is added as a custom one.
							if (listFiles.length != 0) {
								ArraysKt.sortWith(listFiles, new ComparatorFactory(15));
							}
							// Items are appended after whatever the caller's list already holds,
							// one per file in sorted order.
							for (File themeFile : listFiles) {
								ThemeItem themeItem = new ThemeItem(0, 31);
								themeItem.imageSource = themeFile.getAbsolutePath();
								themeItem.isCustom = true;
								((ArrayList) this.arg).add(themeItem);
							}
						}
					}
					return Unit.INSTANCE;
				}
				default:
					// These are the same ids that create and invoke accept, so any other caseId
					// fails here too.
					throw new IllegalStateException("case " + this.caseId);
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked ones included, leaves unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	// passes checked exceptions on unchanged, as the Kotlin code does
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked Throwable escape without a throws clause. Nothing
		// is ever returned; the return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
