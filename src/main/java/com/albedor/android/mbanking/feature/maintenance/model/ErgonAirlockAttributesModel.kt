/*
 * Plain holder for one Ergon airlock message's validity strings, text, location, language and
 * availability flag.
 */
package com.albedor.android.mbanking.feature.maintenance.model

class ErgonAirlockAttributesModel(
	val validFrom: String,
	val systemAvailable: Boolean,
	val validTo: String,
	val text: String,
	val location: String,
	val language: String
)
