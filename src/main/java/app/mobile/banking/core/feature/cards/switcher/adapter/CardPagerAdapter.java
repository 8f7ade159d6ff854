/*
 * Feeds a list of cards to a RecyclerView with one CardImageView per card that fills its parent.
 * Views are created empty, and the image loader fills one on each bind, so a recycled view always
 * gets the content of its new card. The list is held by reference, so its owner must send the
 * notify calls after changing it.
 */
package app.mobile.banking.core.feature.cards.switcher.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.cards.card_switcher.view.CardImageView;
import com.albedor.android.mbanking.feature.cards.model.Card;

import java.util.List;

import app.mobile.banking.core.feature.cards.util.CardImageLoader;

/**
 * One page per card, each showing the card's image.
 */
public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.CardViewHolder> {

    private final List<Card> cards;
    private final CardImageLoader imageLoader;

    public CardPagerAdapter(List<Card> cards, CardImageLoader imageLoader) {
        this.cards = cards;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardImageView view = new CardImageView(parent.getContext(), null);
        // Each page fills the parent in both directions, so one card takes the whole page.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Turning on outline clipping makes the view's outline provider cut off drawing outside
        // the card's outline shape, not just shape the shadow.
        view.setClipToOutline(true);
        view.setCardOutlineProvider(view.outlineProvider);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // Called on every bind, so the loader sets up the view again even for a view reused from
        // another card.
        imageLoader.load(cards.get(position), holder.cardView);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {

        final CardImageView cardView;

        CardViewHolder(CardImageView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }
}
