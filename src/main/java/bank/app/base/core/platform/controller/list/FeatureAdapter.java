/*
 * Builds a feature list directly into a LinearLayout instead of a RecyclerView. setFeatures clears
 * the container, then for each map entry inflates a header with the section title and a row for
 * each enabled feature. Each row gets a localized title, a session badge and a click listener that
 * reports the feature to the listener.
 */
package bank.app.base.core.platform.controller.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;

import java.util.List;
import java.util.Map;

import app.R;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;
import bank.app.base.core.platform.model.FeatureInfo2;

/**
 * Fills a feature list: per section its title, then a row for each enabled feature with its badge
 * count; a click on a row goes to the listener.
 */
public class FeatureAdapter {

    public interface OnFeatureClickListener {
        void onFeatureClicked(FeatureInfo2 item);
    }

    /**
     * The views are rebuilt on every setFeatures call, so the container holds nothing except what
     * the last call added.
     */
    private final LinearLayout container;
    private final OnFeatureClickListener listener;

    public FeatureAdapter(LinearLayout container, OnFeatureClickListener listener) {
        this.container = container;
        this.listener = listener;
    }

    /**
     * @param features the features by the string id of their section's title
     */
    public void setFeatures(Map<Integer, List<FeatureInfo>> features) {
        // Clearing first means that calling this again, for example on each resume, replaces the
        // list instead of appending to it.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Sections appear in the map's iteration order. A section whose features are all disabled
        // still shows its header.
        for (Map.Entry<Integer, List<FeatureInfo>> section : features.entrySet()) {
            // Inflating with attachToRoot false applies the container's layout params without
            // adding the view; it is added explicitly below.
            TextView header = (TextView) inflater.inflate(R.layout.sub_feature_header, container, false);
            // The key is an int, so setText resolves it as a string resource id.
            header.setText(section.getKey());
            container.addView(header);
            for (FeatureInfo featureInfo : section.getValue()) {
                if (featureInfo.isEnabled()) {
                    // The wrapper is final, so the click lambda below captures the feature of this
                    // row.
                    final FeatureInfo2 item = new FeatureInfo2(featureInfo);
                    View row = inflater.inflate(R.layout.sub_feature_item, container, false);
                    ((TextView) row.findViewById(R.id.sub_feature_title)).setText(container.getResources().getIdentifier(item.getTitle(), "string",
                            container.getContext().getPackageName()));
                    // The badge count is looked up by the feature's id.
                    SessionCounters.showBadge(row.findViewById(R.id.sub_feature_badge), featureInfo.getId());
                    row.setOnClickListener(v -> listener.onFeatureClicked(item));
                    container.addView(row);
                }
            }
        }
    }
}
