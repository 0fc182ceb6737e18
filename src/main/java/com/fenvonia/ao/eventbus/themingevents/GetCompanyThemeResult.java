/*
 * Holds a company theme as color strings plus a logo and its alpha, each with a getter and setter.
 * Every field starts with a default, so a caller that sets only some values gets the defaults for
 * the rest. The setters store what they are given without checking it. No field is final, so the
 * same object can be changed after it has been handed to others.
 */
package com.fenvonia.ao.eventbus.themingevents;

/**
 * Represents the company theme response from the server.
 */
public class GetCompanyThemeResult {

	/**
	 * These hex strings are the defaults returned when no setter has been called. The setters
	 * accept any string, including null or a malformed color, and pass it on unchanged to whoever
	 * parses it.
	 */
	private String bgColor = "#002333";
	private String borderColor = "#002333";
	private String borderDisabledColor = "#d8dee2";
	private String color = "#002333";
	private String colorDisabled = "#d8dee2";
	private String navBtnColor = "#ffffff";
	private String navBtnHighlightColor = "#002333";
	private String sliderRangeBgColor = "#002333";
	private String widgetActiveBgColor = "#949494";
	private String widgetHoverBgColor = "#727d82";
	/**
	 * Logo starts as null, so any caller of getLogo must handle null until setLogo has been
	 * called.
	 */
	private String logo = null;
	/**
	 * Alpha starts at 0 and setLogoAlpha does not clamp it, so values below 0 or above 1 are kept
	 * as given.
	 */
	private float logoAlpha = 0f;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getBorderDisabledColor() {
		return borderDisabledColor;
	}

	public void setBorderDisabledColor(String borderDisabledColor) {
		this.borderDisabledColor = borderDisabledColor;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColorDisabled() {
		return colorDisabled;
	}

	public void setColorDisabled(String colorDisabled) {
		this.colorDisabled = colorDisabled;
	}

	public String getNavBtnColor() {
		return navBtnColor;
	}

	public void setNavBtnColor(String navBtnColor) {
		this.navBtnColor = navBtnColor;
	}

	public String getNavBtnHighlightColor() {
		return navBtnHighlightColor;
	}

	public void setNavBtnHighlightColor(String navBtnHighlightColor) {
		this.navBtnHighlightColor = navBtnHighlightColor;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public float getLogoAlpha() {
		return logoAlpha;
	}

	public void setLogoAlpha(float logoAlpha) {
		this.logoAlpha = logoAlpha;
	}

	public String getSliderRangeBgColor() {
		return sliderRangeBgColor;
	}

	public void setSliderRangeBgColor(String sliderRangeBgColor) {
		this.sliderRangeBgColor = sliderRangeBgColor;
	}

	public String getWidgetActiveBgColor() {
		return widgetActiveBgColor;
	}

	public void setWidgetActiveBgColor(String widgetActiveBgColor) {
		this.widgetActiveBgColor = widgetActiveBgColor;
	}

	public String getWidgetHoverBgColor() {
		return widgetHoverBgColor;
	}

	public void setWidgetHoverBgColor(String widgetHoverBgColor) {
		this.widgetHoverBgColor = widgetHoverBgColor;
	}

}
