package app.databinding;

import android.view.View;

/**
 * An included layout of a binding: only its root view.
 */
public class IncludedLayoutBinding {

    private final View root;

    public IncludedLayoutBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
