package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

/** The view binding of image_fragment: the album list of a main-screen tab. */
public final class ImageFragmentBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View textEmpty;
    public final View progressBar;

    public ImageFragmentBinding(View root) {
        this.root = root;
        recyclerView = (RecyclerView) ImageChildBinding.find(root, R.id.recyclerView);
        textEmpty = ImageChildBinding.find(root, R.id.textEmpty);
        progressBar = ImageChildBinding.find(root, R.id.progressBar);
    }

    public static ImageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ImageFragmentBinding(inflater.inflate(R.layout.image_fragment, parent, attach));
    }
}
