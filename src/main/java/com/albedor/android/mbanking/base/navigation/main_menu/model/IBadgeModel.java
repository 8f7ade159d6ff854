package com.albedor.android.mbanking.base.navigation.main_menu.model;

/**
 * Something that shows a number as a badge in the main menu.
 */
public interface IBadgeModel {

    int calculateBadgeNumber();

}
