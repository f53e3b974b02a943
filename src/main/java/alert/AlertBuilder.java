/*
 * Gathers dialog settings in one DialogParams and turns them into an AppAlertDialog when create is
 * called. Callers fill params, directly or through setView, before calling create. Title, message
 * and each button are applied only when their text is non-null, and an items array replaces any
 * custom view with a generated ListView. params is not cleared by create, so a second create reads
 * the same values and builds another dialog.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Collects a title, message, buttons, a custom view or a single-choice list in params and
 * creates an AppAlertDialog from them.
 */
public class AlertBuilder {
    public final DialogParams params;
    public final int themeResId;

    /**
     * Passes theme 0, which leaves the choice of theme to AlertDialog.
     */
    public AlertBuilder(Context context) {
        this(context, 0);
    }

    public AlertBuilder(Context context, int themeResId) {
        this.params = new DialogParams(context);
        this.themeResId = themeResId;
    }

    public AlertBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public AppAlertDialog create() {
        DialogParams p = params;
        // p is a shorter alias for params; the item click lambda also captures it.
        AppAlertDialog dialog = new AppAlertDialog(p.context, themeResId);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        View view = p.view;
        if (p.items != null) {
            // The list takes the custom view's place; a tap reports its index to itemsListener.
            ListView list = new ListView(p.context);
            list.setAdapter(new ArrayAdapter<>(p.context, p.singleChoice
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, p.items));
            if (p.singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(p.checkedItem, true);
            }
            // itemsListener is read at tap time, so a listener set after create still gets taps;
            // it receives the dialog and the row position, for example 2 for the third row.
            list.setOnItemClickListener((parent, item, position, id) -> {
                if (p.itemsListener != null) {
                    p.itemsListener.onClick(dialog, position);
                }
            });
            view = list;
        }
        // With neither items nor a custom view set, the dialog gets no view at all.
        if (view != null) {
            dialog.setView(view);
        }
        // cancelable defaults to true, so the dialog can be cancelled with back unless a caller
        // clears it.
        dialog.setCancelable(p.cancelable);
        return dialog;
    }
}
