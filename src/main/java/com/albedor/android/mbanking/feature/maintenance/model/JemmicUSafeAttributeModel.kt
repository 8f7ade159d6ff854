/*
 * Holds the title, text and locale of one Jemmic USafe message.
 */
package com.albedor.android.mbanking.feature.maintenance.model

class JemmicUSafeAttributeModel (
	val title: String,
	val text: String,
	val locale: String
)
