/*
 * Reads and edits the instance-based attribute values of one IBAHolder, addressed by the attribute
 * names its type definition uses. The factory builds a handler and runs initalize, which loads the
 * holder's attribute container and builds two maps from the type definition: name to definition,
 * and definition name back to that name. Read methods group the container's values by those names.
 * Write methods turn strings into typed value views and add them to the in-memory container.
 * updateIbaHolder then sends the holder to the IBA value DB service and takes the container it
 * returns.
 */
package com.galrevik.wex.wt.framework.commons.iba;

import com.ptc.core.lwc.common.view.AttributeDefinitionReadView;
import com.ptc.core.lwc.common.view.TypeDefinitionReadView;
import com.ptc.core.lwc.server.LWCIBAAttDefinition;
import com.ptc.core.lwc.server.TypeDefinitionServiceHelper;
import com.ptc.core.meta.common.TypeIdentifier;
import com.ptc.core.meta.common.impl.TypeIdentifierUtilityHelper;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import wt.iba.constraint.IBAConstraintException;
import wt.iba.definition.litedefinition.AttributeDefDefaultView;
import wt.iba.definition.litedefinition.BooleanDefView;
import wt.iba.definition.litedefinition.FloatDefView;
import wt.iba.definition.litedefinition.IntegerDefView;
import wt.iba.definition.litedefinition.RatioDefView;
import wt.iba.definition.litedefinition.StringDefView;
import wt.iba.definition.litedefinition.TimestampDefView;
import wt.iba.definition.litedefinition.URLDefView;
import wt.iba.definition.litedefinition.UnitDefView;
import wt.iba.value.AttributeContainer;
import wt.iba.value.DefaultAttributeContainer;
import wt.iba.value.IBAHolder;
import wt.iba.value.litevalue.AbstractContextualValueDefaultView;
import wt.iba.value.litevalue.AbstractValueView;
import wt.iba.value.litevalue.BooleanValueDefaultView;
import wt.iba.value.litevalue.FloatValueDefaultView;
import wt.iba.value.litevalue.IntegerValueDefaultView;
import wt.iba.value.litevalue.RatioValueDefaultView;
import wt.iba.value.litevalue.StringValueDefaultView;
import wt.iba.value.litevalue.TimestampValueDefaultView;
import wt.iba.value.litevalue.URLValueDefaultView;
import wt.iba.value.litevalue.UnitValueDefaultView;
import wt.iba.value.service.IBAValueDBService;
import wt.iba.value.service.IBAValueDBServiceInterface;
import wt.iba.value.service.IBAValueHelper;
import wt.util.WTException;

public class WexIBAHandler {

	
	
	/**
	 * Controls what createValues does with values already present for the attribute. CREATE_ONLY
	 * fails if any exist. UPDATE_ONLY fails if none exist and otherwise removes them.
	 * CREATE_OR_UPDATE removes them only if present. APPEND_ONLY and CREATE_OR_APPEND keep them
	 * and add the new ones.
	 */
	public enum IBACreateMode {
	    CREATE_ONLY, 		UPDATE_ONLY, 		APPEND_ONLY, 		CREATE_OR_UPDATE, 	CREATE_OR_APPEND
    }
	
	
	/**
	 * Replaced by the refreshed holder during initalize when it had no attribute container, so
	 * getIbaHolder returns that refreshed object.
	 */
	protected IBAHolder ibaHolder = null;
	/**
	 * Same object as the holder's attribute container after initialization, so edits made here are
	 * carried by the holder passed to updateIbaHolder.
	 */
	protected DefaultAttributeContainer container = null;
	/**
	 * Keyed by the attribute name from the holder's type definition, not by the IBA definition
	 * name; only IBA-backed attributes are present.
	 */
	protected Map<String, AttributeDefinitionReadView> ibaDefinitionMap = null;
	/** Maps global IBA name to context name. 
	 * Assumption: there is only one context name for each global name.  
	 */
	protected Map<String, String> globalNameToContextName = null;
	/**
	 * Used whenever a caller passes null precision; for example, getFloatPrecision(null) gives 2
	 * and getFloatPrecision(3) gives 3.
	 */
	protected int defaultFloatPrecision = 2;
	protected int defaultUnitPrecision = 2;
	/**
	 * A ratio built with a null denominator uses 100.0, so the value 0.25 becomes
	 * RatioValueDefaultView(def, 0.25, 100.0).
	 */
	protected double defaultRatioDenominator = 100.0;
	/**
	 * Created lazily on the first updateIbaHolder call and reused afterwards.
	 */
	protected IBAValueDBServiceInterface ibaDBService = null;
	protected String defaultURLDescription = "URL";
	
	
	
