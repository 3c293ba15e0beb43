package com.galrevik.wex.wt.framework.commons.links;

import com.ptc.core.meta.common.IdentifierFactory;
import com.ptc.core.meta.common.TypeIdentifier;
import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;

import java.util.ArrayList;
import java.util.Collection;

import wt.configurablelink.ConfigurableDescribeLink;
import wt.configurablelink.ConfigurableMastersLink;
import wt.configurablelink.ConfigurableRevisionLink;
import wt.doc.WTDocument;
import wt.doc.WTDocumentMaster;
import wt.fc.BinaryLink;
import wt.fc.ObjectToObjectLink;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.fc.QueryResult;
import wt.part.WTPart;
import wt.part.WTPartMaster;
import wt.query.QueryException;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.services.applicationcontext.implementation.DefaultServiceProvider;
import wt.type.ClientTypedUtility;
import wt.type.TypeDefinitionReference;
import wt.util.WTException;
import wt.vc.Mastered;
import wt.vc.VersionControlHelper;
import wt.vc.Versioned;

/**
 * Queries configurable links by role object, link class and optional logical type, and returns the
 * linked parts, documents or masters.
 */
public class WexConfigLinkService {

	/**
	 * Create a {@link ObjectToObjectLink} of the type provided with the two {@link WTPart} provided.
	 * 
	 * @param wtpartA
	 *            The {@link WTPart} in role A
	 * @param wtpartB
	 *            The {@link WTPart} in role B
	 * @param typedefinitionreference
	 *            The link type to use
	 * @param linkClass
	 *            The link instance class to use
	 * @return
	 * @throws WTException
	 */
	@SuppressWarnings("rawtypes")
	private ObjectToObjectLink createLink(WTPart wtpartA, WTPart wtpartB, TypeDefinitionReference typedefinitionreference, Class linkClass)
			throws WTException {
		Object created = null;

		// The test runs in the supertype direction, so linkClass must be ConfigurableDescribeLink
		// or one of its supertypes. A describe link joins the two part iterations themselves.
		if (linkClass.isAssignableFrom(ConfigurableDescribeLink.class)) {
			created = ConfigurableDescribeLink.newConfigurableDescribeLink(wtpartA, wtpartB, typedefinitionreference);
		}

		// A masters link joins the two part masters. If linkClass is a supertype of both link
		// classes, this check also matches and the masters link replaces the describe link built
		// above.
		if (linkClass.isAssignableFrom(ConfigurableMastersLink.class)) {
			created = ConfigurableMastersLink.newConfigurableMastersLink(wtpartA.getMaster(), wtpartB.getMaster(), typedefinitionreference);
		}

		// Reached when linkClass is a supertype of neither supported link class.
		if (created == null)
			throw new WTException("Invalid link class: " + linkClass.getName());
		return (ObjectToObjectLink) created;
	}

