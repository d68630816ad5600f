package unnamed;

import java.io.File;
import java.util.ArrayList;

import kk.document.DocChildListHiddenActivity;

import kk.imagelocker.ImageFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 copies a locked document (name = its id, fileName = its own name) to the temp folder and
 * gives the copy's path, for opening. Kind 1 renames an album of a main-screen tab: its rows move to the new name, and its cover
 * entry moves with it.
 */
public final class IoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageFragment fragment;
    public final String name;
    public final AlbumItem album;
    public final int kind;
    public final DocChildListHiddenActivity activity;
    public final String fileName;

    public IoTask(ImageFragment fragment, String name, AlbumItem album, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.name = name;
        this.album = album;
        this.kind = kind;
        this.activity = null;
        this.fileName = null;
    }

    public IoTask(DocChildListHiddenActivity activity, String name, String fileName, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = null;
        this.name = name;
        this.album = null;
        this.kind = kind;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        if (kind == 0) {
            return new IoTask(activity, name, fileName, continuation, kind);
        }
        return new IoTask(fragment, name, album, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((IoTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 0) {
            File temp = new File(StorageHelper.instance.getInternalPath(activity) + "/.innogallerylocker/temp");
            temp.mkdirs();
            String copy = temp.getPath() + "/" + fileName;
            FileCopier.copyFile(activity, activity.storageRootFor("/Docs/" + name) + "/.innogallerylocker/Docs/" + name, copy);
            return copy;
        }
        FileLockerUtils.updateFilePathByPath(fragment.mainActivity, name, album.name, fragment.isImage);
        ArrayList<String> cover = fragment.albumFiles.get(album.name);
        if (cover != null) {
            fragment.albumFiles.put(name, cover);
            fragment.albumFiles.remove(album.name);
            if (fragment.isImage) {
                FileLockerUtils.writeCoverMap(fragment.mainActivity, fragment.albumFiles);
            } else {
                FileLockerUtils.writeVideoCoverMap(fragment.mainActivity, fragment.albumFiles);
            }
        }
        return Unit.INSTANCE;
    }
}
