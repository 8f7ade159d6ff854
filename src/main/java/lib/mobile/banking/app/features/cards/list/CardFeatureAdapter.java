/*
 * Shows card features as plain one-line rows and hands taps to a CardFeatureListener. The list is
 * kept as given and read on every bind and count. Each row shows the item's text, and a tap opens
 * the item's intent either for a result or plainly.
 */
package lib.mobile.banking.app.features.cards.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.cards.model.CardFeatureItem;

import java.util.List;

/**
 * The features of a card, one row each; a tap opens the feature, for a result when it has a
 * request code.
 */
public class CardFeatureAdapter extends RecyclerView.Adapter<CardFeatureAdapter.FeatureViewHolder> {

    private final List<CardFeatureItem> items;
    private final CardFeatureListener listener;

    public CardFeatureAdapter(List<CardFeatureItem> items, CardFeatureListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new FeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureViewHolder holder, int position) {
        CardFeatureItem item = items.get(position);
        holder.text.setText(item.text());
        holder.itemView.setOnClickListener(v -> {
            // A request code above zero opens the screen for a result under that code; zero or a
            // negative code opens it without one. The item is captured when the row is bound, so a
            // recycled row opens the item it was last bound to.
            if (item.requestCode() > 0) {
                listener.openFeatureForResult(item.intent(), item.requestCode());
            } else {
                listener.openFeature(item.intent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        FeatureViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