	/**
	 * Fetch all parts in role A linked in a given linkClass to a part in role B.
	 * 
	 * @param wtpartB
	 * @param linkClass
	 * @param softType
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTPart> getRoleAParts(WTPart wtpartB, Class linkClass, String softType) throws Exception {
		// The part's master is passed as role B, so only links whose role B is a part master can
		// match.
		Collection<BinaryLink> links = queryLinks(null, wtpartB.getMaster(), linkClass, softType);
		return getParts(links, "roleAObject");
	}

	/**
	 * Fetch all part masters in role A linked in a given linkClass to a part master in role B.
	 * 
	 * @param wtpartBMaster
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTPartMaster>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTPartMaster> getRoleAPartMasters(WTPartMaster wtpartBMaster, Class linkClass, String softType) throws Exception {
		// The master is not versioned, so it is always matched on key.id.
		Collection<BinaryLink> links = queryLinks(null, wtpartBMaster, linkClass, softType);
		return getPartMasters(links, "roleAObject");
	}

	/**
	 * Fetch all documents in role A linked in a given linkClass to a part in role B.
	 * 
	 * @param wtpartB
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTDocument>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocument> getRoleADocuments(WTPart wtpartB, Class linkClass, String softType) throws Exception {
		Collection<BinaryLink> links = queryLinks(null, wtpartB.getMaster(), linkClass, softType);
		return getDocuments(links, "roleAObject");
	}

	/**
	 * Fetch all documents in role B linked in a given linkClass to a document in role A.
	 * 
	 * @param document
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTDocument>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocument> getRoleBDocuments(WTDocument document, Class linkClass, String softType) throws Exception {
		// The document is versioned, so the column compared depends on linkClass.
		Collection<BinaryLink> links = queryLinks(document, null, linkClass, softType);
		return getDocuments(links, "roleBObject");
	}

	/**
	 * Fetch all documents in role A linked in a given linkClass to a master in role B.
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocument> getRoleADocuments(Mastered master, Class linkClass, String softType) throws Exception {
		// Any mastered object is accepted, but only documents or document masters in role A are
		// kept.
		Collection<BinaryLink> links = queryLinks(null, master, linkClass, softType);
		return getDocuments(links, "roleAObject");
	}

	/**
	 * Fetch all documents master in role B linked in a given linkClass to a document in role A.
	 * 
	 * @param wtDocumentA
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTDocumentMaster>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocumentMaster> getRoleBDocumentMasters(WTDocument wtDocumentA, Class linkClass, String softType) throws Exception {
		// Only WTDocumentMaster instances in role B are kept. Other role objects are dropped.
		Collection<BinaryLink> links = queryLinks(wtDocumentA, null, linkClass, softType);
		return getDocMasters(links, "roleBObject");
	}

	/**
	 * Fetch all documents master in role B linked in a given linkClass to a master documents in role A.
	 * 
	 * @param docMasterA
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTDocumentMaster>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocumentMaster> getRoleBDocumentMasters(WTDocumentMaster docMasterA, Class linkClass, String softType) throws Exception {
		// A master in role A is matched on its key.id.
		Collection<BinaryLink> links = queryLinks(docMasterA, null, linkClass, softType);
		return getDocMasters(links, "roleBObject");
	}

	/**
	 * Fetch all documents master in role A linked in a given linkClass to a document in role B.
	 * 
	 * @param docB
	 * @param linkClass
	 * @param softType
	 * @return Collection<WTDocumentMaster>
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocumentMaster> getRoleADocumentMasters(WTDocument docB, Class linkClass, String softType) throws Exception {
		// The document itself is passed here, not its master. For a revision link class it is
		// therefore matched on its branch id.
		Collection<BinaryLink> links = queryLinks(null, docB, linkClass, softType);
		return getDocMasters(links, "roleAObject");
	}

	/***
	 * Fetch all documents master in role A linked in a given linkClass to a master documents in role B.
	 * 
	 * @param wtDocumentMasterB
	 * @param linkClass
	 * @param softType
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTDocumentMaster> getRoleADocumentMasters(WTDocumentMaster wtDocumentMasterB, Class linkClass, String softType) throws Exception {
		// The master is matched on key.id. Role A objects that are not document masters are
		// dropped.
		Collection<BinaryLink> links = queryLinks(null, wtDocumentMasterB, linkClass, softType);
		return getDocMasters(links, "roleAObject");
	}

	/**
	 * Returns the collection of parts in role B linked with the provided part in a given class of link.
	 * 
	 * @param wtpartA
	 *            The part in role A
	 * @param linkClass
	 *            the class of the link
	 * @param softType
	 *            The soft type of the link
	 * @return Collection of WTPart in role B
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTPart> getRoleBParts(WTPart wtpartA, Class linkClass, String softType) throws Exception {
		// The part's master is passed, so the role is matched on the master's key.id whatever link
		// class is given.
		Collection<BinaryLink> links = queryLinks(wtpartA.getMaster(), null, linkClass, softType);
		return getParts(links, "roleBObject");
	}

	/**
	 * Returns the collection of parts in role B linked with the provided document in a given class of link.
	 * 
	 * @param docA
	 *            The document in role A
	 * @param linkClass
	 *            the class of the link
	 * @param softType
	 *            The soft type of the link
	 * @return Collection of WTPart in role B
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<WTPart> getRoleBParts(WTDocument docA, Class linkClass, String softType) throws Exception {
		// The document's master is passed, so the role is matched on the master's key.id.
		Collection<BinaryLink> links = queryLinks(docA.getMaster(), null, linkClass, softType);
		return getParts(links, "roleBObject");
	}

	/**
	 * Retrieves all parts given a list of links
	 * 
	 * @param links
	 *            the links instances
	 * @param role
	 *            the role to find
	 * @return Collection of parts in the selected role
	 */
	private Collection<WTPart> getParts(Collection<BinaryLink> links, String role) throws WTException {
		Collection<WTPart> result = new ArrayList<>();

		for (BinaryLink link : links) {
			Persistable roleObject = getRoleObject(link, role);
			if (roleObject == null)
				continue;

			// Role objects that are neither parts nor part masters are skipped.
			if (roleObject instanceof WTPart) {
				result.add((WTPart) roleObject);

			} else if (roleObject instanceof WTPartMaster) {
				// The link points at a master, so the latest version of that master is returned.
				// Two links to the same master add that part twice.
				WTPart latest = (WTPart) getLatest((WTPartMaster) roleObject);
				result.add(latest);
			}
		}
		return result;
	}

