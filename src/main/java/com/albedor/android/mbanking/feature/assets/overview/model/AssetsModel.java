/*
 * Wraps either an Account or a Depot, chosen by constructor, and turns it into display texts for
 * an asset row. Each public getter branches on type and falls back to "", an empty
 * AccessibilityText, 0 or true when the wrapped object is missing, so callers need no null checks.
 * The AccessibilityText results pair what is shown with what a screen reader speaks.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import android.content.Context;

import com.amazonaws.mobileconnectors.pinpoint.internal.core.util.StringUtil;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.assets.model.Account;
import com.albedor.android.mbanking.feature.assets.model.Depot;

import app.mobile.banking.core.StringIds;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import app.config.AccessibilityTextHelper;
import app.config.DateUtils;
import app.config.TextHelper;
import app.banking.mobile.shared.common.date.DateConverter;

import java.util.Date;

public class AssetsModel {
	public enum ModelType {
		ACCOUNT,
		DEPOT
	}
	
	private Account account;
	private Depot depot;
	private ModelType type;
	
	
	/**
	 * Only the field matching type is set; the other stays null.
	 */
	public AssetsModel(Account account) {
		super();
		this.account = account;
		this.type = ModelType.ACCOUNT;
	}
	
	
	public AssetsModel(Depot depot) {
		super();
		this.depot = depot;
		this.type = ModelType.DEPOT;
	}
	
	
	/**
	 * Shows the account number, or the IBAN when IBAN display is on and the account has one,
	 * spelling that same value for the spoken text so both always match.
	 */
	private AccessibilityText getAccountDescription() {
		String accountNumber = this.account.getAccount();
		String spokenAccountNumber = AccessibilityTextHelper.
				spellAccountNumber(this.account.getAccount());
		
		if(DepotTextFormatter.isIbanDisplayEnabled()
				&& !StringUtil.isNullOrEmpty(this.account.getIban())) {
			// IBAN
			accountNumber = this.account.getIban();
			spokenAccountNumber = AccessibilityTextHelper.
					spellAccountNumber(this.account.getIban());
		}
		return new AccessibilityText(accountNumber, spokenAccountNumber);
	}
	
	
	private AccessibilityText getDepotsDescription() {
		String assetNumber = this.depot.getDepot();
		String spokenAssetNumber = AccessibilityTextHelper.
				spellAccountNumber(this.depot.getDepot());
		return new AccessibilityText(assetNumber, spokenAssetNumber);
	}

	
	public Account getAccount() {
		return account;
	}
	
	
	/**
	 * An account-type model never falls back to the depot; a depot-type model reads only the
	 * depot.
	 */
	public AccessibilityText getAssetDescription() {
		if(ModelType.ACCOUNT == type) {
			return null == account ? new AccessibilityText(""): getAccountDescription();
		}
		
		return null == depot ? new AccessibilityText(""): getDepotsDescription();
	}
	
	
	/**
	 * Without permissions no title is built; otherwise the formatter combines the account type or
	 * the depot description with a permission label taken from the matching permission list.
	 */
	public AccessibilityText getAssetTitle( PermissionAndDefaultResponse permissions) {
		if(null == permissions) {
			return new AccessibilityText("");
		}
		
		if(ModelType.ACCOUNT == type && null != account) {
			String title = DepotTextFormatter.formatAssetTitle(account.getType(),
			        DepotTextFormatter.getAccountPermissionLabel(account, 
	                        permissions.getAccountPermissions()));
			
			return new AccessibilityText(title);
		}
		
		// Reached for depot models and for account models whose account is null, in which case
		// depot is null too and "" follows.
		if(null != depot) {
			String title = DepotTextFormatter.formatAssetTitle(depot.getDescription(),
					DepotTextFormatter.getDepotPermissionLabel(depot, permissions.getDepotPermissions()));
			return new AccessibilityText(title);
		}
		
		return new AccessibilityText("");
	}

	
	/**
	 * Builds the signed amount text, so sign NEGATIVE with a formatted amount of "1.234,56" gives
	 * "-1.234,56"; any other sign, null included, adds nothing.
	 */
	public String getBalance() {
		AmountAndCurrency amount = null;
		if(ModelType.ACCOUNT == type) {
			amount = null != account ? account.getBalance(): null;
		} else {
			amount = null != depot ? depot.getAmount(): null;
		}
		
		if(null == amount) {
			return "";
		}
		
		String formattedAmount = amount.getFormattedAmount();
		StringBuilder sb = new StringBuilder();
		if ("NEGATIVE".equals(amount.getSign())) {
			sb.append("-");
		}
		sb.append(formattedAmount);
		
		return sb.toString();
	}
	
	
	/**
	 * Reads the same amount as getBalance and returns "" when it is missing; otherwise it passes
	 * defaultCurrencyText through to the amount's currency formatting.
	 */
	public String getCurrency(String defaultCurrencyText) {
		AmountAndCurrency amount = null;
		if(ModelType.ACCOUNT == type) {
			amount = null != account ? account.getBalance(): null;
		} else {
			amount = null != depot ? depot.getAmount(): null;
		}
		
		if(null == amount) {
			return "";
		}
		
		String currency = amount.getFormattedCurrency(defaultCurrencyText);
		return currency;
	}


    public Depot getDepot() {
        return depot;
    }

	
	/**
	 * The date is today's, not one taken from the account or depot; the shown text puts the
	 * internal date string into the assetsBalanceDate string, and the spoken text puts the
	 * localized dotted date there.
	 */
	public AccessibilityText getDescriptiveBalanceDate(final Context context) {
	    if(null == context) {
	        return new AccessibilityText("");
        }
	    
	    String internalDateText = DateConverter.formatDate(new Date(),
				(byte) 41);

		String usesDate = DateUtils.localizeDottedDate(internalDateText);
		String descriptionDate = TextHelper.getFormattedString(context, 
				StringIds.assetsBalanceDate, 
				internalDateText);
        String accessibilityDate = TextHelper.getFormattedString(context, 
				StringIds.assetsBalanceDate, 
				usesDate);
		return new AccessibilityText(descriptionDate, accessibilityDate);
	}

	
	public int getEntryCount() {
		if(ModelType.ACCOUNT == type) {
			return null != account ? account.getEntryCount(): 0;
		}
		
		return null != depot ? depot.getEntryCount(): 0;
	}
	
	
	public ModelType getType() {
		return type;
	}
	
	
	public boolean isAccount() {
		return ModelType.ACCOUNT == type;
	}
	
	
	/**
	 * Only an account-type model with an account can be unauthorized; depots and missing accounts
	 * count as authorized.
	 */
	public boolean isAuthorized() {
		if(ModelType.ACCOUNT == type && null != account) {
			return account.isAuthorized();
		}
		
		return true;
	}


	public boolean isDepot() {
		return ModelType.DEPOT == type;
	}
}
