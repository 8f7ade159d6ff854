/*
 * Holds the account-selection state for the wizard: a title, a flag for whether any account is
 * selected, and the permission changes to submit. updateAccountPermission toggles entries by
 * account id, and isValid needs both the flag and a non-empty list.
 */
package com.albedor.android.mbanking.feature.payments.ebills.leon.model;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for all selectable accounts.
 */

public class LeonEbillsAccountSelectionModel implements IWizardModel {

  private String titleText;

  private boolean isAnyAccountSelected;

  /**
   * clearModel empties this list in place, so a list handed to the setter is emptied for its other
   * holders too.
   */
  private List<AccountPermissions> accountPermissionsToUpdate = new ArrayList<AccountPermissions>();

  public LeonEbillsAccountSelectionModel(String title) {
    this.titleText = title;
  }

  public List<AccountPermissions> getAccountPermissionsToUpdate() {
    return accountPermissionsToUpdate;
  }

  public void setAccountPermissionsToUpdate(List<AccountPermissions> accountPermissionsToUpdate) {
    this.accountPermissionsToUpdate = accountPermissionsToUpdate;
  }

  public String getTitleText() {
    return titleText;
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public boolean isAnyAccountSelected() {
    return isAnyAccountSelected;
  }

  public void setAnyAccountSelected(boolean anyAccountSelected) {
    isAnyAccountSelected = anyAccountSelected;
  }


  @Override
  public void clearModel() {
    this.isAnyAccountSelected = false;
    this.accountPermissionsToUpdate.clear();
  }

  @Override
  public boolean isValid() {
    // The flag is set apart from the list, so both must agree; one pending permission with the
    // flag false is still invalid.
    return this.isAnyAccountSelected && this.accountPermissionsToUpdate.size() > 0;
  }

  public void updateAccountPermission(AccountPermissions permissions) {
    if (permissions == null)
      return;
    // An entry with the same account id is removed, not replaced, so passing account A twice
    // leaves the list without A; returning right after remove stops the loop before the changed
    // list is iterated again.
    for (AccountPermissions existingPermission : accountPermissionsToUpdate) {
      if (permissions.getAccountId().equals(existingPermission.getAccountId())) {
        accountPermissionsToUpdate.remove(existingPermission);
        return;
      }
    }
    accountPermissionsToUpdate.add(permissions);
  }
}
