package unnamed;

import android.os.Bundle;

import kk.dialogs.LoadingDialog;

public abstract class StringUtils {

    public static void setDialogArguments(final String s, final String s2, final String s3, final boolean b, final LoadingDialog loadingDialog) {
        final Bundle arguments = new Bundle();
        arguments.putString(s, s2);
        arguments.putBoolean(s3, b);
        loadingDialog.setArguments(arguments);
    }

    public static String concat(final String s, final String s2) {
        return s + s2;
    }

    public static String concat3(final String s, final String s2, final String s3) {
        return s + s2 + s3;
    }
}
