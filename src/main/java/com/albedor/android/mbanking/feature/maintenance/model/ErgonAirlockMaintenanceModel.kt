/*
 * Wraps Ergon airlock attributes with a mutable id that conversion fills in when it is null or
 * empty.
 */
package com.albedor.android.mbanking.feature.maintenance.model

class ErgonAirlockMaintenanceModel (
	val attributes: ErgonAirlockAttributesModel,
	var id: String?,
	val type: String
)
