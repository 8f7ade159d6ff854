package com.albedor.android.mbanking.base.feature.model;

/**
 * Kinds of date sections in booking and payment lists: one day, or the rows without a date.
 */
public enum DateSectionType {
	day, other
}
