package app.shared.banking.main.base.feature.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;

import app.R;

import java.util.List;
import java.util.Map;

/**
 * Menu of a feature's sub-features: per section its title, then the titles of its enabled
 * features.
 */
public class SubFeatureMenu extends LinearLayout {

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
                    TextView item = (TextView) inflater.inflate(R.layout.sub_feature_item, this, false);
                    item.setText(getTitle(featureInfo));
                    addView(item);
                }
            }
        }
    }

    /**
     * The configured title of a feature is the name of a string resource.
     */
    private String getTitle(FeatureInfo featureInfo) {
        int titleId = getResources().getIdentifier(featureInfo.getTitle(), "string", getContext().getPackageName());
        return getResources().getString(titleId);
    }
}