	/**
	 * Private so that instances come only from newWComIBAHandler, which runs initalize before
	 * returning; without it the container and maps stay null.
	 */
	private WexIBAHandler(IBAHolder ibaHolder) {
		this.ibaHolder = ibaHolder;
	}

	

	/**
		@return the defaultFloatPrecision
	 */
	public int getDefaultFloatPrecision() {
		return defaultFloatPrecision;
	}



	/**
		@param defaultFloatPrecision the defaultFloatPrecision to set
	 */
	public void setDefaultFloatPrecision(int defaultFloatPrecision) {
		this.defaultFloatPrecision = defaultFloatPrecision;
	}

	

	/**
		@return the defaultRatioDenominator
	 */
	public double getDefaultRatioDenominator() {
		return defaultRatioDenominator;
	}



	/**
		@param defaultRatioDenominator the defaultRatioDenominator to set
	 */
	public void setDefaultRatioDenominator(double defaultRatioDenominator) {
		this.defaultRatioDenominator = defaultRatioDenominator;
	}



	/**
		@return the defaultURLDescription
	 */
	public String getDefaultURLDescription() {
		return defaultURLDescription;
	}



	/**
		@param defaultURLDescription the defaultURLDescription to set
	 */
	public void setDefaultURLDescription(String defaultURLDescription) {
		this.defaultURLDescription = defaultURLDescription;
	}



	/**
		@return the defaultUnitPrecision
	 */
	public int getDefaultUnitPrecision() {
		return defaultUnitPrecision;
	}



	/**
		@param defaultUnitPrecision the defaultUnitPrecision to set
	 */
	public void setDefaultUnitPrecision(int defaultUnitPrecision) {
		this.defaultUnitPrecision = defaultUnitPrecision;
	}



