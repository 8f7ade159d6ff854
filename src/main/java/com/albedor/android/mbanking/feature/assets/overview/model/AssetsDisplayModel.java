/*
 * Holds the portfolios shown on the assets overview; the constructor copies the given list and
 * turns null into an empty one, while setPortfolioList stores its argument as given, null
 * included.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import java.util.ArrayList;
import java.util.List;

public class AssetsDisplayModel {
	private List<AssetsPortfolioModel> portfolioList;

	public AssetsDisplayModel(List<AssetsPortfolioModel> dataList) {
		portfolioList = new ArrayList<>();
		if (null != dataList) {
			portfolioList.addAll(dataList);
		}
	}

	public List<AssetsPortfolioModel> getPortfolioList() {
		return portfolioList;
	}

	public void setPortfolioList(List<AssetsPortfolioModel> portfolioList) {
		this.portfolioList = portfolioList;
	}
}
