/*
 * Builds a RegionDataModel from a Region record, using its single country name as both title and
 * countries.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

class RegionMapper {
    fun toDtos(entities: List<Region?>): List<RegionDataModel?>? {
        return null
    }

    fun toEntities(Dtos: List<RegionDataModel?>): List<Region?>? {
        return null
    }

    fun toDto(entity: Region): RegionDataModel {
        val dataModel = RegionDataModel()
        dataModel.id = entity.cardRegiFraudId
        dataModel.title = entity.cardRegiFraudCountryName
        dataModel.countries = entity.cardRegiFraudCountryName
        dataModel.tempStartDate = entity.cardRegiFraudTempPermStart
        dataModel.tempEndDate = entity.cardRegiFraudTempPermEnd
        dataModel.cardId = entity.cardId
        // Editing permission comes from the global permission flag.
        dataModel.setRegionChangingAllowed(entity.isCardRegiFraudGlobalPermAllowed)

        // Temporary permission wins: isRegionTempAllowed true gives TEMPORARY_ACTIVE even when
        // isRegionAllowed is false. Otherwise isRegionAllowed picks ACTIVE or BLOCKED.
        if (entity.isRegionTempAllowed) dataModel.state = BlockingState.TEMPORARY_ACTIVE
        else {
            if (entity.isRegionAllowed) dataModel.state = BlockingState.ACTIVE
            else
                dataModel.state = BlockingState.BLOCKED
        }

        return dataModel
    }

    fun toEntity(dto: RegionDataModel): Region? {
        return null
    }
}
