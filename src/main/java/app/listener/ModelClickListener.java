package app.listener;

import android.view.View;

import app.status.ui.CardViewHolder;
import app.status.ui.StatusAdapter;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

/**
 * A tap on a saved item: kind 2 on the card opens it, kind 1 on the delete button deletes it.
 */
public final class ModelClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final StatusModel model;

    public ModelClickListener(Object target, int kind, StatusModel model) {
        this.target = target;
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((CardViewHolder) target).adapter.listener.onStatusClick(model);
        } else {
            ((StatusAdapter) target).listener.onStatusLongClick(model);
        }
    }
}
