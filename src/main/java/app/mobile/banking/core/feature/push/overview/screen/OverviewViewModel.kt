package app.mobile.banking.core.feature.push.overview.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the notification settings screen shares with its tabs: whether the notification settings
 * are to be shown.
 */
class OverviewViewModel : ViewModel() {

    private val shouldShow = MutableLiveData<Boolean>()

    fun getShouldShow(): LiveData<Boolean> = shouldShow

    fun setShouldShow(show: Boolean) {
        shouldShow.value = show
    }
}
