package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import inno.gallerylocker.R;

/** A trash grid cell (trash_activity_items): thumbnail, video size text, selection marks. */
public final class ImageFileLocation extends RecyclerView.ViewHolder {
    public final Binding binding;

    public ImageFileLocation(View root) {
        super(root);
        binding = new Binding(root);
    }

    public static final class Binding {
        public final View root;
        public final ImageView imageView;
        public final TextView sizeText;
        public final ImageView multiselectIndicator;
        public final ImageView dullOverlay;

        Binding(View root) {
            this.root = root;
            imageView = (ImageView) ImageChildBinding.find(root, R.id.imageview1);
            sizeText = (TextView) ImageChildBinding.find(root, R.id.size_txt);
            multiselectIndicator = (ImageView) ImageChildBinding.find(root, R.id.multiselect_indicatorImg);
            dullOverlay = (ImageView) ImageChildBinding.find(root, R.id.dullOverlay);
        }
    }
}
