package com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model

/**
 * Category of a topic account; none of its fields is read yet.
 */
class Category
