/*
 * Kotlin no-argument callback that reports the outcome of an album action on an ImageFragment.
 * Invoking it toasts a message through the fragment's GalleryMainActivity and then calls refresh
 * on the fragment. It returns Unit so it fits Function0.
 */
package unnamed;

import inno.gallerylocker.R;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** What follows an album's delete (kind 0) or unlock (any other kind) on a main-screen tab: a toast, and the tab lists again. */
public final class DeleteOrUnlockAction implements Function0<Object> {
    public final ImageFragment fragment;
    public final int kind;

    public DeleteOrUnlockAction(ImageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 shows the delete message. Every other value, including unknown ones, falls to the
        // unlock message.
        switch(this.kind) {
            case 0: {
                GalleryMainActivity activity = this.fragment.mainActivity;
                if(activity == null) {
                    // mainActivity must already be set: the Kotlin helper throws
                    // UninitializedPropertyAccessException, and the throw after it is only reached
                    // in form.
                    Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                    throw null;
                }

                String message = this.fragment.getString(R.string.successfully_deleted);
                // getClass acts as a null check, so a null string fails here with
                // NullPointerException before any toast.
                message.getClass();
                AppHelpers.showToast(activity, message);
                // Refresh comes after the toast so the tab reloads its list once the change is
                // done.
                this.fragment.refresh();
                return Unit.INSTANCE;
            }
            default: {
                GalleryMainActivity activity = this.fragment.mainActivity;
                if(activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                    throw null;
                }

                String message = this.fragment.getString(R.string.successfully_unlocked);
                message.getClass();
                AppHelpers.showToast(activity, message);
                this.fragment.refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
