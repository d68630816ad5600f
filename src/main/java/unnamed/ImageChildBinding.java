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

    public ImageChildBinding(View root) {
        this.root = root;
        primaryView = find(root, R.id.primaryView);
        secondaryView = find(root, R.id.secondaryView);
        tertiaryView = find(root, R.id.tertiaryView);
        optionsButton = find(root, R.id.optionsButton);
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
