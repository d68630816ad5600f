package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** androidx.viewbinding's ViewBindings under this name (the library is not in the build). */
public final class FileCopier {
    /** The first view with this id below root's children, as ViewBindings.findChildViewById. */
    public static View findView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
