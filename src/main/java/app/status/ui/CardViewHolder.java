package app.status.ui;

import app.binding.ContainerBinding;

import recycler.RecyclerViewHolder;

import com.google.android.material.card.MaterialCardView;

/**
 * Pairs one card's view binding with its adapter. The binding root must be a MaterialCardView.
 */
public final class CardViewHolder extends RecyclerViewHolder {
    public final StatusAdapter adapter;

    public final ContainerBinding binding;

    public CardViewHolder(StatusAdapter adapter, ContainerBinding binding)
    {
        super((MaterialCardView) binding.rootGroup);
        this.adapter = adapter;
        this.binding = binding;
    }

}