	/**
	 * To retrieve latest version given a master
	 * 
	 * @param masteredObject
	 *            the object master
	 * @return Latest version
	 */
	public static Versioned getLatest(Mastered masteredObject) throws WTException {
		QueryResult qr = VersionControlHelper.service.allVersionsOf(masteredObject);
		// The first element of allVersionsOf is taken as the latest version.
		return (Versioned) qr.nextElement();
	}

	/**
	 * Retrieves the documents retrieved given a list of links
	 * 
	 * @param links
	 *            the links
	 * @param role
	 *            the role to find
	 * @return Collection of WTDocument
	 */
	private Collection<WTDocument> getDocuments(Collection<BinaryLink> links, String role) throws WTException {
		Collection<WTDocument> result = new ArrayList<>();

		for (BinaryLink link : links) {
			Persistable roleObject = getRoleObject(link, role);
			if (roleObject == null)
				continue;

			if (roleObject instanceof WTDocument) {
				result.add((WTDocument) roleObject);

			} else if (roleObject instanceof WTDocumentMaster) {
				// A linked master is resolved to its latest document version.
				WTDocument wtDoc = (WTDocument) getLatest((WTDocumentMaster) roleObject);
				result.add(wtDoc);
			}
		}
		return result;
	}

	/**
	 * Retrieve the document masters linked in a given role from a list of links
	 * 
	 * @param links
	 * @param role
	 * @return Collection of WTDocumentMaster
	 */
	private Collection<WTDocumentMaster> getDocMasters(Collection<BinaryLink> links, String role) throws WTException {
		return getMasters(links, role, WTDocumentMaster.class);
	}

	/**
	 * Retrieve the part masters linked in a given role from a list of links
	 * 
	 * @param links
	 * @param role
	 * @return Collection of WTPartMaster
	 */
	private Collection<WTPartMaster> getPartMasters(Collection<BinaryLink> links, String role) throws Exception {
		return getMasters(links, role, WTPartMaster.class);
	}

	/**
	 * Retrieves masters of parts or documents in a given role.
	 * 
	 * @param <T>
	 *            The type of mastered object
	 * @param links
	 *            The links instances
	 * @param role
	 *            The role to use
	 * @param klass
	 *            The mastered class to use
	 * @return
	 */
	private <T extends Mastered> Collection<T> getMasters(Collection<BinaryLink> links, String role, Class<T> klass) {
		Collection<T> result = new ArrayList<>();
		for (BinaryLink link : links) {
			Persistable roleObject = getRoleObject(link, role);
			// Role objects of any other class are dropped, so iterations in the role never appear
			// as masters.
			if (roleObject == null || !klass.isAssignableFrom(roleObject.getClass()))
				continue;

			result.add(klass.cast(roleObject));
		}

		return result;
	}

	protected Persistable getRoleObject(BinaryLink link, String role) {
		Persistable result = null;
		// Any role name other than these two gives null, which the callers skip, so the result is
		// empty.
		if (role.equals("roleAObject"))
			result = link.getRoleAObject();
		else if (role.equals("roleBObject"))
			result = link.getRoleBObject();
		return result;
	}

