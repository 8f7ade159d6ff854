package com.albedor.android.mbanking.base.wizard.model;

/**
 * The main interface to be implemented by all wizard models.
 */
public interface IWizardModel {

   /**
    * @return Whether the model presents a valid state.
    */
   boolean isValid();

   /**
    * Clears the data set in the model.
    */
   void clearModel();
}
