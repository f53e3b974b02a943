package app.status.ui;

import app.binding.ItemStatusBinding;

import recycler.RecyclerViewHolder;

import com.google.android.material.card.MaterialCardView;

/**
 * The item view is the root card in binding.root. adapter gives clicks access to the listener.
 */
public final class StatusViewHolder extends RecyclerViewHolder {
    public final StatusAdapter adapter;
    public final ItemStatusBinding binding;

    public StatusViewHolder(StatusAdapter statusAdapter, ItemStatusBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = statusAdapter;
        this.binding = binding;
    }
}
