/*
 * Small static helpers: one puts a string and a boolean into a new Bundle that becomes a dialog's
 * arguments, and two join strings.
 */
package unnamed;

import android.os.Bundle;

import kk.dialogs.LoadingDialog;

public abstract class StringUtils {

    public static void setDialogArguments(final String key, final String value, final String flagKey, final boolean flag, final LoadingDialog loadingDialog) {
        final Bundle arguments = new Bundle();
        // If key equals flagKey, the boolean replaces the string in the Bundle.
        arguments.putString(key, value);
        arguments.putBoolean(flagKey, flag);
        loadingDialog.setArguments(arguments);
    }

    /**
     * A null argument becomes the text null, so concat("result :: ", null) gives "result :: null".
     */
    public static String concat(final String s, final String s2) {
        return s + s2;
    }

    public static String concat3(final String s, final String s2, final String s3) {
        return s + s2 + s3;
    }
}
