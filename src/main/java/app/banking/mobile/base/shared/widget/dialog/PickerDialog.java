package app.banking.mobile.base.shared.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that lets the user pick one item of a list, each shown by its text.
 */
public class PickerDialog<T> {

    /**
     * Receives the position of the picked item; the second and third positions are always 0.
     */
    public interface Listener {
        void onSelected(int option1, int option2, int option3);
    }

    private final Context context;
    private List<T> items = new ArrayList<>();
    private int selectedIndex;
    private boolean cyclic;
    private Listener listener;

    public PickerDialog(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Whether the list wraps around; a plain list does not.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selectedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelected(which, 0, 0);
                    }
                })
                .show();
    }
}
