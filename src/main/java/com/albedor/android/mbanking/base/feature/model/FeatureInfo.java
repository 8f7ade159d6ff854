package com.albedor.android.mbanking.base.feature.model;

/**
 * What the app configuration says of one feature. Home features are ordered by their configured
 * position.
 */
public class FeatureInfo implements Comparable<FeatureInfo> {

    private String id;
    private final boolean enabled;
    private final boolean publicFeature;
    private String title;
    private String loginMessage;
    private String loginMessageUrl;
    private String badgeType;
    private boolean homeFeature;
    private double homeFeaturePosition;
    private int menuGroupId;
    private String iconId;
    private String type;
    private boolean favouriteFeature;
    private String favPicture;
    private String favColor;
    private String shortcutIconId;
    private boolean standingOrdersEnabled;
    private String welcomeFeatureList;
    private String phoneNumber;
    private DisplayCondition displayCondition;

    public FeatureInfo(String id, boolean enabled, boolean publicFeature) {
        this.id = id;
        this.enabled = enabled;
        this.publicFeature = publicFeature;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A feature whose display condition fails counts as disabled.
     */
    public boolean isEnabled() {
        return enabled && (displayCondition == null || displayCondition.checkVisibility());
    }

    public boolean isPublicFeature() {
        return publicFeature;
    }

    /**
     * @return the name of the title's string resource
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    public String getLoginMessageUrl() {
        return loginMessageUrl;
    }

    public void setLoginMessageUrl(String loginMessageUrl) {
        this.loginMessageUrl = loginMessageUrl;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public boolean isHomeFeature() {
        return homeFeature;
    }

    public void setHomeFeature(boolean homeFeature) {
        this.homeFeature = homeFeature;
    }

    public void setHomeFeaturePosition(double homeFeaturePosition) {
        this.homeFeaturePosition = homeFeaturePosition;
    }

    public void setMenuGroupId(int menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFavouriteFeature() {
        return favouriteFeature;
    }

    public void setFavouriteFeature(boolean favouriteFeature) {
        this.favouriteFeature = favouriteFeature;
    }

    public void setFavPicture(String favPicture) {
        this.favPicture = favPicture;
    }

    public void setFavColor(String favColor) {
        this.favColor = favColor;
    }

    public void setShortcutIconId(String shortcutIconId) {
        this.shortcutIconId = shortcutIconId;
    }

    public boolean isStandingOrdersEnabled() {
        return standingOrdersEnabled;
    }

    public void setStandingOrdersEnabled(boolean standingOrdersEnabled) {
        this.standingOrdersEnabled = standingOrdersEnabled;
    }

    public void setWelcomeFeatureList(String welcomeFeatureList) {
        this.welcomeFeatureList = welcomeFeatureList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDisplayCondition(DisplayCondition displayCondition) {
        this.displayCondition = displayCondition;
    }

    @Override
    public int compareTo(FeatureInfo other) {
        return Double.compare(homeFeaturePosition, other.homeFeaturePosition);
    }
}
