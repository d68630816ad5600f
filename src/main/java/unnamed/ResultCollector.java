/*
 * Dialog click listener that records the last picked index in a public field.
 */
package unnamed;

import android.content.DialogInterface;

/** Holds the choice of a single-choice dialog until its OK button reads it. */
public final class ResultCollector implements DialogInterface.OnClickListener {
    public int value;

    /**
     * value starts as the preselected choice and is overwritten on each tap.
     */
    public ResultCollector(int value) {
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        value = which;
    }
}
