package app.status.ui;

import androidx.appcompat.widget.w_2;

import recycler.RecyclerViewHolder;

import com.google.android.material.card.MaterialCardView;

/**
 * The item view is the root card in binding.a. adapter gives clicks access to the listener.
 */
public final class StatusViewHolder extends RecyclerViewHolder {
    public final StatusAdapter adapter;
    public final w_2 binding;

    public StatusViewHolder(StatusAdapter statusAdapter, w_2 binding) {
        super((MaterialCardView) binding.a);
        this.adapter = statusAdapter;
        this.binding = binding;
    }
}
