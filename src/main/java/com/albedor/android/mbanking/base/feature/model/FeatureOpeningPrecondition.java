package com.albedor.android.mbanking.base.feature.model;

import android.app.Activity;

/**
 * A condition that must hold before a feature opens, with the error shown when it does not.
 */
public interface FeatureOpeningPrecondition {

    boolean isPreconditionSatisfied();

    void displayPreconditionError(Activity context, boolean finishCurrentActivity);
}
