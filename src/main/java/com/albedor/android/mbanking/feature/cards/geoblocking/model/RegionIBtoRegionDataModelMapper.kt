/*
 * Converts a single region between RegionIB and RegionDataModel, with the country list passing
 * through its joined-string form.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

class RegionIBtoRegionDataModelMapper {
    fun toDtos(entities: List<RegionIB?>): List<RegionDataModel?>? {
        return null
    }

    fun toEntities(regionDataModels: List<RegionDataModel?>): List<RegionIB?>? {
        return null
    }

    fun toDto(entity: RegionIB): RegionDataModel {
        val dataModel = RegionDataModel()
        dataModel.id = entity.id
        dataModel.title = entity.description
        dataModel.countries = entity.getCountriesFormatted()
        dataModel.signature = entity.signature
        // Every region mapped from RegionIB is marked editable.
        dataModel.setRegionChangingAllowed(true)
        dataModel.state = entity.state
        // Range strings are copied as they are, bypassing the Date setters. Without a range, both
        // dates stay null.
        entity.temporaryActivationTimeRange?.let {
            dataModel.tempStartDate = it.from
            dataModel.tempEndDate = it.to
        }

        return dataModel
    }

    fun toEntity(dto: RegionDataModel): RegionIB {
        val regionIB = RegionIB()
        regionIB.id = dto.id
        regionIB.description = dto.title
        // countries must be non-null, and setCountries splits it back into Country objects.
        regionIB.setCountries(dto.countries!!)
        regionIB.signature = dto.signature
        regionIB.state = dto.state

        // A range is created only when both dates are set, so a single date is dropped.
        if (dto.tempStartDate != null && dto.tempEndDate != null) {
            regionIB.temporaryActivationTimeRange =
                TemporaryActivationTimeRange(dto.tempStartDate, dto.tempEndDate)
        }

        return regionIB
    }
}
