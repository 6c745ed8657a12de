// Stand-in for the spots progress dialog library (not served): a plain AlertDialog with a
// loading message, themed by its style SpotsDialogDefault (stubs/res).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {
    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        setMessage("Loading...");
        setCancelable(false);
    }
}