	/**
	 * Parses the text according to the definition's type and delegates to createIBA. String and
	 * URL text is passed through unchanged. Boolean.valueOf gives false for anything other than
	 * "true" in any case. Float, unit and ratio text goes through Double.valueOf, integers through
	 * Integer.valueOf, and timestamps must match the JDBC form "yyyy-mm-dd hh:mm:ss[.f]"; bad
	 * numbers or dates throw IllegalArgumentException subclasses. For example, a FloatDefView with
	 * "3.5" becomes Double 3.5.
	 */
	public AbstractValueView createIBAFromString(AttributeDefDefaultView attrDef, String ibaValue, Integer floatPrecision, Integer unitPrecision, Double ratioDenominator, String urlDescription) throws Exception {
    if (attrDef instanceof StringDefView) {
	    return createIBA(attrDef, ibaValue, floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof BooleanDefView) {
	    return createIBA(attrDef, Boolean.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof FloatDefView) {
	    return createIBA(attrDef, Double.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof IntegerDefView) {
	    return createIBA(attrDef, Integer.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof TimestampDefView) {
	    return createIBA(attrDef, Timestamp.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof URLDefView) {
	    return createIBA(attrDef, ibaValue, floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof UnitDefView) {
	    return createIBA(attrDef, Double.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }
    
    if (attrDef instanceof RatioDefView) {
	    return createIBA(attrDef, Double.valueOf(ibaValue), floatPrecision, unitPrecision, ratioDenominator, urlDescription);
    }

    throw new WTException("Unsupported IBA type " + attrDef);
	
}


	/**
	 * ibaValue must already have the Java type matching the definition, for example Double for
	 * float, unit and ratio and String for URL; any other type fails with ClassCastException.
	 */
	public AbstractValueView createIBA(AttributeDefDefaultView attrDef, Object ibaValue, Integer floatPrecision, Integer unitPrecision, Double ratioDenominator, String urlDescription) throws Exception {
		/*
			1. Normalize some inputs
		*/
	    floatPrecision = getFloatPrecision(floatPrecision);
	    unitPrecision = getUnitPrecision(unitPrecision);
	    // getRatioDenominator returns a primitive double, which is autoboxed back into the Double
	    // parameter.
	    ratioDenominator = getRatioDenominator(ratioDenominator);
	    urlDescription = getUrlDescription(urlDescription);
	
	    /*
			2. Check IBA type and perform instanceof
	    	3. Create and return the value
	    */
	    if (attrDef instanceof StringDefView) {
		    StringDefView def = (StringDefView) attrDef;
		    return new StringValueDefaultView(def, (String) ibaValue);
	    }
	    
	    if (attrDef instanceof BooleanDefView) {
		    BooleanDefView def = (BooleanDefView) attrDef;
		    return new BooleanValueDefaultView(def, (Boolean) ibaValue);
	    }
	    
	    if (attrDef instanceof FloatDefView) {
		    FloatDefView def = (FloatDefView) attrDef;
		    // Continuing the float example, "3.5" with null precision becomes
		    // FloatValueDefaultView(def, 3.5, 2).
		    return new FloatValueDefaultView(def, (Double) ibaValue, floatPrecision);
	    }
	    
	    if (attrDef instanceof IntegerDefView) {
		    IntegerDefView def = (IntegerDefView) attrDef;
		    // Unboxing throws NullPointerException if a null Integer is passed.
		    return new IntegerValueDefaultView(def, ((Integer) ibaValue).intValue());
	    }
	    
	    if (attrDef instanceof TimestampDefView) {
		    TimestampDefView def = (TimestampDefView) attrDef;
		    return new TimestampValueDefaultView(def, (Timestamp) ibaValue);
	    }
	    
	    if (attrDef instanceof URLDefView) {
		    URLDefView def = (URLDefView) attrDef;
		    return new URLValueDefaultView(def, (String) ibaValue, urlDescription);
	    }
	    
	    if (attrDef instanceof UnitDefView) {
		    UnitDefView def = (UnitDefView) attrDef;
		    return new UnitValueDefaultView(def, (Double) ibaValue, unitPrecision);
	    }
	    
	    if (attrDef instanceof RatioDefView) {
		    RatioDefView def = (RatioDefView) attrDef;
		    return new RatioValueDefaultView(def, (Double) ibaValue, ratioDenominator);
	    }
	
	    // Reached for any definition type not matched above, for example a reference definition.
	    throw new WTException("Unsupported IBA type " + attrDef);
		
	}



	protected String getUrlDescription(String urlDescription) {
		return urlDescription == null ? defaultURLDescription : urlDescription;
	}



	protected double getRatioDenominator(Double ratioDenominator) {
		return ratioDenominator == null ? defaultRatioDenominator : ratioDenominator;
	}



	protected int getUnitPrecision(Integer unitPrecision) {
		return unitPrecision == null ? defaultUnitPrecision : unitPrecision;
	}



	protected int getFloatPrecision(Integer floatPrecision) {
		return floatPrecision == null ? defaultFloatPrecision : floatPrecision;
	}
	
	
	
	/**
	 * Any failure, including a missing or wrong container type, is wrapped in a plain Exception
	 * whose cause is the original.
	 */
	public void initalize() throws Exception {
		try {
			// The container is loaded only when absent; otherwise the holder's existing container,
			// with any unsaved values, is used as is.
			if (ibaHolder.getAttributeContainer() == null) {
				ibaHolder = IBAValueHelper.service.refreshIBAHolder(ibaHolder, null, null, null);
			}

			// Order matters only in that both steps depend on ibaHolder being the refreshed holder
			// set just above.
			initializeContainer();
			initializeDefinitionMaps();
		}
		catch (Exception e) {
			throw new Exception(e);
		}
	}



	protected void initializeContainer() throws WTException {
		AttributeContainer attributeContainer = ibaHolder.getAttributeContainer();
		if (attributeContainer == null) {
			throw new WTException("null IBA container");
		}
		// The later addAttributeValue and deleteAttributeValues calls need this concrete container
		// class.
		if (!(attributeContainer instanceof DefaultAttributeContainer)) {
			throw new WTException("Container is invalid");
		}
		container = (DefaultAttributeContainer) attributeContainer;
	}



	/**
	 * Each call creates new maps, so views returned earlier by the two getters keep showing the
	 * old contents.
	 */
	protected void initializeDefinitionMaps() throws RemoteException, WTException {
		ibaDefinitionMap = new HashMap<String, AttributeDefinitionReadView>();
		globalNameToContextName = new HashMap<String, String>();
		TypeIdentifier ti = TypeIdentifierUtilityHelper.service.getTypeIdentifier(ibaHolder);
		TypeDefinitionReadView typeDefReadView = TypeDefinitionServiceHelper.service.getTypeDefView(ti);
		Collection<AttributeDefinitionReadView> attributeDefinitionReadViews = typeDefReadView.getAllAttributes();
		for (AttributeDefinitionReadView attributeDefinitionReadView : attributeDefinitionReadViews) {
			// Only attributes whose definition class is LWCIBAAttDefinition are kept; other
			// attribute kinds are skipped.
			if (!LWCIBAAttDefinition.class.getName().equals(attributeDefinitionReadView.getAttDefClass())) {
				continue;
			}
			
			AttributeDefDefaultView defView = attributeDefinitionReadView.getIBARefView();
			if (defView == null) {
				continue;
			}
			
			String contextName = attributeDefinitionReadView.getName();
			ibaDefinitionMap.put(contextName, attributeDefinitionReadView);
			globalNameToContextName.put(defView.getName(), contextName);
		}
	}

	
	/**
	 * Rebuilt from the container on every call, so it reflects values added or deleted since
	 * initialization. Values whose definition name has no entry in globalNameToContextName are
	 * left out. Lists keep the order of getAttributeValues.
	 */
	public Map<String, List<AbstractContextualValueDefaultView>> getValuesMap() throws Exception {
		AbstractValueView[] valueViewArray = container.getAttributeValues();
		Map<String, List<AbstractContextualValueDefaultView>> result = new HashMap<String, List<AbstractContextualValueDefaultView>>(valueViewArray.length);
		for (AbstractValueView valueView : valueViewArray) {
			String globalName = valueView.getDefinition().getName();
			String contextName = globalNameToContextName.get(globalName);
			if (contextName != null) {
				List<AbstractContextualValueDefaultView> valueList = result.get(contextName);
				if (valueList == null) {
					valueList = new ArrayList<AbstractContextualValueDefaultView>();
					result.put(contextName, valueList);
				}
				// The check runs only for mapped values, and it makes the whole call fail rather
				// than skip the value.
				if (!(valueView instanceof AbstractContextualValueDefaultView)) {
					throw new Exception("Could not cast value class");
				}
				valueList.add((AbstractContextualValueDefaultView) valueView);
			}
		}
		return result;
	}

	
	/**
	 * Holds one entry per value, so an attribute with three values appears three times.
	 */
	public Collection<String> getSetIbas() throws Exception {
		AbstractValueView[] valueViewArray = container.getAttributeValues();
		Collection<String> result = new ArrayList<String>();
		for (AbstractValueView valueView : valueViewArray) {
			String globalName = valueView.getDefinition().getName();
			String contextName = globalNameToContextName.get(globalName);
			if (contextName != null) {
				result.add(contextName);
			}
		}
		return result;
	}
	
	
	public Collection<String> getNotSetIbas() throws Exception {
		// Copied into a HashSet so that each definition name is checked in constant time and
		// duplicates collapse.
		Collection<String> setIbas = new HashSet<String>(getSetIbas());
		Collection<String> result = new ArrayList<String>();
		for (String iba : ibaDefinitionMap.keySet()) {
			if (setIbas.contains(iba)) {
				continue;
			}
			result.add(iba);
		}
		return result;
	}
	


	
	/**
	 * Returns the same keys as getValuesMap, each with its values converted in the same order.
	 */
	public Map<String,List<String>> getValuesAsStringMap() throws Exception {
		Map<String, List<AbstractContextualValueDefaultView>> valuesMap = getValuesMap(); 
		Map<String,List<String>> result = new HashMap<String,List<String>>(valuesMap.size());
		for(String ibaName : valuesMap.keySet()) {
			List<AbstractContextualValueDefaultView> valuesList = valuesMap.get(ibaName);
			result.put(ibaName, getValuesAsString(valuesList));
		}
		return result;
	}
	
	
	
	/**
	 * Returns null, not an empty list, when the attribute has no value or the name is unknown.
	 */
	public List<AbstractContextualValueDefaultView> getValues(String name) throws Exception {
		Map<String, List<AbstractContextualValueDefaultView>> valuesMap = getValuesMap();
		return valuesMap.get(name);
	}
	
	
	
	public List<String> getValuesAsString(String name) throws Exception {
		List<AbstractContextualValueDefaultView> values = getValues(name);
		if (values == null) {
			return null;
		}
		return getValuesAsString(values);
	}
	
	
	
	/**
	 * Returns null when no value is set. The first element follows the container's value order.
	 */
	public String getFirstValueAsString(String name) throws Exception {
		List<String> valuesAsString = getValuesAsString(name);
		if (valuesAsString == null || valuesAsString.isEmpty()) {
			return null;
		}
		return valuesAsString.get(0);
	}
	
	
	
	/**
	 * Takes a non-null list; the name-based overload checks for null before calling this.
	 */
	public static List<String> getValuesAsString(List<AbstractContextualValueDefaultView> values) {
		List<String> result = new ArrayList<String>(values.size());
        for (AbstractContextualValueDefaultView value : values) {
        	result.add(value.getValueAsString());
        }
        return result;
	}



	/**
	 * Runs before new values are added, so UPDATE_ONLY and CREATE_OR_UPDATE replace the old
	 * values. For example, with values [A, B] and new values [C], CREATE_OR_UPDATE ends with [C]
	 * and CREATE_OR_APPEND ends with [A, B, C].
	 */
	protected void prepareIbaHolderForCreation(String name, IBACreateMode createMode) throws Exception, WTException {
		List<AbstractContextualValueDefaultView> ibaHolderValues = getValues(name);
		switch (createMode) {
			case CREATE_ONLY:
				// Throws when at least one value is already present, so CREATE_ONLY succeeds only
				// on an unset attribute.
				assertIBANotEmpty(ibaHolderValues);
				break;
			case UPDATE_ONLY : {
				if (ibaHolderValues == null || ibaHolderValues.isEmpty()) {
					throw new WTException("Could not update IBA as it does not exist");
				}
				// All values listed under one name share one definition, so deleting by the first
				// value's definition clears them all.
				AttributeDefDefaultView defView = ibaHolderValues.get(0).getDefinition();
				container.deleteAttributeValues(defView);
				break;
			}
			// No check that values exist, so on an unset attribute this acts like
			// CREATE_OR_APPEND.
			case APPEND_ONLY:
				// Values are appended by the caller.
				break;
			case CREATE_OR_UPDATE:
				if (ibaHolderValues != null && !ibaHolderValues.isEmpty()) {
					AttributeDefDefaultView defView = ibaHolderValues.get(0).getDefinition();
					container.deleteAttributeValues(defView);
				}
				break;
			case CREATE_OR_APPEND:
				// No further action needed here.
				// Values are appended by the caller.
				break;
			default : 
				break;
		}
	}



	protected void assertIBANotEmpty(List<AbstractContextualValueDefaultView> ibaHolderValues) throws WTException {
		if (ibaHolderValues != null && !ibaHolderValues.isEmpty()) {
			throw new WTException("Could not create IBA as it already exists");
		}
	}
	
	
	
	/**
	 * Uses the handler defaults for precision, denominator and URL description.
	 */
	public void createValues(String name, List<String> values, IBACreateMode createMode) throws Exception {
		createValues(name, values, createMode, null, null, null, null);
	}
	
	
	
	public void createValues(String name, List<String> values, IBACreateMode createMode, Integer floatPrecision, Integer unitPrecision, Double ratioDenominator, String urlDescription) throws Exception {
		
		try {
			// Validation runs before prepareIbaHolderForCreation, so a bad call deletes nothing.
			if (values == null || values.isEmpty()) {
				throw new WTException("Empty or null values array");
			}
			AttributeDefinitionReadView attributeDefinition = ibaDefinitionMap.get(name);
			if (attributeDefinition == null) {
				throw new WTException("Could not find attribute definition");
			}
			
			prepareIbaHolderForCreation(name, createMode);

			// If a later string fails to parse, earlier values from the list and any deletion done
			// above stay in the container. The failure is then wrapped in a plain Exception.
			for (String value : values) {
				// The definition passed here is the IBA reference view taken from the type
				// attribute, the same one initializeDefinitionMaps required to be non-null.
				AbstractValueView valueView = createIBAFromString(attributeDefinition.getIBARefView(), value, floatPrecision, unitPrecision, ratioDenominator, urlDescription);
				container.addAttributeValue(valueView);
			}
		}
		catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	
	
	public void createValue(String name, String value, IBACreateMode createMode) throws Exception {
		createValue(name, value, createMode, null, null, null, null);
	}
	
	
	/**
	 * Wraps the single value in a one-element list, so a null value reaches createIBAFromString
	 * and fails there for non-string types.
	 */
	public void createValue(String name, String value, IBACreateMode createMode, Integer floatPrecision, Integer unitPrecision, Double ratioDenominator, String urlDescription) throws Exception {
		List<String> values = new ArrayList<String>(1);
		values.add(value);
		createValues(name, values, createMode, floatPrecision, unitPrecision, ratioDenominator, urlDescription);
	}
	
	
	public void createValues(Map<String,List<String>> valuesMap, IBACreateMode createMode) throws Exception {
		createValues(valuesMap, createMode, null, null, null, null);
	}
	
	
	/**
	 * Keys are handled in the map's iteration order, and each applies createMode to its own
	 * attribute. An exception stops the remaining keys but leaves changes already made to earlier
	 * keys in the container.
	 */
	public void createValues(Map<String,List<String>> valuesMap, IBACreateMode createMode, Integer floatPrecision, Integer unitPrecision, Double ratioDenominator, String urlDescription) throws Exception {
		for (String key : valuesMap.keySet()) {
			createValues(key, valuesMap.get(key), createMode, floatPrecision, unitPrecision, ratioDenominator, urlDescription);
		}
	}

	
	/**
	 * An unset or unknown name returns without error. Only IBAConstraintException is wrapped;
	 * other exceptions from getValues pass through unchanged.
	 */
	public void deleteIba(String name) throws Exception {
		List<AbstractContextualValueDefaultView> values = getValues(name);
		if (values == null) {
			return;
		}
		try {
            for (AbstractContextualValueDefaultView abstractContextualValueDefaultView : values) {
            	container.deleteAttributeValues(abstractContextualValueDefaultView.getDefinition());            	
            }
        }
		catch (IBAConstraintException ex) {
			throw new Exception(ex);
        }
	}

	
	
	
	
	public IBAHolder getIbaHolder() {
		return ibaHolder;
	}


	
	/**
	 * Changes made through createValues or deleteIba live only in the in-memory container until
	 * this is called.
	 */
	public void updateIbaHolder() throws WTException
	{
		if(ibaDBService == null)
		{
			ibaDBService = IBAValueDBService.newIBAValueDBService(); 		
		}
		
		// The holder's container is passed implicitly through getIbaHolder. The returned container
		// must be a DefaultAttributeContainer, or the cast throws ClassCastException.
		container = (DefaultAttributeContainer)ibaDBService.updateAttributeContainer(getIbaHolder(),
				null, null, null);
	}
	
	
	
	/**
	 * The only way to get an instance; initalize runs here, so every returned handler already has
	 * its container and maps loaded.
	 */
	public static WexIBAHandler newWComIBAHandler(IBAHolder ibaHolder) throws Exception {
		WexIBAHandler instance = new WexIBAHandler(ibaHolder);
		instance.initalize();
		return instance;
	}


	/**
	 * @return an unmodifiable view of the ibaDefinitionMap
	 */
	public Map<String, AttributeDefinitionReadView> getAttributeDefinitionMap() {
		// Read-only wrapper over the current map; a later initializeDefinitionMaps call builds a
		// new map that this view does not follow.
		return Collections.unmodifiableMap(ibaDefinitionMap);
	}
	
	/**
	 * @return an unmodifiable view of globalNameToContextName Map.
	 */
	public Map<String, String> getGlobalNameToContextName() {
		// Keys are IBA definition names and values are the type attribute names used by every
		// other method here.
		return Collections.unmodifiableMap(globalNameToContextName);
	}
	
	
}
