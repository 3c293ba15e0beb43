/*
 * Builds maps from an attribute's internal name to its display name for a type, for use as a value
 * set. One route resolves the class to a TypeIdentifier and passes its soft attributes through
 * addIBAs, optionally adding subtypes and a leading blank entry. The other reads the type
 * definition view and keeps only IBA attribute definitions that have an IBA reference view. Both
 * fill a ValueSortedMap and rethrow checked failures as RuntimeException.
 */
package com.galrevik.wex.config.auxs.handlers;

import com.ptc.core.htmlcomp.util.TypeHelper;
import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.common.view.TypeDefinitionReadView;
import com.ptc.core.lwc.server.LWCIBAAttDefinition;
import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.AttributeTypeIdentifier;
import com.ptc.core.meta.common.TypeIdentifier;
import com.galrevik.wex.config.impl.handlers.IValueSetHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import wt.iba.definition.litedefinition.AttributeDefDefaultView;
import wt.type.TypedUtility;
import wt.util.WTException;

public abstract class ConfigIBAHandler implements IValueSetHandler<String> {


	/**
	 * Delegates with check_children false, so only the type itself is scanned.
	 */
	public Map<String, String> getValueSet(Class typeClass, Locale locale, boolean allItems) {
        return getValueSet( typeClass, locale, allItems, false );
    }

    /**
     * allItems adds a blank entry and check_children also collects the
     * attributes of the subtypes.
     */
	public Map<String, String> getValueSet(Class typeClass, Locale locale, boolean allItems, boolean check_children) {
        Map<String, String> localizedNames = null;
        try {
            localizedNames = new ValueSortedMap<>();
            if (allItems) {
                // A blank internal name is never added by addIBAs, so no attribute can replace
                // this entry.
                localizedNames.put("", "");
            }
            TypeIdentifier stdType = TypeHelper.getTypeIdentifier(typeClass, locale);
            addIBAs(stdType, locale, localizedNames);
            if (check_children) {
                Set<TypeIdentifier> subTypes = TypeHelper.getSubTypesForType(stdType, locale);
                // A subtype attribute that shares a name with a parent attribute is put again, so
                // the last display name seen replaces the earlier one.
                for (TypeIdentifier type : subTypes) {
                    addIBAs(type, locale, localizedNames);
                }
            }
            addIBAs(stdType, locale, localizedNames);
            TreeMap<String, String> sorted = new TreeMap<String, String>();
            for (Map.Entry<String, String> entry : localizedNames.entrySet()) {
                sorted.put(entry.getValue(), entry.getKey()); // puts value as key and key(intname) as value
            }
            return localizedNames;
        } catch (WTException e) {
            // The checked WTException is wrapped so that callers of the value-set interface need
            // no checked handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the soft attributes (IBAs) of the type that have a non-blank
     * internal and display name to the map, keyed by internal name.
     */
    protected void addIBAs(TypeIdentifier stdType, Locale locale, Map<String, String> localizedNames) throws WTException {
        // Trimming is used only to decide whether to skip an entry. For example, an internal name
        // " weight " trims to "weight", which is not empty, so the entry is kept.
        for (AttributeTypeIdentifier atid : TypeHelper.getAllSoftAttributes(stdType, locale)) {
            String intName = atid.getAttributeName();
            if (intName != null) {
                intName = intName.trim();
            }
            if ((intName == null) || intName.isEmpty()) {
                continue;
            }
            String displayName = TypedUtility.getLocalizableMessage(atid).getLocalizedMessage(locale);
            String trimmedDisplayName = displayName;
            if (trimmedDisplayName != null) {
                trimmedDisplayName = trimmedDisplayName.trim();
            }
            if ((trimmedDisplayName == null) || trimmedDisplayName.isEmpty()) {
                continue;
            }
            // Both the key and the value are stored untrimmed, so the example above is keyed as "
            // weight ".
            localizedNames.put(atid.getAttributeName(), displayName);
        }
    }

	/**
	 * Unlike the other overloads, this one adds no blank entry and does not scan subtypes. Display
	 * names come from the IBA reference view rather than from the locale-specific message.
	 */
	public Map<String, String> getValueSet(Class typeClass, Locale locale) {
        Map<String, String> localizedNames;
        try {
            localizedNames = new ValueSortedMap<>();
            TypeIdentifier stdType = TypeHelper.getTypeIdentifier(typeClass, locale );
            Map<String, AttributeDefinitionReadView> attrViews = attributeViews(stdType);
            // Each key equals the view's own name, because collectAttributeViews keys its map by
            // getName.
            for (String key : attrViews.keySet()) {
                String intName = attrViews.get(key).getName();
                String displayName = attrViews.get(key).getIBARefView().getDisplayName();
                localizedNames.put(intName, displayName);
            }

            TreeMap<String, String> sorted = new TreeMap<String, String>();
            for (Map.Entry<String, String> entry : localizedNames.entrySet()) {
                sorted.put(entry.getValue(), entry.getKey()); // puts value as key and key(intname) as value
            }
        } catch (Exception e) {
            // Catches every Exception, including the broader one that attributeViews declares.
            throw new RuntimeException(e);
        }
        return localizedNames;
    }

    @Override
    public String toString(String value) {
        return value;
    }

    /**
     * Widens the declared exception from WTException to Exception.
     */
    private static Map<String, AttributeDefinitionReadView> attributeViews(TypeIdentifier classId) throws Exception {
        return collectAttributeViews(classId);
    }

    private static Map<String, AttributeDefinitionReadView> collectAttributeViews(TypeIdentifier classId) throws WTException {
        Map<String, AttributeDefinitionReadView> ret = new HashMap<>();
        TypeDefinitionReadView classView = TypeDefinitionServiceHelper.service.getTypeDefView(classId);
        Collection attrs = classView.getAllAttributes();
        for (Object obj : attrs) {
            AttributeDefinitionReadView attrView = (AttributeDefinitionReadView) obj;
            // Definitions whose definition class name is not LWCIBAAttDefinition are skipped.
            if (!LWCIBAAttDefinition.class.getName().equals(attrView.getAttDefClass())) {
                continue;
            }
            AttributeDefDefaultView attrDefView = attrView.getIBARefView();
            // Dropping views without an IBA reference keeps the getIBARefView().getDisplayName()
            // call in getValueSet from hitting null.
            if (attrDefView == null) {
                continue;
            }
            // If two attributes share a name, the later one replaces the earlier in this HashMap.
            ret.put(attrView.getName(), attrView);
        }
        return ret;
    }

}
