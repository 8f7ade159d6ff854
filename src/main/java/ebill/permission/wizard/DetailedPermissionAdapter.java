/*
 * Extends the permission checkbox list to a four-value row layout and fills each corner from the
 * item's accessibility texts, with a content description for screen readers.
 */
package ebill.permission.wizard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.listitems.BaseListItem;
import app.listitems.ListItem2;

import java.util.List;

public class DetailedPermissionAdapter extends PermissionListAdapter {

    public DetailedPermissionAdapter(Context context, List<ListItem2> listItems, OnItemCheckedListener listener) {
        super(context, listItems, listener);
    }

    @Override
    public void bindTitle(View contentView, BaseListItem item) {
        // The base getView inflates getLayoutResId before it calls bindTitle, so these four IDs
        // are looked up in the detailed layout returned below.
        TextView topLeft = (TextView) contentView.findViewById(ViewIds.topLeftValue);
        TextView topRight = (TextView) contentView.findViewById(ViewIds.topRightValue);
        TextView bottomLeft = (TextView) contentView.findViewById(ViewIds.bottomLeftValue);
        TextView bottomRight = (TextView) contentView.findViewById(ViewIds.bottomRightValue);

        bindAccessibilityText(topLeft, item.getTopLeft());
        bindAccessibilityText(topRight, item.getTopRight());
        bindAccessibilityText(bottomLeft, item.getBottomLeft());
        bindAccessibilityText(bottomRight, item.getBottomRight());
    }

    @Override
    public int getLayoutResId() {
        // Overrides the base single-text checkbox row. Any layout returned here must contain the
        // four corner views and the checkbox that bindItemView looks up.
        return LayoutIds.detailedCheckboxListItem;
    }

    /**
     * A field is written only when text is non-null and its text passes the StringUtils.isNotBlank check. Otherwise
     * it keeps what the inflated layout holds, content description included.
     */
    public final void bindAccessibilityText(TextView view, AccessibilityText text) {
        if (text != null && org.apache.commons.lang3.StringUtils.isNotBlank(text.getText())) {
            view.setText(text.getText());
            view.setContentDescription(text.getContentDescription());
        }
    }
}
