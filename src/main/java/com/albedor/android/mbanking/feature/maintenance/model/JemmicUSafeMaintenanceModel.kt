/*
 * Raw Jemmic USafe entry with unparsed validity strings; its mutable id is filled in during
 * conversion when missing.
 */
package com.albedor.android.mbanking.feature.maintenance.model

class JemmicUSafeMaintenanceModel (
	var id: String?,
	val valid_from: String,
	val valid_to: String,
	val component: String,
	val operational_status: String,
	val message: JemmicUSafeAttributeModel
)
