package com.galrevik.wex.wt.framework.commons.soft;

import com.ptc.core.meta.common.IdentifierFactory;
import com.ptc.core.meta.common.TypeIdentifier;

import wt.services.applicationcontext.implementation.DefaultServiceProvider;
import wt.type.ClientTypedUtility;
import wt.type.TypeDefinitionReference;
import wt.type.Typed;

public class WexSimpleSoftTypeHelper {
	protected static final IdentifierFactory idFactory = (IdentifierFactory) DefaultServiceProvider
			.getService(IdentifierFactory.class, "logical");

	/**
	 * For a "typed" object, sets its Soft Type
	 * 
	 * @param baseObject
	 *            the typed object
	 * @param identifier
	 *            the identifier from which the type is taken. 
	 * @throws Exception
	 */
	public static void setSoftType(Typed baseObject, String identifier) throws Exception {

		TypeIdentifier typeIdentifier = (TypeIdentifier) idFactory.get(identifier);
		TypeDefinitionReference typeDefinitionReference = ClientTypedUtility
				.getTypeDefinitionReference(typeIdentifier.getTypename());
		baseObject.setTypeDefinitionReference(typeDefinitionReference);
	}

}
