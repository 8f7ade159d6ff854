/*
 * Holds one portfolio section: a title, preformatted amount text, an optional total model and a
 * private copy of its category models, plus collapse flags. Like AssetsCategoriesModel, it fixes
 * count at construction and lets only isExpanded change afterwards. The category models nest
 * inside it, and AssetsAdapterModel rows refer back to it.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import java.util.ArrayList;
import java.util.List;

public class AssetsPortfolioModel {
	private String assetsPortfolioTitle;
	private String assetPortfolioAmountAndCurrency;
	private AssetsTotalModel assetsTotalModel;
	private List<AssetsCategoriesModel> assetsPortfolioItems;
	private boolean isExpanded;
	private boolean canCollapse;
	private boolean showArrow;
	private int count;

	/**
	 * Portfolios start expanded by default, unlike categories.
	 */
	public AssetsPortfolioModel(String title, String assetAmountAndCurrency, 
			List<AssetsCategoriesModel> assetsPortfolioCategories, AssetsTotalModel assetsTotalModel, 
			boolean canCollapse, boolean shouldShowArrow) {
		this(title, assetAmountAndCurrency, assetsPortfolioCategories, assetsTotalModel,
				canCollapse, shouldShowArrow, true);
	}

	
	public AssetsPortfolioModel(String title, String assetAmountAndCurrency, 
			List<AssetsCategoriesModel> assetsPortfolioCategories, AssetsTotalModel assetsTotalModel,
			boolean canCollapse, boolean shouldShowArrow, boolean isExpanded) {
		super();
		this.assetsPortfolioTitle = title;
		this.assetPortfolioAmountAndCurrency = assetAmountAndCurrency;
		// A null category list leaves an empty list and count 0; otherwise count is the copied
		// size, so four categories give 4, and later edits through getAssetsPortfolioCategories do
		// not change it.
		this.assetsPortfolioItems = new ArrayList<AssetsCategoriesModel>();
		this.assetsTotalModel = assetsTotalModel;
		this.count = 0;
		if(null != assetsPortfolioCategories) {
			this.assetsPortfolioItems.addAll(assetsPortfolioCategories);
			this.count = this.assetsPortfolioItems.size();
		}
		this.canCollapse = canCollapse;
		this.showArrow = shouldShowArrow;
		this.isExpanded = isExpanded;
	}
	

	public boolean canCollapse() {
		return canCollapse;
	}

	
	public int count() { 
		return count;
	}

	
	public String getAssetPortfolioAmountAndCurrency() {
		return assetPortfolioAmountAndCurrency;
	}
	
	
	public List<AssetsCategoriesModel> getAssetsPortfolioCategories() {
		return assetsPortfolioItems;
	}

	public String getAssetsPortfolioTitle() {
		return assetsPortfolioTitle;
	}

    public AssetsTotalModel getAssetsTotalModel() {
        return assetsTotalModel;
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
