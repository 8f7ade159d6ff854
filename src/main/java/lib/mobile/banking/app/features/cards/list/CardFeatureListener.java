package lib.mobile.banking.app.features.cards.list;

import android.content.Intent;

/**
 * The screen that opens the features of a card.
 */
public interface CardFeatureListener {

    void onBlockedChanged(boolean isChecked);

    void openFeature(Intent intent);

    void openFeatureForResult(Intent intent, int requestCode);
}
