package app.shared.banking.main.base.feature.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;

import app.R;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;

import java.util.List;
import java.util.Map;

/**
 * Menu of a feature's sub-features: per section its title, then the titles of its enabled
 * features, each with its badge count.
 */
public class SubFeatureMenu extends LinearLayout {

    /**
     * Told which feature of the menu was tapped.
     */
    public interface OnFeatureClickListener {
        void onFeatureClicked(FeatureInfo featureInfo);
    }

    private OnFeatureClickListener onFeatureClickListener;

    public SubFeatureMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param subFeatures the features by the string id of their section's title
     */
    public void setSubFeatures(Map<Integer, List<FeatureInfo>> subFeatures) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Map.Entry<Integer, List<FeatureInfo>> section : subFeatures.entrySet()) {
            TextView header = (TextView) inflater.inflate(R.layout.sub_feature_header, this, false);
            header.setText(section.getKey());
            addView(header);
            for (FeatureInfo featureInfo : section.getValue()) {
                if (featureInfo.isEnabled()) {
                    View item = inflater.inflate(R.layout.sub_feature_item, this, false);
                    ((TextView) item.findViewById(R.id.sub_feature_title)).setText(getTitle(featureInfo));
                    SessionCounters.showBadge(item.findViewById(R.id.sub_feature_badge), featureInfo.getId());
                    if (onFeatureClickListener != null) {
                        item.setOnClickListener(view -> onFeatureClickListener.onFeatureClicked(featureInfo));
                    }
                    addView(item);
                }
            }
        }
    }

    public void setOnFeatureClickListener(OnFeatureClickListener onFeatureClickListener) {
        this.onFeatureClickListener = onFeatureClickListener;
    }

    /**
     * The configured title of a feature is the name of a string resource.
     */
    private String getTitle(FeatureInfo featureInfo) {
        int titleId = getResources().getIdentifier(featureInfo.getTitle(), "string", getContext().getPackageName());
        return getResources().getString(titleId);
    }
}
