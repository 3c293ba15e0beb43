package com.galrevik.wex.wt.framework.commons.cad;

import com.ptc.core.htmlcomp.collection.engine.CollectionContext;
import com.ptc.core.htmlcomp.collection.engine.UICollectionHelper;
import com.ptc.mvc.components.ComponentParams;
import com.ptc.mvc.components.DefaultComponentParams;
import com.ptc.windchill.enterprise.part.commands.PartDocServiceCommand;
import com.ptc.windchill.uwgm.cadx.caddoc.relatedparts.RelatedPartsTableProcessor;
import com.ptc.windchill.uwgm.cadx.caddoc.relatedparts.RelatedPartsTableProcessor.RelatedPart;
import com.ptc.windchill.uwgm.common.associate.AssociationType;
import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;
import com.galrevik.wex.wt.framework.commons.cad.association.WexBuildRuleType;
import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.epm.EPMDocumentType;
import wt.epm.build.EPMBuildRule;
import wt.epm.navigator.CollectItem;
import wt.epm.navigator.EPMNavigateHelper;
import wt.epm.navigator.StandardCollector;
import wt.epm.navigator.relationship.UIRelationships;
import wt.epm.retriever.ResultGraph;
import wt.epm.structure.EPMReferenceLink;
import wt.epm.structure.EPMReferenceType;
import wt.epm.structure.EPMStructureHelper;
import wt.epm.workspaces.EPMWorkspaceHelper;
import wt.fc.BinaryLink;
import wt.fc.Persistable;
import wt.fc.QueryResult;
import wt.fc.collections.WTArrayList;
import wt.fc.collections.WTHashSet;
import wt.fc.collections.WTSet;
import wt.method.RemoteAccess;
import wt.method.RemoteMethodServer;
import wt.part.WTPart;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.series.Series;
import wt.util.WTException;
import wt.vc.VersionControlException;
import wt.vc.VersionControlHelper;
import wt.vc.Versioned;

public class WexCADHelper implements Serializable, RemoteAccess {
	/**
	 * Read once when the class loads. On the method server, each public entry calls its server
	 * logic directly. Elsewhere it goes through RemoteMethodServer.invoke, which is why this class
	 * is Serializable: the instance itself is sent as the call target.
	 */
	static final boolean SERVER = RemoteMethodServer.ServerFlag;
	
	private static final String familyTableCollectionId = "FamilyTableReport" ;
	private static final String FAMILY_TABLE_COLLECTION_COMMAND = "FAMILY:All,"
			+ "GENERICS:All,INSEPARABLE_FAMILY:All";
	/**
	 * Same as FAMILY_TABLE_COLLECTION_COMMAND except FAMILY is None, so only generics and
	 * inseparable families are collected.
	 */
	private static final String GENERIC_COLLECTION_COMMAND = "FAMILY:None," + "GENERICS:All,INSEPARABLE_FAMILY:All";


	/**
	 * Give the association type between a WTPart and an EPMDocument.
	 * 
	 * @param wtpart
	 * @param epm
	 * @return AssociationType, ACTIVE or PASSIVE.
	 * @throws WTException
	 */
	public  AssociationType getAssociation(WTPart wtpart, EPMDocument epm) throws WTException {
		if (SERVER)
			return getAssociationServer(wtpart, epm);
		try {
			Class[] argTypes = new Class[] { WTPart.class, EPMDocument.class };
			Object[] args = new Object[] { wtpart, epm };
			// The method name string and argTypes must match a method of this class exactly.
			// Renaming or changing a signature without updating them only fails at run time,
			// wrapped in a WTException.
			return (AssociationType) RemoteMethodServer.getDefault().invoke("getAssociation", null, this, argTypes, args);
		} catch (Exception e) {			
			throw new WTException(e);
		}
	}

