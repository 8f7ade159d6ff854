package com.albedor.android.mbanking.base.feature.model;

/**
 * Allows resolving string reference ids to titles.
 */
public interface TitleResolver {

    /**
     * Resolves the string reference id to a title.
     *
     * @param stringRefId reference id for a given string
     * @return the resolved title
     */
    String resolveTitle(String stringRefId);
}
