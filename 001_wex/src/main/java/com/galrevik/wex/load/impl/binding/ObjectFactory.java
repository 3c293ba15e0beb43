package com.galrevik.wex.load.impl.binding;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.galrevik.wex.load.impl.binding package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    public ObjectFactory(){
    }

    /**
     * Create a new WexLoader object.
     * 
     * @return WexLoader
     */
    public WexLoader createWexLoader() {
        return new WexLoader();
    }

    /**
     * Create a new WexLoader.WexLoadData object.
     * 
     * @return WexLoadData
     */
    public WexLoader.WexLoadData createWexLoaderWexLoadData() {
        return new WexLoader.WexLoadData();
    }

    /**
     * Create a new WexLoader.WexLoadData.WexLoadFile object.
     * 
     * @return WexLoadFile
     */
    public WexLoader.WexLoadData.WexLoadFile createWexLoaderWexLoadDataWexLoadFile() {
        return new WexLoader.WexLoadData.WexLoadFile();
    }

}
