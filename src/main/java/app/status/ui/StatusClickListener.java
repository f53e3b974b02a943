/*
 * Handles clicks on a status grid item for the holder and model it was built with. Action 0, set
 * on the card, forwards the model to the adapter's listener. Any other action, set on the download
 * button, calls the listener's onStatusLongClick. From its result, it shows either the downloaded
 * mark or the download button.
 */
package app.status.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStatusBinding;
import app.statussaver.StatusActionListener;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

public final class StatusClickListener implements View.OnClickListener {
    public final int action;
    public final StatusViewHolder holder;
    public final StatusModel model;

    public StatusClickListener(StatusViewHolder statusViewHolder, StatusModel statusModel, int action) {
        this.action = action;
        this.holder = statusViewHolder;
        this.model = statusModel;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        StatusModel statusModel = this.model;
        StatusViewHolder statusViewHolder = this.holder;
        switch (action) {
            case 0: {
                StatusActionListener statusActionListener = statusViewHolder.adapter.listener;
                RecyclerView recyclerView = (RecyclerView) statusViewHolder.itemView.getParent();
                // The parent RecyclerView is checked because it can be null. The click is forwarded to
                // the listener either way.
                if (recyclerView != null) {
                    recyclerView.getChildAdapterPosition(statusViewHolder.itemView);
                }
                statusActionListener.onStatusClick(statusModel);
                return;
            }
            default: {
                ItemStatusBinding binding = statusViewHolder.binding;
                // true leaves the status marked as saved, so the downloaded mark replaces the
                // button; false restores the button. Exactly one of the two stays visible,
                // matching what onBindViewHolder sets.
                if (statusViewHolder.adapter.listener.onStatusLongClick(statusModel)) {
                    binding.downloadedImage.setVisibility(View.VISIBLE);
                    binding.downloadButton.setVisibility(View.GONE);
                    return;
                } else {
                    binding.downloadButton.setVisibility(View.VISIBLE);
                    binding.downloadedImage.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }
}
