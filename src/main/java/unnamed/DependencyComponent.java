/*
 * Wraps one view so the dialog code can pass its input around.
 */
package unnamed;

import android.view.View;

/** The input of a name dialog: view is its AppCompatEditText. */
public final class DependencyComponent {
    public final View view;

    public DependencyComponent(View view) {
        this.view = view;
    }
}
