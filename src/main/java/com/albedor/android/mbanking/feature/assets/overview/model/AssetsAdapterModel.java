/*
 * Wraps one row of the assets overview list. Each constructor fills only the models its row kind
 * needs, nulls the rest and fixes modelType, so a reader switches on getModelType and calls only
 * the getters that row kind sets. Every row keeps its portfolio, while the category, account and
 * total models are null outside their own kinds.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

public class AssetsAdapterModel {

	private AssetsPortfolioModel portfolioModel;
	private AssetsCategoriesModel categoriesModel;
	private AssetsAccountModel accountModel;

    private AssetsTotalModel totalModel;
	// row type: 0 portfolio, 1 category, 2 account, 6 total
	private int modelType;
	
	public AssetsAdapterModel(AssetsPortfolioModel portfolioModel) {
		super();
		this.portfolioModel = portfolioModel;
		this.categoriesModel = null;
		this.accountModel = null;
        this.totalModel = null;
		this.modelType = 0;
	}

	public AssetsAdapterModel(AssetsPortfolioModel portfolioModel, AssetsCategoriesModel categoriesModel) {
		super();
		this.portfolioModel = portfolioModel;
		this.categoriesModel = categoriesModel;
		this.accountModel = null;
        this.totalModel = null;
		this.modelType = 1;
	}
	
	public AssetsAdapterModel(AssetsPortfolioModel portfolioModel, AssetsCategoriesModel categoriesModel, AssetsAccountModel accountModel) {
		super();
		this.portfolioModel = portfolioModel;
		this.categoriesModel = categoriesModel;
		this.accountModel = accountModel;
        this.totalModel = null;
		this.modelType = 2;
	}

    /**
     * This constructor and the two-argument category constructor differ only in the type of the
     * second parameter, so a bare null second argument does not compile; cast it to pick one.
     */
    public AssetsAdapterModel(AssetsPortfolioModel portfolioModel, AssetsTotalModel model) {
        super();
        this.portfolioModel = portfolioModel;
        this.categoriesModel = null;
        this.accountModel = null;
        this.totalModel = model;
        this.modelType = 6;
    }

    public AssetsAccountModel getAccountModel() {
		return accountModel;
	}

	public AssetsCategoriesModel getCategoriesModel() {
		return categoriesModel;
	}

	public int getModelType() {
		return modelType;
	}

	public AssetsPortfolioModel getPortfolioModel() {
		return portfolioModel;
	}

    public AssetsTotalModel getTotalModel() { return totalModel; }
}
