package com.albedor.android.mbanking.feature.cards.geoblocking.region_details;

import com.albedor.android.mbanking.feature.cards.geoblocking.model.BlockingState;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.Region;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionDataModel;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionIB;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionIBtoRegionDataModelMapper;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionMapper;

import app.config.DateUtils;
import lib.common.text.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * This class represents a Model or Data Transfer Object (DTO) which is used for transportation
 * between the different layers or layer boundaries of the application and depicts the [aggregated]
 * information of REST DTO(s) to be prepared for use in the {@link CardsGeoBlockingRegionActivity}
 * UI and logic.
 *
 * @implNote The object holds an internal association to a {@link RegionDataModel}.
 * @see RegionIBtoRegionDataModelMapper
 */
public class CardsGeoBlockingRegionDataModel implements Serializable {

	// Fields
	private final RegionDataModel regionModel;
	/**
	 * True only when the region state is ACTIVE.
	 */
	private final boolean         allowed;
	private final boolean         allowTemporally;
	private       Date            allowTemporallyStartDate;
	private       Date            allowTemporallyEndDate;

	/**
	 * Constructor.
	 *
	 * @param regionIB
	 * 		the region DTO.
	 */
	public CardsGeoBlockingRegionDataModel(final RegionIB regionIB) {
		// From RegionIB, the temporary allowance covers BLOCKED with both temp dates, as well as
		// TEMPORARY_ACTIVE.
		this.regionModel = new RegionIBtoRegionDataModelMapper()
			.toDto(regionIB);
		allowed = regionModel.getState() == BlockingState.ACTIVE;
		allowTemporally = isBlockedWithDatesOrTempActive();
		setupAllowTemporallyDates(regionModel);
	}

	/**
	 * Constructor.
	 *
	 * @param region
	 * 		the region DTO.
	 */
	public CardsGeoBlockingRegionDataModel(final Region region) {
		// From Region, only TEMPORARY_ACTIVE counts as temporary allowance. BLOCKED with dates
		// does not count here.
		this.regionModel = new RegionMapper().toDto(region);
		allowed = regionModel
			.getState() == BlockingState.ACTIVE;
		allowTemporally = regionModel
			.getState() == BlockingState.TEMPORARY_ACTIVE;
		setupAllowTemporallyDates(regionModel);
	}

	/**
	 * Constructor without an underlying region.
	 */
	public CardsGeoBlockingRegionDataModel(
		final boolean allowed,
		final boolean allowTemporally,
		final Date allowTemporallyStartDate,
		final Date allowTemporallyEndDate) {
		// regionModel stays null, so any getter that reads regionModel must not be called on an
		// instance built this way.
		this.regionModel = null;
		this.allowed = allowed;
		this.allowTemporally = allowTemporally;
		this.allowTemporallyStartDate = allowTemporallyStartDate;
		this.allowTemporallyEndDate = allowTemporallyEndDate;
	}

	/**
	 * Returns {@code true} if the state of the region can be considered to define the
	 * "activation" state of the temporarily limitation of the region.
	 *
	 * @return {@code true} if state of the region indicates "temporarily active".
	 */
	private boolean isBlockedWithDatesOrTempActive() {
		// && binds tighter than ||. For example, BLOCKED with a start but no end date gives false,
		// while TEMPORARY_ACTIVE gives true whatever the dates are.
		return regionModel.getState() == BlockingState.BLOCKED
			&& regionModel.getTempStartDate() != null
			&& regionModel.getTempEndDate() != null
			|| regionModel.getState() == BlockingState.TEMPORARY_ACTIVE;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares only the two flags and the two dates; regionModel is not part of equality.
		final CardsGeoBlockingRegionDataModel that = (CardsGeoBlockingRegionDataModel) obj;
		if (isAllowed() != that.isAllowed()) {
			return false;
		}
		if (isAllowedTemporally() != that.isAllowedTemporally()) {
			return false;
		}
		return !DateUtils.isStartOrEndChanged(
			getAllowTemporallyStartDate(),
			that.getAllowTemporallyStartDate(),
			getAllowTemporallyEndDate(),
			that.getAllowTemporallyEndDate());
	}

	public Date getAllowTemporallyEndDate() {
		return allowTemporallyEndDate;
	}

	public Date getAllowTemporallyStartDate() {
		return allowTemporallyStartDate;
	}

	public String getCardId() {
		return regionModel.getCardId();
	}

	public String getCardRegiFraudId() {
		return regionModel.getId();
	}

	/**
	 * Null countries become an empty string, so shouldShowRegionCountries returns false for them.
	 */
	public String getRegionCountries() {
		return regionModel.getCountries() == null
			? ""
			: regionModel.getCountries();
	}

	public RegionDataModel getRegionModel() {
		return regionModel;
	}

	public String getRegionTimeLimitEnd(final Locale locale) {
		return allowTemporallyEndDate == null
			? ""
			: DateUtils.formatWeekdayDate(allowTemporallyEndDate, locale);
	}

	public String getRegionTimeLimitStart(final Locale locale) {
		return allowTemporallyStartDate == null
			? ""
			: DateUtils.formatWeekdayDate(allowTemporallyStartDate, locale);
	}

	public String getRegionTitle() {
		return regionModel.getTitle() == null
			? ""
			: regionModel.getTitle();
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			allowed,
			allowTemporally,
			allowTemporallyStartDate,
			allowTemporallyEndDate
		);
	}

	public boolean isAllowed() {
		return allowed;
	}

	public boolean isAllowedTemporally() {
		return allowTemporally;
	}

	public boolean isRegionEditingAllowed() {
		return regionModel.isRegionEditingAllowed();
	}

	public boolean isRegionSwitchOn() {
		// The switch shows on when the region is allowed permanently or temporarily.
		return allowed || allowTemporally;
	}

	public boolean isRegionTimeLimitActive() {
		return allowTemporally;
	}

	/**
	 * A date missing from the region clears the field, so calling this again drops earlier dates.
	 */
	public void setupAllowTemporallyDates(final RegionDataModel region) {

		if (StringUtils.isNotEmpty(region.getTempStartDate())) {
			allowTemporallyStartDate = DateUtils.parseIsoDate(region.getTempStartDate());
		} else {
			allowTemporallyStartDate = null;
		}

		if (StringUtils.isNotEmpty(region.getTempEndDate())) {
			allowTemporallyEndDate = DateUtils.parseIsoDate(region.getTempEndDate());
		} else {
			allowTemporallyEndDate = null;
		}
	}

	public boolean shouldShowRegionCountries() {
		return StringUtils.isNotEmpty(getRegionCountries());
	}
}