	/**
	 * Query links of a certain type, from a or to b
	 * 
	 * @param linkedObjA
	 * @param linkedObjB
	 * @param linkClass
	 * @param softType
	 * @return Collection of {@link BinaryLink}
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	public Collection<BinaryLink> queryLinks(Persistable linkedObjA, Persistable linkedObjB, Class linkClass, String softType) throws Exception {
		QuerySpec querySpec = new QuerySpec(linkClass);
		// A null role object adds no restriction on that side. With both null and softType null,
		// every link of linkClass is returned.
		if (linkedObjA != null) {
			addLinkedObjectCondition(querySpec, linkClass, "roleAObjectRef", linkedObjA);
		}

		if (linkedObjB != null) {
			addLinkedObjectCondition(querySpec, linkClass, "roleBObjectRef", linkedObjB);
		}

		if (softType != null) {
			// softType is a logical type name. It is resolved to its type definition, and links
			// are filtered by that definition's key id.
			TypeDefinitionReference typeDefinitionReference = getTypeDefinitionReference(softType);
			addSearchCondition(querySpec,
					new SearchCondition(linkClass, "typeDefinitionReference.key.id", SearchCondition.EQUAL, typeDefinitionReference.getKey().getId()));
		}

		// Both role conditions and the type condition are ANDed into one query.
		QueryResult qr = PersistenceHelper.manager.find(querySpec);
		return WexQueryHelper.getListFromQueryResult(qr);
	}

	/**
	 * Adds a condition to find link object for a given role.
	 * 
	 * @param querySpec
	 *            the query specification
	 * @param linkClass
	 *            the link class
	 * @param role
	 *            the role to use
	 * @param linkedObj
	 *            the linked object
	 * @throws QueryException
	 */
	@SuppressWarnings("rawtypes")
	public void addLinkedObjectCondition(QuerySpec querySpec, Class linkClass, String role, Persistable linkedObj) throws QueryException {
		// Masters and other unversioned objects are always matched on key.id. Only versioned
		// objects can switch to the branch column.
		String objectIdKey = linkedObj instanceof Versioned ? getObjectIdKey(linkClass) : "key.id";
		long objectId = getId(linkedObj, linkClass);

		// This builds a column path such as roleAObjectRef.key.branchId.
		addSearchCondition(querySpec, new SearchCondition(linkClass, role + "." + objectIdKey, SearchCondition.EQUAL, objectId));
	}

	/**
	 * Return key.id or key.branchId depending on whether the link is a Revision or Master link
	 * 
	 * @param linkClass
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public String getObjectIdKey(Class linkClass) {
		String result = "key.id";
		// The test runs in the supertype direction, so ConfigurableRevisionLink and its supertypes
		// select branchId. A versioned object is then matched by branch, so every iteration of the
		// same version finds the link.
		if (linkClass.isAssignableFrom(ConfigurableRevisionLink.class)) {
			result = "key.branchId";
		}
		return result;
	}

	/**
	 * Resolve a linkType of a certain link in Windchill to its type definition reference
	 * 
	 * @param linkType
	 *            A logical type identifier for the link
	 * @return
	 * @throws Exception
	 */
	public static TypeDefinitionReference getTypeDefinitionReference(String linkType) throws Exception {
		// The "logical" factory resolves a logical type name, not an internal type name.
		IdentifierFactory idFactory = (IdentifierFactory) DefaultServiceProvider.getService(IdentifierFactory.class, "logical");
		TypeIdentifier typeIdentifier = (TypeIdentifier) idFactory.get(linkType);
		// The internal type name from the identifier is converted to a reference for filtering.
		return ClientTypedUtility.getTypeDefinitionReference(typeIdentifier.getTypename());
	}

	/**
	 * Helper to add and condition:
	 * 
	 * @param qs
	 *            The query specification
	 * @param searchCondition
	 *            The condition to add
	 * @throws QueryException
	 */
	private void addSearchCondition(QuerySpec qs, SearchCondition searchCondition) throws QueryException {
		// The AND is added only after an earlier condition, so this helper works whether the role
		// or type conditions come first.
		if (qs.getConditionCount() > 0)
			qs.appendAnd();
		// Index 0 is the link class, the only class in the from clause built by queryLinks.
		int[] indexes = { 0 };
		qs.appendWhere(searchCondition, indexes);
	}

	/**
	 * return the id or the branch id for a given linkClass
	 * 
	 * @param persistable
	 *            the persistable
	 * @param linkClass
	 *            the link class
	 * @return the id
	 */
	@SuppressWarnings("rawtypes")
	private long getId(Persistable persistable, Class linkClass) {
		long result = persistable.getPersistInfo().getObjectIdentifier().getId();
		// This check matches the one in getObjectIdKey. A revision link class pairs the branch id
		// with the key.branchId column, and every other case pairs the object id with key.id.
		if (persistable instanceof Versioned && linkClass.isAssignableFrom(ConfigurableRevisionLink.class)) {
			Versioned versioned = (Versioned) persistable;
			result = versioned.getBranchIdentifier();
		}
		return result;
	}

}
