package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import inno.gallerylocker.R;

/**
 * The view binding of MediaAdapter's item layouts. Album grid tile (album_grid_item): primaryView
 * count, secondaryView name, tertiaryView cover, optionsButton. Album list row (album_list_item):
 * primaryView "name (n)", secondaryView cover, tertiaryView the row, optionsButton.
 */
public final class ImageChildBinding {
    public final View root;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final View optionsButton;
    /** The locked-item tile (image_child_item): badgeView, checkView, overlayView over primaryView. */
    public final View badgeView;
    public final View checkView;
    public final View overlayView;

    public ImageChildBinding(View root) {
        this.root = root;
        primaryView = find(root, R.id.primaryView);
        secondaryView = find(root, R.id.secondaryView);
        tertiaryView = find(root, R.id.tertiaryView);
        optionsButton = find(root, R.id.optionsButton);
        badgeView = checkView = overlayView = null;
    }

    private ImageChildBinding(View root, View primaryView) {
        this.root = root;
        this.primaryView = primaryView;
        secondaryView = tertiaryView = optionsButton = null;
        badgeView = find(root, R.id.badgeView);
        checkView = find(root, R.id.checkView);
        overlayView = find(root, R.id.overlayView);
    }

    public static ImageChildBinding inflateChildItem(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.image_child_item, parent, false);
        return new ImageChildBinding(root, find(root, R.id.primaryView));
    }

    public static ImageChildBinding inflateAlbumGridItem(LayoutInflater inflater, ViewGroup parent) {
        return new ImageChildBinding(inflater.inflate(R.layout.album_grid_item, parent, false));
    }

    public static ImageChildBinding inflateAlbumListItem(LayoutInflater inflater, ViewGroup parent) {
        return new ImageChildBinding(inflater.inflate(R.layout.album_list_item, parent, false));
    }

    /** A missing view fails as a view binding does. */
    static View find(View root, int id) {
        View view = root.getId() == id ? root : root.findViewById(id);
        if (view == null) {
            CoroutineErrors.report("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
