package app.base.config.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Helpers for live data.
 */
object LiveDataUtils {

    /**
     * Sets the live data's value again, so observers see a change made inside the held object.
     */
    @JvmStatic
    fun <T> notifyObservers(liveData: MutableLiveData<T>) {
        liveData.value = liveData.value
    }
}
