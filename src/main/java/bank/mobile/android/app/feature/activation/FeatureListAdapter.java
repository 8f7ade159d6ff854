/*
 * Supplies the welcome screen's feature tiles to a RecyclerView. Each row is a WelcomeListItemView
 * created in code, so there is only one view type. On bind, the title is resolved as the name of a
 * string resource, and a click invokes the Kotlin callback with the feature's id. The list is used
 * as given, so getItemCount reflects whatever is in it at that moment.
 */
package bank.mobile.android.app.feature.activation;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.FeatureInfo;
import com.albedor.android.mbanking.feature.activation.view.WelcomeListItemView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The feature tiles of the welcome screen. A feature's title names its string resource; a click
 * opens the feature.
 */
public class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.ViewHolder> {

    private final Context context;
    private final List<FeatureInfo> features;
    /**
     * Receives the clicked feature's id; its Unit result is ignored.
     */
    private final Function1<String, Unit> onFeatureClicked;

    public FeatureListAdapter(Context context, List<FeatureInfo> features, Function1<String, Unit> onFeatureClicked) {
        this.context = context;
        this.features = features;
        this.onFeatureClicked = onFeatureClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and no attribute set is passed.
        return new ViewHolder(new WelcomeListItemView(context, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FeatureInfo feature = features.get(position);
        // A feature without a title falls back to its id as the resource name.
        final String title = feature.getTitle() != null ? feature.getTitle() : feature.getId();
        // getIdentifier returns 0 when no string resource has that name.
        final int titleRes = context.getResources().getIdentifier(title, "string", context.getPackageName());
        // A title "payments" shows the text of R.string.payments if it exists, otherwise the raw
        // word "payments".
        holder.view.setTileContent(titleRes != 0 ? context.getString(titleRes) : title, 0);
        // Each bind replaces the click listener, so a recycled view always opens the feature it
        // currently shows.
        holder.view.setOnClickListener(view -> onFeatureClicked.invoke(feature.getId()));
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final WelcomeListItemView view;

        ViewHolder(WelcomeListItemView view) {
            super(view);
            this.view = view;
        }
    }
}
