package app.features.documents.ui

import app.mobile.banking.core.StringIds

/**
 * Titles of the documents tabs: all documents, then the unread ones.
 */
val TAB_TITLES = arrayOf(StringIds.documents_tab_all, StringIds.documents_tab_unread)

/**
 * The document state each tab loads, in tab order.
 */
val TAB_STATES = arrayOf("ALL", "UNREAD")
