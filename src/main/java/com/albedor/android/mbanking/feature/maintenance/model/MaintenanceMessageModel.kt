/*
 * Holds one maintenance message in a source-neutral form and converts two feeds' message lists
 * into it. Each converter keeps only entries matching an allow-list of components or locations,
 * assigns a content-hash id where the feed gave none, decodes HTML text to plain text, parses the
 * validity strings to dates and stamps every result with one shared system time. The Jemmic path
 * derives availability by comparing a status string to a given value, while the Ergon path copies
 * its boolean and has no title. The read flag starts false and is left to callers.
 */
package com.albedor.android.mbanking.feature.maintenance.model

import android.text.Html
import app.banking.mobile.shared.common.date.DateConverter
import java.util.Calendar
import java.util.Date

/**
 * Representation class of a single maintenance message entry.
 */
class MaintenanceMessageModel(
    val messageId: String,
    val title: String? = null,
    val text: String,
    val validFrom: Date?,
    val validUntil: Date?,
    val systemAvailable: Boolean,
    val language: String,
    val components: List<String>,
    val systemTime: Date,
) {
    /**
     * Starts false on every new instance; neither converter sets it, so any read state is kept by
     * whoever updates the instance afterwards.
     */
    var read: Boolean = false

    companion object {

        /**
         * Keeps only messages whose component exactly matches an entry of jemmicComponents, in
         * input order, and maps each to one model; an empty component list yields an empty result.
         */
        fun convertJemmicToMaintenanceModel(
            jemmicUSafeMaintenanceMessages: List<JemmicUSafeMaintenanceModel>,
            jemmicComponents: List<String>,
            jemmicOperationalAttribute: String
        ): List<MaintenanceMessageModel> {
            val maintenanceMessagesList = mutableListOf<MaintenanceMessageModel>()
            // Read once per call so every message built in this call carries the same system time.
            val systemTime = Date(Calendar.getInstance().timeInMillis)
            val filteredMessages = jemmicUSafeMaintenanceMessages.filter { jemmicUSafeMaintenanceMessages ->
                jemmicComponents.any { it == jemmicUSafeMaintenanceMessages.component }
            }

            // Convert all messages into one generic maintenance model list
            for (jemmicUSafeMaintenanceMessage in filteredMessages) {

                // Writing the generated id back changes the caller's input object, so later
                // conversions of that same object skip generation.
                if (jemmicUSafeMaintenanceMessage.id.isNullOrEmpty()) {
                    jemmicUSafeMaintenanceMessage.id = generateMessageId(
                        jemmicUSafeMaintenanceMessage.message.title,
                        jemmicUSafeMaintenanceMessage.message.text,
                        jemmicUSafeMaintenanceMessage.valid_from,
                        jemmicUSafeMaintenanceMessage.valid_to,
                        jemmicUSafeMaintenanceMessage.operational_status,
                    )
                }

                // After the branch above the id is never null, so this assertion cannot throw.
                val messageId = jemmicUSafeMaintenanceMessage.id!!
                val title = getHtmlDecodedString(jemmicUSafeMaintenanceMessage.message.title)
                val text = getHtmlDecodedString(jemmicUSafeMaintenanceMessage.message.text)
                val validFrom = DateConverter.parseDate(jemmicUSafeMaintenanceMessage.valid_from, 10.toByte())
                val validUntil = DateConverter.parseDate(jemmicUSafeMaintenanceMessage.valid_to, 10.toByte())
                // Exact, case-sensitive string equality: a status of "up" counts as available only
                // when the given attribute is also "up".
                val systemAvailable = jemmicUSafeMaintenanceMessage.operational_status == jemmicOperationalAttribute
                val language = jemmicUSafeMaintenanceMessage.message.locale
                val components = listOf(jemmicUSafeMaintenanceMessage.component)

                val maintenanceMessage = MaintenanceMessageModel(
                    messageId = messageId,
                    title = title,
                    text = text,
                    validFrom = validFrom,
                    validUntil = validUntil,
                    systemAvailable = systemAvailable,
                    language = language,
                    components = components,
                    systemTime = systemTime
                )

                maintenanceMessagesList.add(maintenanceMessage)
            }

            return maintenanceMessagesList
        }

        /**
         * Same flow as the Jemmic converter, but filters on the attribute location, takes
         * availability as given and leaves the title null.
         */
        fun convertErgonToMaintenanceModel(
            ergonAirlockMessages: List<ErgonAirlockMaintenanceModel>,
            airlockLocations: List<String>,
        ): List<MaintenanceMessageModel> {
            val maintenanceMessagesList = mutableListOf<MaintenanceMessageModel>()
            val systemTime = Date(Calendar.getInstance().timeInMillis)

            val filteredMessages = ergonAirlockMessages.filter { ergonMessage ->
                airlockLocations.any { it == ergonMessage.attributes.location }
            }

            // Convert all messages into one generic maintenance model list
            for (ergonMessage in filteredMessages) {

                // The generated id is built from an empty title plus the text, the validity
                // strings and the availability rendered as "true" or "false".
                if (ergonMessage.id.isNullOrEmpty()) {
                    ergonMessage.id = generateMessageId(
                        "",
                        ergonMessage.attributes.text,
                        ergonMessage.attributes.validFrom,
                        ergonMessage.attributes.validTo,
                        ergonMessage.attributes.systemAvailable.toString(),
                    )
                }

                val messageId = ergonMessage.id!!
                val text = getHtmlDecodedString(ergonMessage.attributes.text)
                val validFrom = DateConverter.parseDate(ergonMessage.attributes.validFrom, 10.toByte())
                val validUntil = DateConverter.parseDate(ergonMessage.attributes.validTo, 10.toByte())
                val systemAvailable = ergonMessage.attributes.systemAvailable
                val language = ergonMessage.attributes.language
                val components = listOf(ergonMessage.attributes.location)

                val maintenanceMessage = MaintenanceMessageModel(
                    messageId = messageId,
                    title = null,
                    text = text,
                    validFrom = validFrom,
                    validUntil = validUntil,
                    systemAvailable = systemAvailable,
                    language = language,
                    components = components,
                    systemTime = systemTime
                )

                maintenanceMessagesList.add(maintenanceMessage)
            }

            return maintenanceMessagesList
        }

        /**
         * Generates a message id from the summed hash codes of a few characteristics of the message.
         */
        fun generateMessageId(
            title: String,
            text: String,
            validFrom: String,
            validUntil: String,
            systemAvailable: String,
        ): String {
            // Int addition wraps on overflow, so the id can be negative, such as "-42"; equal
            // field values always give the same id, while different ones may collide. For example,
            // field hashes 65, 1, 2, 3 and 4 give "75".
            return (title.hashCode() + text.hashCode() + validFrom.hashCode() + validUntil.hashCode() + systemAvailable.hashCode()).toString()
        }


        /**
         * Decodes HTML in a message into plain text.
         */
        private fun getHtmlDecodedString(html: String): String {
            // Compact mode separates block elements with single newlines, and toString drops all
            // styling spans, leaving only the characters.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString()
        }
    }
}
