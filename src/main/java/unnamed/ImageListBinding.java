package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import inno.gallerylocker.R;

/** The view binding of image_childlist_hidden_activity: imageGrid the item grid, selectionBar the action buttons. */
public final class ImageListBinding {
    public final View root;
    public final View imageGrid;
    public final View selectionBar;

    public ImageListBinding(View root) {
        this.root = root;
        imageGrid = ImageChildBinding.find(root, R.id.imageGrid);
        selectionBar = ImageChildBinding.find(root, R.id.bottomLayout);
    }

    public static ImageListBinding inflate(LayoutInflater inflater) {
        return new ImageListBinding(inflater.inflate(R.layout.image_childlist_hidden_activity, null, false));
    }
}
