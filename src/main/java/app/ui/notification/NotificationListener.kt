package app.ui.notification

/**
 * Told when the action of a notification banner is tapped.
 */
fun interface NotificationListener {
    fun onAction()
}
