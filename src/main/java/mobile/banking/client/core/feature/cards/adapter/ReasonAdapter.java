/*
 * Shows reason names as single-choice rows and tracks which row is checked. The texts are copied
 * from the reasons once in the constructor and can later be replaced one position at a time, so
 * the row count never changes. The checked row is held in selectedPosition, which starts at
 * NO_POSITION, so no row is checked at first. A tap checks the row, redraws the whole list and
 * then reports the row's position to the listener.
 */
package mobile.banking.client.core.feature.cards.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.service.model.ReasonPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons to choose one from: one checked row; a tap selects the row and tells the listener.
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {

    /**
     * Told the position of the reason the user tapped.
     */
    public interface ReasonSelectedListener {
        void onReasonSelected(int position);
    }

    /**
     * Row texts, in the same order as the reasons given to the constructor; the size of this list
     * is the item count.
     */
    private final List<String> texts = new ArrayList<>();
    private final ReasonSelectedListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ReasonAdapter(List<? extends ReasonPermission> reasons, ReasonSelectedListener listener) {
        for (ReasonPermission reason : reasons) {
            texts.add(reason.getName());
        }
        this.listener = listener;
    }

    /**
     * Shows the text instead of the reason's name in its row.
     */
    public void setReasonText(int position, String text) {
        // The position must already exist in the list, because List.set throws
        // IndexOutOfBoundsException otherwise; the caller must also request a redraw for the new
        // text to appear.
        texts.set(position, text);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the old row loses its check mark in the same pass that checks the
        // new row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
        holder.text.setText(texts.get(position));
        // Each rebind recomputes the check mark from selectedPosition, so a recycled view never
        // keeps a stale check.
        holder.text.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // read before setSelectedPosition, whose notifyDataSetChanged leaves no adapter position
            int tapped = holder.getAdapterPosition();
            setSelectedPosition(tapped);
            listener.onReasonSelected(tapped);
        });
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {

        final CheckedTextView text;

        ReasonViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
