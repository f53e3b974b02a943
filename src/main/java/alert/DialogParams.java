/*
 * Carries every value an AlertBuilder reads in create. All fields but context can be changed, and
 * a null text, listener or items array means that part is left out of the dialog.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an AlertBuilder collects before it creates the dialog.
 */
public final class DialogParams {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String[] items;
    public DialogInterface.OnClickListener itemsListener;
    public boolean singleChoice;
    /**
     * The default of -1 is outside every list index.
     */
    public int checkedItem = -1;
    public boolean cancelable = true;
    public View view;

    public DialogParams(Context context) {
        this.context = context;
    }
}