	/**
	 * Returns null when wtpart is not among the objects linked to epm. The first BinaryLink whose
	 * other side equals wtpart decides the result, and map iteration order picks it if there are
	 * several.
	 */
	private  AssociationType getAssociationServer(WTPart wtpart, EPMDocument epm) throws WTException {
		AssociationType associationtype = null;
		WTArrayList wtarraylist = new WTArrayList();
		wtarraylist.add(epm);
		ResultGraph resultgraph = AutoAssociateHelper.getAssociatedResultGraph(wtarraylist, true);
		Map map = AutoAssociateHelper.getAssociatedLinkToObjectsMap(resultgraph, wtarraylist, false);
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			Object link = iterator.next();
			Object associated = map.get(link);
			// Only BinaryLink keys can yield an AssociationType, so other link kinds in the map
			// are ignored.
			if ((link instanceof BinaryLink) && (associated.equals(wtpart))) {
				BinaryLink binarylink = (BinaryLink) link;
				associationtype = AssociationType.getAssociationType(binarylink);
				break;
			}
		}
		return associationtype;
	}

	public  Boolean isActive(WTPart wtpart, EPMDocument epm) throws WTException {
		if (SERVER)
			return isActiveServer(wtpart, epm);

		try {
			Class[] argTypes = new Class[] { WTPart.class, EPMDocument.class };
			Object[] args = new Object[] { wtpart, epm };
			return (Boolean) RemoteMethodServer.getDefault().invoke("isActiveServer", null, this, argTypes, args);
		} catch (Exception e) {			
			throw new WTException(e);
		}
	}

	public  Boolean isActiveServer(WTPart wtpart, EPMDocument epm) throws WTException {
		WTSet wtset = (WTSet) EPMNavigateHelper
				.navigate(wtpart, UIRelationships.newAssociatedCADDocs(true), new CollectItem[] { CollectItem.OTHERSIDE })
				.getResults(new WTHashSet(), new String[0]);

		if (wtset.contains(epm)) {
			return true;
		}

		return false;
	}

	public  Boolean isPassive(WTPart wtpart, EPMDocument epm) throws WTException {
		if (SERVER)
			return isPassiveServer(wtpart, epm);

		try {
			Class[] argTypes = new Class[] { WTPart.class, EPMDocument.class };
			Object[] args = new Object[] { wtpart, epm };
			return (Boolean) RemoteMethodServer.getDefault().invoke("isPassive", null, this, argTypes, args);
		} catch (Exception e) {
			throw new WTException(e);
		}
	}

	public  Boolean isPassiveServer(WTPart wtpart, EPMDocument epm) throws WTException {
		WTSet wtset = (WTSet) EPMNavigateHelper
				.navigate(wtpart, UIRelationships.newAssociatedCADDocs(false), new CollectItem[] { CollectItem.OTHERSIDE })
				.getResults(new WTHashSet(), new String[0]);

		if (wtset.contains(epm)) {

			return true;
		}

		return false;
	}

	
	/** Use getAllAssociatedParts instead.
	 * @param epm
	 * @return
	 * @throws WTException
	 */
	@Deprecated
	public  List<WTPart> getAssociatedParts(EPMDocument epm) throws WTException {
		return getAllAssociatedParts(epm);
	}
	
	/**
	 * Get all associated Part (active and passive).
	 * @param epm EPMDocument input.
	 * @return List of associated parts, else an empty list.
	 * @throws WTException
	 */
	public List<WTPart> getAllAssociatedParts(EPMDocument epm) throws WTException {
		if (SERVER)
			return getAllAssociatedPartsServer(epm);
		try {
			Class[] argTypes = new Class[] { EPMDocument.class };
			Object[] args = new Object[] { epm };
			return (List<WTPart>) RemoteMethodServer.getDefault().invoke("getAllAssociatedParts", null, this,
					argTypes, args);
		} catch (Exception e) {			
			throw new WTException(e);
		}
	}

	
	protected List<WTPart> getAllAssociatedPartsServer(EPMDocument epm) throws WTException {
		List<RelatedPart> dataObjects = getRelatedParts(epm);

		List<WTPart> parts = new ArrayList<WTPart>();

		for (RelatedPart aRelatedPart : dataObjects) {
			// Related entries whose part is not a WTPart are dropped, so the list can be empty.
			if (!(aRelatedPart.part instanceof WTPart))
				continue;

			parts.add((WTPart) aRelatedPart.part);
		}

		return parts;
	}

	/** Get the owner part/
	 * 
	 * @param epm
	 * @return
	 * @throws WTException
	 */
	public WTPart getOwnerPart(EPMDocument epm) throws WTException {
		// Defaults to the navigation-based lookup, not the older related-parts table lookup.
		boolean oldCode = false;
		
		return getOwnerPart(epm, oldCode);
	}

	/**
	 * Get the owner part of an EPMDocument.
	 * @param epm EPMDocument where we want to retrieve his owner.
	 * @param oldCode boolean, if true, will use the old part/EPM finder (getOwnerActivePart) else it will use the latest active method (getOwnerPartViaActive)
	 * @return WTPart that own the EPM. return null if not owner found.
	 * @throws WTException
	 */
	public WTPart getOwnerPart(EPMDocument epm, boolean oldCode) throws WTException {
		if (oldCode) {
			return getOwnerActivePart(epm);
		} else {
			return getOwnerPartViaActive(epm);
		}

	}

	/** Use getLatestAssociatedActive instead
	 * @param owner
	 * @return
	 * @throws WTException
	 */
	@Deprecated
	public  Persistable getAssociatedActive(Persistable owner) throws WTException {
		WTSet partSet = getAllAssociatedActive(owner);

		if ((partSet != null) && (!partSet.isEmpty())) {
			return (Persistable) partSet.persistableIterator().next();
		}
		return null;
	}

	/**
	 * Get the latest associated active (Passively or actively associated).
	 * @param po a Persistable (Part or EPM)
	 * @return Persistable, the latest, else null.
	 * @throws WTException
	 */
	public  Persistable getLatestAssociatedActive(Persistable po) throws WTException {

		WTSet partSet = getAllAssociatedActive(po);

		if ((partSet == null) || (partSet.isEmpty()))
			return null;

		// With one element there is nothing to compare, so the version series check is skipped.
		if (partSet.size() == 1) {
			return (Persistable) partSet.persistableIterator().next();
		}

		Iterator persIt = partSet.persistableIterator();

		Persistable associated = (Persistable) persIt.next();

		try {
			// If comparing series fails, the assignment never happens and the first element taken
			// from the set is returned, not the best one found so far. WTHashSet order is
			// unspecified, so that element is arbitrary.
			associated = getLatestFromSet(persIt, associated);
		} catch (VersionControlException e) {
			return associated;
		}

		return associated;

	}

	/**
	 * Elements that are not Versioned are skipped. Only a strictly greater series replaces the
	 * current pick, so on equal series the earlier element wins.
	 */
	private  Persistable getLatestFromSet(Iterator persIt, Persistable persistable) throws VersionControlException {

		while (persIt.hasNext()) {
			Object obj = persIt.next();

			if ((obj instanceof Persistable) && (obj instanceof Versioned)) {
				Persistable elem = (Persistable) obj;

				Series persistableSeries = ((Versioned) persistable).getVersionIdentifier().getSeries();
				Series elemSeries = ((Versioned) elem).getVersionIdentifier().getSeries();

				if (elemSeries.greaterThan(persistableSeries)) {
					persistable = elem;
				}

			}

		}

		return persistable;
	}

	
	
	/**
	 * Retrieve all associated Active based on an input. Can be used to retrieve the EPMDocument from a WTPart. Or all the WTPartfrom a EPMDocument.
	 * @param owner a WTPart or an EPMDocument.
	 * @return a WTSet containing all associated objects (Parts or EPMDocuments).
	 * @throws WTException
	 */
	public  WTSet getAllAssociatedActive(Persistable owner) throws WTException {
		// Stays null for any owner that is neither a WTPart nor an EPMDocument, and the method
		// then returns null rather than an empty set. Callers must check for both.
		StandardCollector collector = null;

		if (owner instanceof WTPart) {
			collector = EPMNavigateHelper.navigate(owner, UIRelationships.newAssociatedCADDocs(),
					new CollectItem[] { CollectItem.OTHERSIDE });
		}

		if (owner instanceof EPMDocument) {
			collector = EPMNavigateHelper.navigate(owner, UIRelationships.newActiveAssociatedParts(),
					new CollectItem[] { CollectItem.OTHERSIDE });
		}

		if (collector == null) {
			return null;
		}
		return (WTSet) collector.getResults(new WTHashSet(), new String[0]);

	}

	@Deprecated
	public  EPMDocument getOwnedDocument(WTPart owner) throws WTException {

		return (EPMDocument) getAssociatedActive(owner);
	}

	public  EPMDocument getOwnedDocument(WTPart owner, boolean excludeDrawings) throws WTException {
		if (!excludeDrawings) {
			return getOwnedDocument(owner);
		}

		WTSet partSet = getAllAssociatedActive(owner);
		if ((partSet == null) || (partSet.isEmpty())) {
			return null;
		}

		Iterator it = partSet.persistableIterator();

		while (it.hasNext()) {
			Object obj = it.next();

			if (!(obj instanceof EPMDocument)) {
				continue;
			}

			EPMDocument document = (EPMDocument) obj;

			// Drawings are recognised by the doc type name. The first non-drawing in the set's
			// unspecified order is returned, and null is returned if every entry is a drawing.
			if (document.getDocType().toString().equals("CADDRAWING")) {
				continue;
			}

			return document;

		}
		return null;
	}

	public  WTPart getOwnerPartViaActive(EPMDocument owned) throws WTException {

		return (WTPart) getLatestAssociatedActive(owned);

	}

	@Deprecated
	public  WTPart getOwnerActivePart(EPMDocument epm) throws WTException {
		if (SERVER)
			return getOwnerPartActiveServer(epm);
		try {
			Class[] argTypes = new Class[] { EPMDocument.class };
			Object[] args = new Object[] { epm };
			return (WTPart) RemoteMethodServer.getDefault().invoke("getOwnerActivePart", null, this, argTypes, args);
		} catch (Exception e) {			
			throw new WTException(e);
		}
	}

	@Deprecated
	private  WTPart getOwnerPartActiveServer(EPMDocument epm) {
		List<RelatedPart> dataObjects = getRelatedParts(epm);

		WTPart ownerPart = null;
		// The first related WTPart with an ACTIVE association wins. Returns null when none is
		// active.
		for (RelatedPart aRelatedPart : dataObjects) {
			if (!(aRelatedPart.part instanceof WTPart))
				continue;
			if (aRelatedPart.type != AssociationType.ACTIVE)
				continue;

			ownerPart = (WTPart) aRelatedPart.part;
			break;
		}
		return ownerPart;
	}

	/**
	 * Use getAllAssociatedCadDocuments instead.
	 * @param myWTPart
	 * @return
	 * @throws WTException
	 */
	@Deprecated
	public  List<EPMDocument> getAssociatedCADDocuments(WTPart myWTPart) throws WTException {
		return getAllAssociatedCadDocuments(myWTPart);
	}

	
	/**
	 * Retrieve a list of EPMDocument associated to a WTPart. It uses PartDocServiceCommand, so parameter list will then be taken on account.
	 * @param myWTPart a WTPart
	 * @return a list of EPMDocument, else an empty list.
	 * @throws WTException
	 */
	public List<EPMDocument> getAllAssociatedCadDocuments(WTPart myWTPart) throws WTException {
		QueryResult associatedCADDocuments = PartDocServiceCommand.getAssociatedCADDocuments(myWTPart);

		return WexQueryHelper.getListFromQueryResult(associatedCADDocuments);
	}

	@Deprecated
	public List getBuildRuleLinkObjects(Persistable po, List<WexBuildRuleType> relationTypes) throws WTException {
		if (SERVER) {
			return getBuildRuleLinkObjectsServer(po, relationTypes);
		}
		try {
			Class[] argTypes = new Class[] { Persistable.class, List.class };
			Object[] args = new Object[] { po, relationTypes };
			return (List) RemoteMethodServer.getDefault().invoke("getBuildRuleLinkObjectsServer", null, this, argTypes,
					args);
		} catch (Exception e) {
			
			throw new WTException(e);
		}
	}

	protected List getBuildRuleLinkObjectsServer(Persistable po, List<WexBuildRuleType> relationTypes) throws WTException {

		List result = new ArrayList();

		WTArrayList wtarraylist = new WTArrayList();
		wtarraylist.add(po);
		ResultGraph resultgraph = AutoAssociateHelper.getAssociatedResultGraph(wtarraylist, false);
		Map<EPMBuildRule, Persistable> map = AutoAssociateHelper.getAssociatedLinkToObjectsMap(resultgraph,
				wtarraylist, false);

		for (EPMBuildRule aEPMBuildRule : map.keySet()) {
			WexBuildRuleType wcomBuildRule = WexBuildRuleType.valueOf(aEPMBuildRule.getBuildType());
			
			// A null relationTypes list keeps every linked object. An empty list keeps none.
			if (relationTypes != null && !relationTypes.contains(wcomBuildRule)) {
				continue;
			}

			result.add(map.get(aEPMBuildRule));
		}

		return result;
	}

	
	/**
	 * Use getLatestAssociatedDrawings instead. Returns the latest associated drawings of an EPMDocument as a list.
	 * @param epmDocument
	 * @return A List<EPMDocument> of the latest associated Drawings, no matter the state.
	 * @throws WTException
	 */
	@Deprecated
	public  List<EPMDocument> getAssociatedDrawings(EPMDocument epmDocument) throws WTException {

		List<EPMDocument> result = new ArrayList<>();
		
		result.addAll(getLatestAssociatedDrawings(epmDocument));

		return result;
	}

	/**
	 * This method return all the latest associated Drawing to an EPMDocument, no filtering other than latest versions.
	 * @param epmDocument EPMDocument we want to find his associated drawings. 
	 * @return Collection of EPMDocument that are the latest version among each version of the drawings.
	 * @throws WTException
	 */
	public  Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument epmDocument) throws WTException {

		return getLatestAssociatedDrawings(epmDocument, false);

	}

	@Deprecated
	public  Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument epmDocument, String modelState) throws WTException {
		return getLatestAssociatedDrawings(epmDocument, isFilterState(modelState));
	}

	/**
	 * This method return all the latest associated with filtering of Drawing to an EPMDocument, no filtering other than latest versions.
	 * @param epmDocument EPMDocument we want to find his associated drawings. 
	 * @param filterState, a boolean true filter by the same state. False doesn't filter by state.
	 * @return Collection of EPMDocument. They are the latest version and are in the same state as the EPM if the filterState is true.
	 * @throws WTException
	 */
	public  Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument epmDocument, boolean filterState) throws WTException {

		List<EPMDocument> allDrawings = getAllAssociatedDrawings(epmDocument, filterState);

		Map<String, EPMDocument> result = new HashMap<String, EPMDocument>();

		// Drawings are grouped by number and the highest version series is kept. For example, D1
		// at A and D1 at B leaves only D1 at B. On equal series the first one seen stays.
		for (EPMDocument drawing : allDrawings) {
			String number = drawing.getNumber();

			EPMDocument current = result.get(number);

			if (current == null) {

				result.put(number, drawing);
				continue;
			}

			boolean greaterThan = drawing
					.getVersionIdentifier()
					.getSeries()
					.greaterThan(current.getVersionIdentifier().getSeries());
			
			if(greaterThan){
				result.put(number, drawing);
			}
		}

		// This is the map's value view, so its order is unspecified.
		return result.values();
	}

	
	@Deprecated
	public  List<EPMDocument> getAllAssociatedDrawings(EPMDocument epmDocument, String modelState) throws WTException {
		return getAllAssociatedDrawings(epmDocument, isFilterState(modelState));
	}
	
	/**
	 * Only whether modelState is non-empty matters; its value is never compared. Any non-empty
	 * string turns on filtering by the model's own state.
	 */
	private boolean isFilterState(String modelState) {
		boolean filterState = false;
		if(modelState != null && !modelState.isEmpty())
			filterState = true;
		return filterState;
	}

	/**
	 * Get associated drawings to a EPMDocument , with an option to filter by lifecycle state.
	 * @param epmModel EPMDocument model where we want to find the Drawings.
	 * @param filterState Boolean if the method must only return the drawing which is in the same lifecycle state as the model.
	 * @return List of EPMDocument. Can return multiple versions.
	 * @throws WTException
	 */
	public  List<EPMDocument> getAllAssociatedDrawings(EPMDocument epmModel, boolean filterState) throws WTException {
		ArrayList<EPMDocument> result = new ArrayList<EPMDocument>();
		String modelState = getStateValue(epmModel, filterState);

		QuerySpec querySpec = createDrawingSpec();
		
		EPMDocumentMaster epmDocumentMaster = (EPMDocumentMaster) epmModel.getMaster();
		QueryResult queryresult = EPMStructureHelper.service.navigateReferencedBy(epmDocumentMaster, querySpec, true);
		
		while (queryresult.hasMoreElements()) {
			EPMDocument drawing = (EPMDocument) queryresult.nextElement();
			
			String drawingState = drawing.getState().getState().toString();
			
			// With filtering on, a drawing is kept only when its lifecycle state string equals the
			// model's.
			if(modelState == null || drawingState.equals(modelState)) {
				result.add(drawing);
			}
		
		}
		return result;
	}

	public  List<EPMDocument> getModelFromDrawing(EPMDocument epmDrawing) throws WTException {
		ArrayList<EPMDocument> result = new ArrayList<EPMDocument>();
		QueryResult queryresult = EPMStructureHelper.service.navigateReferences(epmDrawing, null, false);
		
		while (queryresult.hasMoreElements()) {
			EPMReferenceLink link = (EPMReferenceLink) queryresult.nextElement();
			EPMReferenceType type = link.getReferenceType();
			// Only references of type DRAWING lead to a model. Other reference kinds from the
			// drawing are skipped.
			if (!(type.toString().equals("DRAWING"))) {
				continue;
			}
			EPMDocumentMaster master = (EPMDocumentMaster) link.getReferences();
			// Only the first element returned by allVersionsOf is used for each referenced master.
			EPMDocument epm = (EPMDocument) VersionControlHelper.service.allVersionsOf(master).nextElement();
			result.add(epm);
		}
		return result;
	}

	/**
	 * A null return means no state filtering. getAllAssociatedDrawings relies on that null check
	 * to accept every drawing.
	 */
	private  String getStateValue(EPMDocument epmModel, boolean filterState) {
		String result = null;
		if (filterState)
			result = epmModel.getState().getState().toString();

		return result;
	}

	private  QuerySpec createDrawingSpec() throws WTException {
		QuerySpec queryspec = new QuerySpec();
		queryspec.setAdvancedQueryEnabled(true);

		queryspec.addClassList(EPMDocument.class, true);
		queryspec.addClassList(EPMReferenceLink.class, false);

		// The index arrays point into the class list built above: 0 is EPMDocument and 1 is
		// EPMReferenceLink. Adding, removing or reordering an addClassList call means renumbering
		// every appendWhere below. Only EPMDocument is selected, so each result is a document, not
		// a row pair.
		SearchCondition searchcondition = new SearchCondition(EPMReferenceLink.class, "depType", "=", 4);
		queryspec.appendWhere(searchcondition, new int[] { 1 });
		queryspec.appendAnd();

		// This join keeps only documents that sit on the role A side of the reference link, so the
		// drawing found is the one doing the referencing.
		searchcondition = new SearchCondition(EPMDocument.class, "thePersistInfo.theObjectIdentifier.id",
				EPMReferenceLink.class, "roleAObjectRef.key.id");
		queryspec.appendWhere(searchcondition, new int[] { 0, 1 });

		EPMDocumentType epmdocumenttype = EPMDocumentType.toEPMDocumentType("CADDRAWING");
		searchcondition = new SearchCondition(EPMDocument.class, "master>docType", "=", epmdocumenttype);
		queryspec.appendAnd();

		queryspec.appendWhere(searchcondition, new int[] { 0 });

		queryspec.appendAnd();

		// Only the latest iteration of each version matches, so a drawing with versions A and B
		// can still yield two rows. Callers that need one per number reduce them afterwards.
		queryspec.appendWhere(new SearchCondition(EPMDocument.class, "iterationInfo.latest", "TRUE"),
				new int[] { 0 });

		return queryspec;
	}

	private List<RelatedPart> getRelatedParts(EPMDocument epm) {
		RelatedPartsTableProcessor processor = new RelatedPartsTableProcessor();

		// The processor takes epm as its context object, so the rows it returns are relative to
		// that document.
		ComponentParams params = new DefaultComponentParams(epm);
		processor.initialize(params);

		return processor.getDataObjects();
	}

	/** Verify if the EPMDocument is a new object in the session.
	 * @param epm
	 * @return true if the EPMDocument is a new object in the session.   
	 */
	public  boolean isNewEPMDocument(EPMDocument epm) throws WTException {
		boolean result = false;
		try {
			WTArrayList wtarraylist = new WTArrayList();
			wtarraylist.add(epm);
			WTSet newObjects = EPMWorkspaceHelper.manager.getNewObjects(wtarraylist);
			
			// Only epm is passed in, so a size of one means epm itself is reported as new.
			if (newObjects.size() == 1) {
				result = true;
			}
		} catch (WTException e) {
			
			throw e;
		}
		return result;
	}




	
	/** Retrieve the 'generic' object from a Inseparable Family structure (Family Table, Configured Part or
	 * weldment?)<BR>
	 * @param document of any types (Family member or instances)
	 * @return The generic part of the family structure.  
	 * @throws Exception
	 */
	public  EPMDocument getGeneric(EPMDocument  document) throws Exception{

		Collection <Persistable>  genericList = collectGeneric(document);

		// Returns null when no collected document reports isGeneric, for example when the seed
		// belongs to no family.
		for (Persistable familyMember : genericList){
			if(familyMember instanceof EPMDocument){
				EPMDocument epmDoc = (EPMDocument) familyMember;
				if(epmDoc.isGeneric())
					return epmDoc;
			}
		}		
		return null;
	}



	/** Search the whole inseparable family table from any object.<BR>
	 * @param po a Persistable (Part or EPM)
	 * @return Persistable, EPM can be Generic or instance.
	 * @throws WTException
	 */
	public  Collection <Persistable> collectFamilyTable (Persistable po) throws WTException {
		return runCollectionCommand(po, FAMILY_TABLE_COLLECTION_COMMAND,  familyTableCollectionId);
	}


	/** Search the generic from any object.<BR>
	 * @param po a Persistable (Part or EPM)
	 * @return Persistable, EPM can be Generic or instance.
	 * @throws WTException
	 */
	public  Collection <Persistable> collectGeneric (Persistable po) throws WTException {
		return runCollectionCommand(po, GENERIC_COLLECTION_COMMAND, familyTableCollectionId);
 	}

	/**
	 * The command is a comma-separated list of KEY:Value options, and po is the only seed.
	 */
	public  Collection <Persistable> runCollectionCommand (Persistable po, String command, String collectionId) throws WTException {
		CollectionContext collectionContext = new CollectionContext();
		Collection<Persistable> seeds = new ArrayList<Persistable>();
		seeds.add(po);		
		collectionContext.setSeeds(seeds);
		return UICollectionHelper.collect(collectionContext, command, collectionId, null);
	}



}
