/*
 * Pairs one AssetsModel with the BaseListItem that renders it, and passes the four corner texts of
 * the row through from that item.
 */
package com.albedor.android.mbanking.feature.assets.overview.model;

import app.listitems.BaseListItem;

public class AssetsAccountModel {
	private AssetsModel account;
	private BaseListItem entryItem;
	
	
	public AssetsAccountModel(AssetsModel account, BaseListItem baseListItem) {
		this.account = account;
		this.entryItem = baseListItem;
	}

	public AssetsModel getAccount() {
		return account;
	}
	
	/**
	 * With no entry item, each corner getter returns "" instead of null, so callers can bind the
	 * text directly.
	 */
	public String getBottomLeftText() {
		return null == entryItem ? "": entryItem.getBottomLeftText();
	}
	
	
	public String getBottomRightText() {
		return null == entryItem ? "": entryItem.getBottomRightText();
	}
	
	
	public BaseListItem getEntryItem() {
		return entryItem;
	}
	
	
	public String getTopLeftText() {
		return null == entryItem ? "": entryItem.getTopLeftText();
	}
	
	
	public String getTopRightText() {
		return null == entryItem ? "": entryItem.getTopRightText();
	}
}
