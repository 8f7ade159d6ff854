package com.albedor.android.mbanking.base.feature.model;

/**
 * Decides at runtime whether a feature is shown.
 */
public interface DisplayCondition {

    boolean checkVisibility();
}
