// Stand-in for Windchill's WTTypeDefinition: a stored soft type (name, place under its parent, display name, icon) with its attributes.
package com.ptc.core.meta.type.mgmt.server.impl;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import wt.fc.WTObject;
import wt.vc.Iterated;
import wt.vc.IterationInfo;

public class WTTypeDefinition extends WTObject implements Iterated {

	private static final AtomicLong branches = new AtomicLong(1);

	private final String name;
	private final String extHid;
	private final long branchIdentifier = branches.incrementAndGet();
	private final IterationInfo iterationInfo = new IterationInfo();
	private final List<AttributeDefinitionReadView> attributes = new ArrayList<>();
	private String displayNameKey;
	private String icon;
	private boolean deleted;

	private WTTypeDefinition(String parent, String name) {
		this.name = name;
		this.extHid = parent == null ? name : parent + "|" + name;
	}

	/**
	 * A type named name under parent, a class name or a parent type's hid ("wt.part.WTPart" gives the hid
	 * "wt.part.WTPart|name"); with no parent it is the type of the class name.
	 */
	public static WTTypeDefinition newWTTypeDefinition(String parent, String name) {
		return new WTTypeDefinition(parent, name);
	}

	public String getName() {
		return name;
	}

	public String getExtHid() {
		return extHid;
	}

	public long getBranchIdentifier() {
		return branchIdentifier;
	}

	@Override
	public IterationInfo getIterationInfo() {
		return iterationInfo;
	}

	public List<AttributeDefinitionReadView> getAttributes() {
		return attributes;
	}

	public void addAttribute(AttributeDefinitionReadView attribute) {
		attributes.add(attribute);
	}

	public String getDisplayNameKey() {
		return displayNameKey;
	}

	public void setDisplayNameKey(String displayNameKey) {
		this.displayNameKey = displayNameKey;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
