/*
 * Holds one category row: a title, preformatted amount text and a private copy of its account
 * rows, plus flags for collapsing. isExpanded is the only field with a setter, so expansion is the
 * one state a list toggles while the rest stays fixed.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import java.util.ArrayList;
import java.util.List;

public class AssetsCategoriesModel {
	private String assetTitle;
	private String assetAmountAndCurrency;
	private List<AssetsAccountModel> assetsDisplayList;
	private boolean isExpanded;
	private boolean canCollapse;
	private boolean showArrow;
	private int count;

	/**
	 * Categories start collapsed unless the six-argument constructor says otherwise.
	 */
	public AssetsCategoriesModel(String title, String assetAmountAndCurrency,
			List<AssetsAccountModel> assetsDisplayList,
			boolean canCollapse, boolean shouldShowArrow) {
		this(title, assetAmountAndCurrency, assetsDisplayList, 
				canCollapse, shouldShowArrow, false);
	}
	
	
	public AssetsCategoriesModel(String title, String assetAmountAndCurrency,
			List<AssetsAccountModel> assetsDisplayList,
			boolean canCollapse, boolean shouldShowArrow, boolean isExpanded) {
		super();
		this.assetTitle = title;
		this.assetAmountAndCurrency = assetAmountAndCurrency;
		// Copying into a new list keeps the caller's list out of this model; a null list leaves it
		// empty with count 0, while three accounts give count 3.
		this.assetsDisplayList = new ArrayList<AssetsAccountModel>();
		this.count = 0;
		if(null != assetsDisplayList) {
			this.assetsDisplayList.addAll(assetsDisplayList);
			this.count = this.assetsDisplayList.size();
		}
		
		this.canCollapse = canCollapse;
		this.showArrow = shouldShowArrow;
		this.isExpanded = isExpanded;
	}
	
	
	public boolean canCollapse() {
		return canCollapse;
	}

	
	/**
	 * count is set once in the constructor and does not follow later changes made through
	 * getAssetsDisplayList, which returns the internal list itself.
	 */
	public int count() { 
		return count;
	}
	
	
	public String getAssetAmountAndCurrency() {
		return assetAmountAndCurrency;
	}


	public String getAssetTitle() {
		return assetTitle;
	}


	public List<AssetsAccountModel> getAssetsDisplayList() {
		return assetsDisplayList;
	}
	
	public boolean isExpanded() {
		return isExpanded;
	}

	
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	
	public boolean shouldShowCollapseArrow() {
		return showArrow;
	}
}
