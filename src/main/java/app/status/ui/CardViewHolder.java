/*
 * Pairs a card row's inflated binding with its owning StatusAdapter, and hands the binding's root
 * card to the base holder as the item view.
 */
package app.status.ui;

import app.binding.ItemStatusSaveBinding;

import recycler.RecyclerViewHolder;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerViewHolder {
    public final StatusAdapter adapter;

    public final ItemStatusSaveBinding binding;

    public CardViewHolder(StatusAdapter adapter, ItemStatusSaveBinding binding)
    {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

}
