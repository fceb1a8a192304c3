/*
 * Carries one draw's data as plain strings: prize fields, two ten-field sets, draw id and date,
 * and weekday labels, plus values for the screen's look. Every field is public and also has a
 * getter and setter, and both reach the same field. Nothing is validated or converted, and
 * implementing Serializable lets a filled instance be written out as a whole.
 */
package veldedor.app.my4dlite.models;

import java.io.Serializable;

/**
 * There is no constructor, so a new instance starts with every String null and both ints 0 until
 * setters or direct assignment fill them.
 */
public class GeneralModel implements Serializable {
	/**
	 * weekday2 and weekday3 sit beside weekday, giving up to three day labels per model.
	 */
	public String t, weekday,weekday2,weekday3; // WEEK DAY LIKE WED, SAT, SUN
	public String pz01, pz02, pz03; // PRIZE 01, 02 & 03
	/**
	 * st01 to st10 and co01 to co10 are ten numbered slots each. No array or list groups them, so
	 * each is read one accessor at a time.
	 */
	public String st01, st02, st03, st04, st05, st06, st07, st08, st09, st10;
	public String co01, co02, co03, co04, co05, co06, co07, co08, co09, co10;
	public String drawid, drawdate; // DRAW ID AND DATE
	/**
	 * backgroundDrawable and icon are ints, whereas actionBarTextColor and actionBarColor are
	 * stored as text with no parsing here.
	 */
	public int backgroundDrawable;
	public String actionBarTextColor,actionBarColor;
	public int icon;

	/**
	 * The accessors below only read or write the matching field. A getter returns null for any
	 * String field never set.
	 */
	public String getWeekday2() {
		return weekday2;
	}
	public void setWeekday2(String weekday2) {
		this.weekday2 = weekday2;
	}
	public String getWeekday3() {
		return weekday3;
	}
	public void setWeekday3(String weekday3) {
		this.weekday3 = weekday3;
	}

	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getBackgroundDrawable() {
		return backgroundDrawable;
	}
	public void setBackgroundDrawable(int backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
	}
	public String getActionBarTextColor() {
		return actionBarTextColor;
	}
	public void setActionBarTextColor(String actionBarTextColor) {
		this.actionBarTextColor = actionBarTextColor;
	}
	public String getActionBarColor() {
		return actionBarColor;
	}
	public void setActionBarColor(String actionBarColor) {
		this.actionBarColor = actionBarColor;
	}
	public String getT() {
		return t;
	}
	public void setT(String t) {
		this.t = t;
	}
	public String getPz01() {
		return pz01;
	}
	public void setPz01(String pz01) {
		this.pz01 = pz01;
	}
	public String getPz02() {
		return pz02;
	}
	public void setPz02(String pz02) {
		this.pz02 = pz02;
	}
	public String getPz03() {
		return pz03;
	}
	public void setPz03(String pz03) {
		this.pz03 = pz03;
	}
	public String getSt01() {
		return st01;
	}
	public void setSt01(String st01) {
		this.st01 = st01;
	}
	public String getSt02() {
		return st02;
	}
	public void setSt02(String st02) {
		this.st02 = st02;
	}
	public String getSt03() {
		return st03;
	}
	public void setSt03(String st03) {
		this.st03 = st03;
	}
	public String getSt04() {
		return st04;
	}
	public void setSt04(String st04) {
		this.st04 = st04;
	}
	public String getSt05() {
		return st05;
	}
	public void setSt05(String st05) {
		this.st05 = st05;
	}
	public String getSt06() {
		return st06;
	}
	public void setSt06(String st06) {
		this.st06 = st06;
	}
	public String getSt07() {
		return st07;
	}
	public void setSt07(String st07) {
		this.st07 = st07;
	}
	public String getSt08() {
		return st08;
	}
	public void setSt08(String st08) {
		this.st08 = st08;
	}
	public String getSt09() {
		return st09;
	}
	public void setSt09(String st09) {
		this.st09 = st09;
	}
	public String getSt10() {
		return st10;
	}
	public void setSt10(String st10) {
		this.st10 = st10;
	}
	public String getCo01() {
		return co01;
	}
	public void setCo01(String co01) {
		this.co01 = co01;
	}
	public String getCo02() {
		return co02;
	}
	public void setCo02(String co02) {
		this.co02 = co02;
	}
	public String getCo03() {
		return co03;
	}
	public void setCo03(String co03) {
		this.co03 = co03;
	}
	public String getCo04() {
		return co04;
	}
	public void setCo04(String co04) {
		this.co04 = co04;
	}
	public String getCo05() {
		return co05;
	}
	public void setCo05(String co05) {
		this.co05 = co05;
	}
	public String getCo06() {
		return co06;
	}
	public void setCo06(String co06) {
		this.co06 = co06;
	}
	public String getCo07() {
		return co07;
	}
	public void setCo07(String co07) {
		this.co07 = co07;
	}
	public String getCo08() {
		return co08;
	}
	public void setCo08(String co08) {
		this.co08 = co08;
	}
	public String getCo09() {
		return co09;
	}
	public void setCo09(String co09) {
		this.co09 = co09;
	}
	public String getCo10() {
		return co10;
	}
	public void setCo10(String co10) {
		this.co10 = co10;
	}
	/**
	 * drawid and drawdate are Strings, so comparing or sorting draws by them compares text, not
	 * numbers or dates.
	 */
	public String getDrawid() {
		return drawid;
	}
	public void setDrawid(String drawid) {
		this.drawid = drawid;
	}
	public String getDrawdate() {
		return drawdate;
	}
	public void setDrawdate(String drawdate) {
		this.drawdate = drawdate;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

}
