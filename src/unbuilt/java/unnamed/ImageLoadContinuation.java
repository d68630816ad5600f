/*
 * Holds state for MediaAdapter.loadCoverImage across suspensions: the fields keep its working
 * values and invokeSuspend resumes it.
 */
package unnamed;

import android.widget.ImageView;

import kk.imagelocker.ImageFragment;

public final class ImageLoadContinuation extends y80
{
    public ImageFragment fragment;
    public GalleryItem item;
    public ImageView imageView;
    public Object result;
    public int continuationFlags;
    public final MediaAdapter owner;
    
    public ImageLoadContinuation(final MediaAdapter owner, final y80 continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is set before re-entering loadCoverImage with null arguments and this
        // object, so that call must take its inputs from the saved fields.
        this.continuationFlags |= Integer.MIN_VALUE;
        return this.owner.loadCoverImage(null, null, this);
    }
}
