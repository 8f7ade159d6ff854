package app.mobile.banking.core.feature.push.overview.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the notification settings screen shares with its tabs: whether the topics tab shows its
 * info message (no channel is enabled).
 */
class OverviewViewModel : ViewModel() {

    private val shouldShow = MutableLiveData<Boolean>()

    fun infoMessageVisible(): LiveData<Boolean> = shouldShow

    fun setShouldShow(show: Boolean) {
        shouldShow.value = show
    }
}
