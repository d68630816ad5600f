package unnamed;

import inno.gallerylocker.R;

import kk.gallerylock.GalleryMainActivity;
import kk.imagelocker.ImageFragment;

public final class DeleteOrUnlockAction implements mz0 {
    public final ImageFragment fragment;
    public final int kind;

    public DeleteOrUnlockAction(ImageFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object b() {
        switch(this.kind) {
            case 0: {
                GalleryMainActivity activity = this.fragment.mainActivity;
                if(activity == null) {
                    ib1.z("mainActivity");
                    throw null;
                }

                String message = this.fragment.getString(R.string.successfully_deleted);
                message.getClass();
                AppHelpers.showToast(activity, message);
                this.fragment.refresh();
                return l03.a;
            }
            default: {
                GalleryMainActivity activity = this.fragment.mainActivity;
                if(activity == null) {
                    ib1.z("mainActivity");
                    throw null;
                }

                String message = this.fragment.getString(R.string.successfully_unlocked);
                message.getClass();
                AppHelpers.showToast(activity, message);
                this.fragment.refresh();
                return l03.a;
            }
        }
    }
}
