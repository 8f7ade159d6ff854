package com.albedor.android.mbanking.base.wizard.model;

/**
 * A model for the data within the transfer confirmation step.
 */
public class TransferSubmitModel implements IWizardModel {

   @Override
   public boolean isValid() {
      // This step holds no data, so it is always valid and clearing does nothing.
      return true;
   }

   @Override
   public void clearModel() {
   }
}
