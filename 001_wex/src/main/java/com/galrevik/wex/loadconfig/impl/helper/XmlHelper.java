/*
 * Rewrites a bare CSV source name inside a load file into a path under the load area, then saves
 * the file back in place, and separately reads a load descriptor into a WexLoader through JAXB.
 * updateResourceXml parses loadArea plus the model's file name and looks for a csvpath element
 * first; only when none exists does it try csvxml. Either branch changes just the first matching
 * element, and only when its text is non-empty and has no slash; otherwise nothing is written. A
 * csvpath rewrite is saved keeping the document's own DOCTYPE, while a csvxml rewrite is saved
 * with a DOCTYPE pointing at standard_wex.dtd.
 */
package com.galrevik.wex.loadconfig.impl.helper;

import com.galrevik.wex.load.impl.binding.WexLoader;
import com.galrevik.wex.load.impl.binding.WexLoader.WexLoadData.WexLoadFile;
import com.galrevik.wex.log.api.WexLogger;
import com.galrevik.wex.log.base.api.IWexLogger;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NodeList;

public class XmlHelper {
	
	
	private static IWexLogger logger = WexLogger.getLogger(XmlHelper.class);

	public static XmlHelper instance = new XmlHelper();
	public static final String WEX_CUSTOM_DTD = "standard_wex.dtd";
	
	
	public void updateResourceXml(WexLoadFile model, String loadArea ) throws Exception
	{
		logger.trace("=>updateResourceXml {0}",model.getFile());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder dBuilder = factory.newDocumentBuilder();
		Document document = dBuilder.parse(loadArea + "/" + model.getFile());
		NodeList paths = document.getElementsByTagName("csvpath");
		if (paths != null && paths.getLength()>0 ) {
			updateNonReportXml(model, paths, loadArea, document);
		}
		else {
			NodeList xmlLocation = document.getElementsByTagName("csvxml");
			if (xmlLocation != null && xmlLocation.getLength()>0 ) {
				updateReportXml(model, xmlLocation, loadArea, document);
			}
		}
		logger.trace("<=updateResourceXml {0}",model.getFile());
	}

	private void updateNonReportXml(WexLoadFile model, NodeList paths, String loadArea, Document document)
			throws TransformerException, IOException, IllegalArgumentException, TransformerFactoryConfigurationError,
			DOMException {
		logger.trace("updateNonReportXml {0} - updating to correct path",model.getFile());
		String value = paths.item(0).getTextContent();
		// A value holding a slash is taken as already resolved and left alone, so running this
		// twice on the same file rewrites it only once. Example: loadArea "/tmp/load" and value
		// "parts.csv" become "/tmp/load/CONTENTS/parts.csv".
		if (value !=null && !value.isEmpty() && !value.contains("/"))
		{
			String filePath = loadArea + "/CONTENTS/" + value;
			paths.item(0).setTextContent(filePath);
			saveXmlAsIS(document, loadArea, model);
		}
	}

	private void updateReportXml(WexLoadFile model,  NodeList xmlLocation, String loadArea, Document document)
			throws TransformerFactoryConfigurationError, IllegalArgumentException, IOException, DOMException,
			TransformerException {
		logger.trace("updateReportXml {0} - updating to correct path",model.getFile());
		String value = xmlLocation.item(0).getTextContent();
		if(value !=null && !value.isEmpty() && !value.contains("/"))
		{
			// Example: loadArea "/tmp/load" and value "report.xml" become
			// "/tmp/load/CONTENTS/Exported_QML_report.xml".
			String filePath = loadArea + "/CONTENTS/Exported_QML_" + value;
			xmlLocation.item(0).setTextContent(filePath);
			saveXmlWithCustomDtd(document, loadArea, model);
		}
	}

	private void saveXmlWithCustomDtd(Document document, String loadArea, WexLoadFile model)
			throws TransformerException, IOException, TransformerFactoryConfigurationError,
			TransformerConfigurationException, IllegalArgumentException {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMImplementation domImpl = document.getImplementation();
		// Only the system id of this doctype is used below, so the written file gets a DOCTYPE
		// naming standard_wex.dtd whatever the input declared.
		DocumentType doctype = domImpl.createDocumentType("doctype","Configuration", WEX_CUSTOM_DTD);
		transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());
		DOMSource source = new DOMSource(document);
		StreamResult result = new StreamResult(new File(loadArea + "/" + model.getFile())); 
		transformer.transform(source, result);
		// A StreamResult built from a File has no output stream of its own, so this close only
		// runs if a stream was attached to it.
		if (result.getOutputStream() != null) {
			result.getOutputStream().close();
		}
	}

	private void saveXmlAsIS(Document document, String loadArea, WexLoadFile model)
			throws TransformerException, IOException, TransformerFactoryConfigurationError,
			TransformerConfigurationException, IllegalArgumentException {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		// Without copying the system id the identity transform would write the file with no
		// DOCTYPE, dropping the original DTD reference.
		if (document.getDoctype() != null) {
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
		}
		DOMSource source = new DOMSource(document);
		StreamResult result = new StreamResult(new File(loadArea + "/" + model.getFile())); 
		transformer.transform(source, result);
		if (result.getOutputStream() != null) {
			result.getOutputStream().close();
		}
	}

	/**
	 * Unmarshalling with the declared type WexLoader returns its value even when the XML root
	 * element is not mapped to that class; a fresh JAXBContext is built on each call.
	 */
	public WexLoader getLoadData(File xml) throws JAXBException, Exception {
		
		JAXBContext jc = JAXBContext.newInstance(WexLoader.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		JAXBElement<WexLoader> root = unmarshaller.unmarshal(new StreamSource(xml), WexLoader.class);
		return root.getValue();
	}
}
