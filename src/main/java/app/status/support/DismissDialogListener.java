package app.status.support;

/**
 * Dialog click listener that only dismisses the dialog; {@code dialogId}
 * tells the call sites apart.
 */
public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    public final int dialogId;

    public DismissDialogListener(int dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Every dialogId, unknown ones included, just dismisses, and which is ignored, so the id
        // has no effect at run time.
        switch (this.dialogId) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
