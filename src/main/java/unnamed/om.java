package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import kk.imagelocker.ImageFragment;

import kotlin.coroutines.Continuation;

/**
 * The list loads of the screens, run on IO. Kind 8: the albums of a main-screen tab, with the
 * tab's cover map, in the order of pref sort_order_new (0 as stored, 1 newest first, 2 name A-Z,
 * 3 name Z-A).
 */
public final class om extends pr2 implements c01 {
    public final Object receiver;
    public final int kind;

    public om(Object receiver, Continuation continuation, int kind) {
        super(2, continuation);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new om(receiver, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((om) create(scope, (Continuation) continuation)).invokeSuspend(l03.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ky.w(result);
        ImageFragment fragment = (ImageFragment) receiver;
        fragment.albumFiles = fragment.isImage ? FileLockerUtils.readCoverMap(fragment.mainActivity) : FileLockerUtils.readVideoCoverMap(fragment.mainActivity);
        fragment.loadHiddenFilesFromDB();
        ArrayList<AlbumItem> albums = new ArrayList<>(fragment.allImages);
        switch (AppHelpers.getPreferences(fragment.mainActivity).getInt("sort_order_new", 0)) {
            case 1:
                Collections.reverse(albums);
                break;
            case 2:
                Collections.sort(albums, (a, b) -> a.name.compareToIgnoreCase(b.name));
                break;
            case 3:
                Collections.sort(albums, (a, b) -> b.name.compareToIgnoreCase(a.name));
                break;
        }
        return albums;
    }
}
