/*
 * Adds or removes one Spring import element, identified by its resource attribute, in the custom
 * MVC beans file under the Windchill home. runAction picks the direction from the remove flag, so
 * setRemove has to be called before running. editCustomMVCResource parses the file, looks for an
 * existing import under the root beans element, and then either appends a new one or detaches the
 * match. writeToFile then rewrites the whole file with indentation. Nothing is written when an add
 * finds the resource already present, when the root is not found, or when a removal finds no
 * match.
 */
package com.galrevik.wex.loadconfig.impl.actions;

import com.ptc.windchill.structconf.StructConfManagerCommand;
import com.galrevik.wex.loadconfig.impl.helper.InstallHelper;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AddCustomMVC extends AbstractAction
{
	
	public AddCustomMVC(String resourceFile) {
		setAction(InstallHelper.MVC);
		resourceFilePath = resourceFile;
	}
	  
	Collection<StructConfManagerCommand> commands = new ArrayList<>();
	
	String resourceFilePath;
	  
	/**
	 * Defaults to false, so an action that never calls setRemove adds the resource.
	 */
	boolean remove = false;
	
	public void setRemove(boolean remove) {
		this.remove = remove;
	}
	
	
	/**
	 * The reader and the writer both use this one path, so the file is edited in place.
	 */
	private final String  MVCFILE = WTConstants.WTHOME + "/codebase/config/mvc/custom.xml" ;
	public void runAction() throws Exception 
	{
		  if (remove) {
			  System.out.println("Removing MVC..." + resourceFilePath );  
		  } else {
			  System.out.println("Adding MVC..." + resourceFilePath );  
		  }
		  
		  if ( remove ) {
			  editCustomMVCResource(resourceFilePath, true);
		  } else {
			  editCustomMVCResource (resourceFilePath, false);
		  }
	}
	
	private void  writeToFile(Document document ) throws Exception {
		// to pretty print the result document     
        TransformerFactory transformerFactory = TransformerFactory.newInstance();

	    Transformer transformer = transformerFactory.newTransformer();

	    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

	    // Sets the indentation width to two spaces per nesting level.
	    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

	    // Overwrites the file with the whole serialized document, not only the changed element.
	    StreamResult result = new StreamResult( new File(MVCFILE));

	    DOMSource source = new DOMSource(document);

		transformer.transform(source, result);    	
		
	}
	
	private void editCustomMVCResource(String resourceFile, boolean remove) throws Exception
	{
		Document document = getDocument(); 
		  
		// Adding is idempotent: a second add for the same resource prints a message and leaves the
		// file untouched. A removal goes on past this check either way.
		if ( doesCustomMVCExist(document, resourceFile) && !remove) 
		{
			System.out.println("Resource already added");
			return;
		}
		//Retrieve single node from XML document  
		
		XPathFactory xpathFactory = XPathFactory.newInstance();  
		
		XPath xpath = xpathFactory.newXPath();  
		
		XPathExpression expr = xpath.compile("/beans");  
		
		// return Node instead of NodeList with XPathConstants.NODE  
		
		Node node = (Node) expr.evaluate(document, XPathConstants.NODE);  
		if ( node == null ) {
		  System.out.println("Unable to find element");
		  return; 
		}

		if ( remove ) {
			Node nodeToRemove = getCustomMVCNode(document, resourceFile);
			// Removing a resource that is not imported does nothing, and the file is not
			// rewritten.
			if ( nodeToRemove == null  ) return;
			
			removeCustomMVCImport(nodeToRemove);
			
		} else {
			createCustomMVCImport(node, document, resourceFile);
		}
		writeToFile(document);
	}
	
	private Node getCustomMVCNode(Document document, String resourceFile)  throws Exception{
		
		try {
			
			XPathFactory xpathFactory = XPathFactory.newInstance();  
			
			XPath xpath = xpathFactory.newXPath();  
			
			// the resource is bound as a variable, not spliced into the expression
			xpath.setXPathVariableResolver(variableName ->
					"resource".equals(variableName.getLocalPart()) ? resourceFile : null);
			
			XPathExpression expr = xpath.compile("/beans/import[@resource=$resource]");  
		
			// return Node instead of NodeList with XPathConstants.NODE  
			
			return (Node) expr.evaluate(document, XPathConstants.NODE);
		} catch (Exception e) {
			// Any XPath failure is printed and reported as no match, so callers treat it the same
			// as an absent import.
			e.printStackTrace();
			return null;
		}
	}
	
	private boolean doesCustomMVCExist(Document document, String resourceFile) throws Exception{
		
		Node node = getCustomMVCNode(document, resourceFile);
		if (node == null ) {
			return false;
		}
		return true;
	}
	
	private void createCustomMVCImport(Node existingElement,  Document document, String resourceFile) {
		  // IMPORT NODE
		  
		  Element importElement = document.createElement("import"); 
		  
		  importElement.setAttribute("resource", resourceFile);
		  // This attribute is serialized literally as a namespace declaration on the new element,
		  // so it carries the Spring beans namespace in the written file.
		  importElement.setAttribute("xmlns", "http://www.springframework.org/schema/beans");

		  // Appended as the last child of beans, after any existing imports and beans.
		  existingElement.appendChild ( importElement);
	  }
		
		
	private void removeCustomMVCImport(Node existingElement) {
		
		Node parent = existingElement.getParentNode();
		// The node is detached through its parent, since a DOM node cannot remove itself.
		parent.removeChild(existingElement);
		
	}
	
	
	private Document getDocument() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
		// Turning off external general and parameter entities stops the parser from expanding
		// entities that point outside the file.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
		DocumentBuilder builder = factory.newDocumentBuilder();  
		
		// The file is parsed fresh on each call. A missing or malformed file throws out of
		// editCustomMVCResource before anything is changed.
		return builder.parse( new File ( MVCFILE));
	}

}
