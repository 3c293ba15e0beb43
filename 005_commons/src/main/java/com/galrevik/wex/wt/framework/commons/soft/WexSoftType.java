package com.galrevik.wex.wt.framework.commons.soft;

import java.io.Serializable;

/**
 * A soft type as the cache holds it: its icon, display name, real name ("WCTYPE|...") and full name.
 */
public class WexSoftType implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String icon;
	private String displayName;
	private String realName;
	private String fullName;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/** A copy that can be changed without changing this one. */
	@Override
	public WexSoftType clone() {
		try {
			return (WexSoftType) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
