package com.galrevik.wex.load.impl.binding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}load-data"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "loadData"
})
@XmlRootElement(name = "loader")
public class WexLoader {

    @XmlElement(name = "load-data", required = true)
    protected WexLoader.WexLoadData loadData;

    /**
     * Gets the value of the loadData property.
     * 
     * @return
     *     possible object is
     *     {@link WexLoader.WexLoadData }
     *     
     */
    public WexLoader.WexLoadData getLoadData() {
        return loadData;
    }

    /**
     * Sets the value of the loadData property.
     * 
     * @param value
     *     allowed object is
     *     {@link WexLoader.WexLoadData }
     *     
     */
    public void setLoadData(WexLoader.WexLoadData value) {
        this.loadData = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}load-file" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "loadFile"
    })
    public static class WexLoadData {

        @XmlElement(name = "load-file", required = true)
        protected List<WexLoader.WexLoadData.WexLoadFile> loadFile;

        /**
         * Gets the value of the loadFile property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the loadFile property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getLoadFile().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link WexLoader.WexLoadData.WexLoadFile }
         * 
         * 
         * @return
         *     The value of the loadFile property.
         */
        public List<WexLoader.WexLoadData.WexLoadFile> getLoadFile() {
            if (loadFile == null) {
                loadFile = new ArrayList<WexLoader.WexLoadData.WexLoadFile>();
            }
            return this.loadFile;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}file"/>
         *         &lt;element ref="{}container"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "file",
            "container"
        })
        public static class WexLoadFile {

            @XmlElement(required = true)
            protected String file;
            @XmlElement(required = true)
            protected String container;

            /**
             * Gets the value of the file property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getFile() {
                return file;
            }

            /**
             * Sets the value of the file property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setFile(String value) {
                this.file = value;
            }

            /**
             * Gets the value of the container property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getContainer() {
                return container;
            }

            /**
             * Sets the value of the container property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setContainer(String value) {
                this.container = value;
            }

        }

    }

}
