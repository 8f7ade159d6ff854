/*
 * Holds the enable flags for a payment wizard's input field, primary button and secondary button.
 * It also holds the record's editable, partially-editable and deletable flags and a decommission
 * state. initialize copies the record flags from a PaymentDataModel, stores the DecommissionHelper
 * and derives the decommission state; updateDecommissionState can only run after that, because it
 * calls the stored helper. The query methods combine the raw flags with the decommission state, so
 * a BLOCKING state or an active info phase makes isPrimaryButtonActive false even when
 * primaryButtonEnabled is true.
 */
package com.albedor.android.mbanking.feature.payments.wizard.utils.helper;

import com.albedor.android.mbanking.feature.payments.wizard.PaymentDataModel;

import app.banking.core.main.feature.payments.wizard.decommission.helper.DecommissionHelper;

public final class PaymentWizardStateManager {
    public DecommissionHelper decommissionHelper;
    public boolean inputEnabled = true;
    public boolean primaryButtonEnabled = false;
    public boolean secondaryButtonEnabled = true;
    /**
     * Starts as NONE and is changed only by updateDecommissionState.
     */
    public DECOM_STATE decommissionState = DECOM_STATE.NONE;
    /**
     * Set from outside through setInfoPhaseActive; only isPrimaryButtonActive reads it.
     */
    public boolean infoPhaseActive = false;
    public boolean editable = true;
    public boolean partiallyEditable = false;
    public boolean deletable = false;

    public enum DECOM_STATE {
        NONE,       // -> no decommission
        INFO,       // -> info phase
        BLOCKING    // -> blocking phase - no execute allowed
    }

    /**
     * secondaryButtonEnabled is left as it is, so the secondary button keeps its current state
     * while editing is switched off.
     */
    public void disableEditing() {
        editable = false;
        primaryButtonEnabled = false;
        inputEnabled = false;
    }
    public void setPrimaryButtonEnabled(boolean primaryButtonEnabled) {
        this.primaryButtonEnabled = primaryButtonEnabled;
    }

    public DECOM_STATE getDecommissionState() {
        return decommissionState;
    }

    /**
     * Turns the secondary button off while turning the other two on.
     */
    public void enableInputAndPrimary() {
        primaryButtonEnabled = true;
        inputEnabled = true;
        secondaryButtonEnabled = false;
    }

    public void initialize(PaymentDataModel dataModel, DecommissionHelper decommissionHelper) {
        editable = dataModel.isEditable();
        partiallyEditable = dataModel.isPartiallyEditable();
        deletable = dataModel.isDeletable();
        this.decommissionHelper = decommissionHelper;
        updateDecommissionState(dataModel);
    }

    public void updateDecommissionState(PaymentDataModel dataModel) {
        // Reset first so that a model that is neither in the info phase nor blocking ends as NONE.
        // The info check runs before the blocking check, so a model for which both return true
        // ends as INFO.
        decommissionState = DECOM_STATE.NONE;
        if (decommissionHelper.isInfoPhase(dataModel)) {
            decommissionState = DECOM_STATE.INFO;
        } else if (decommissionHelper.isBlocking(dataModel)) {
            decommissionState = DECOM_STATE.BLOCKING;
        }
    }

    /**
     * Overwrites all three enable flags: input and primary follow editable || partiallyEditable,
     * and secondary follows deletable. For example editable=false, partiallyEditable=true,
     * deletable=false gives true, true, false.
     */
    public void refreshButtonStates() {

        inputEnabled = isEditableOrPartiallyEditable();
        primaryButtonEnabled = isEditableOrPartiallyEditable();
        secondaryButtonEnabled = isDeletable();
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEditableAndNotBlocked() {
        return editable && decommissionState != DECOM_STATE.BLOCKING;
    }

    public boolean isEditableOrPartiallyEditable() {
        return editable || partiallyEditable;
    }

    public boolean isEditableOrPartialAndNotBlocked() {
        return (editable || partiallyEditable) && decommissionState != DECOM_STATE.BLOCKING;
    }

    /**
     * True only when the flag is set, the state is not BLOCKING and no info phase is active. For
     * example primaryButtonEnabled=true with decommissionState=INFO and infoPhaseActive=false
     * still gives true.
     */
    public boolean isPrimaryButtonActive() {
        return primaryButtonEnabled && decommissionState != DECOM_STATE.BLOCKING && !infoPhaseActive;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public boolean isSecondaryButtonEnabled() {
        return secondaryButtonEnabled;
    }

    public void setInfoPhaseActive(boolean infoPhaseAndBlocking) {
        infoPhaseActive = infoPhaseAndBlocking;
    }

    public boolean hasAnyEnabled() {
        return inputEnabled || primaryButtonEnabled || secondaryButtonEnabled;
    }

    /**
     * True when either flag is false; only editable and deletable both true gives false.
     */
    public boolean isRestricted() {
        return !editable || !deletable;
    }
}
