package com.galrevik.wex.wt.framework.commons.general;

import java.io.FileInputStream;
import java.io.InputStream;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentHolder;
import wt.content.ContentItem;
import wt.content.ContentRoleType;
import wt.content.ContentServerHelper;
import wt.content.FormatContentHolder;
import wt.pom.Transaction;
import wt.session.SessionHelper;
import wt.util.WTException;
import wt.util.WTPropertyVetoException;

public class WexContentService {
	
	//singleton instance
	public static WexContentService instance = new WexContentService();
		

	/**
	 * Uploads content from a file to a PTC object.
	 * For objects implementing FormatContentHolder, the primary content is replaced unless the role is SECONDARY.
     * 
	 * @param thisContentHolder
	 * @param filename
	 * @param filenameTemp
	 * @param theContentRoleType
	 * @param description
	 * @param overideAccess
	 * @throws WTException
	 */
	public void uploadContent(ContentHolder thisContentHolder, String filename, String filenameTemp, ContentRoleType theContentRoleType, String description, boolean overideAccess) 
			throws WTException {
        String filenameshort = filename.substring(filename.lastIndexOf('/') + 1);
        filenameshort = filenameshort.substring(filenameshort.lastIndexOf('\\') + 1);        
        
        FileInputStream fileinputstream = null;
        try {
			fileinputstream = new FileInputStream(filenameTemp);
		} catch (Exception e) {
			throw new WTException(e);
		}
        
        uploadContent(thisContentHolder, fileinputstream, filename, filenameshort, theContentRoleType, description, overideAccess);
    }
	
	
	/**
	 * Uploads content from a stream to a PTC object.
	 * For objects implementing FormatContentHolder, the primary content is replaced unless the role is SECONDARY.
     * 
	 * @param thisContentHolder
	 * @param inputstream NOTE: stream is closed by this method.  So if caller needs it later, it needs to be wrapped in an different inputstream
	 * @param filename
	 * @param filenameshort
	 * @param theContentRoleType
	 * @param description
	 * @param overideAccess
	 * @throws WTException
	 */
    public void uploadContent(ContentHolder thisContentHolder, InputStream inputstream, String filename, String filenameshort, ContentRoleType theContentRoleType, String description, boolean overideAccess) 
            throws WTException {    	
    	String user = null;
    	Transaction transaction = null;
        if (overideAccess) {
        	 user = setAdmin();            
        }        
                                   
        try {                               
            transaction = new Transaction();
            transaction.start();   

             
            ApplicationData applicationdata = buildApplicationDataInstance(thisContentHolder, filenameshort, filename, theContentRoleType, description);        
            if(thisContentHolder != null && thisContentHolder instanceof FormatContentHolder) {                    
            	thisContentHolder = ContentServerHelper.service.updateHolderFormat((FormatContentHolder) thisContentHolder); //refresh                                        
            	ContentItem contentitem  = ContentHelper.getPrimary((FormatContentHolder) thisContentHolder);                        
            	if (contentitem != null) {
                    //If not secondary, then replace the primary content
            		//if secondary, we add

            		if (theContentRoleType != ContentRoleType.SECONDARY) {
            			ContentServerHelper.service.deleteContent(thisContentHolder, contentitem);	
            		}
            		
            	}                    
            }
            
            applicationdata = ContentServerHelper.service.updateContent(thisContentHolder, applicationdata, inputstream);
            if (thisContentHolder instanceof FormatContentHolder) {
                thisContentHolder = ContentServerHelper.service.updateHolderFormat((FormatContentHolder) thisContentHolder);                                    
            }                            
                                
            transaction.commit();
            transaction = null;                            
                                                                
        } catch (Exception exception) {
        	handleException(exception);
        }
        finally {
        	closeInpuStream(inputstream);
        	rollBackIfNotNull(transaction);
        	resetUser(user);            
        }     
        
    }




	protected void rollBackIfNotNull(Transaction transaction) {
		if (transaction != null) {
        	transaction.rollback();
        }
	}




	protected void resetUser(String user) throws WTException {
		if (user != null) {        
        	SessionHelper.manager.setPrincipal(user);
        }
	}




	protected void closeInpuStream(InputStream inputstream) {
		try {
			if (inputstream != null) {
				inputstream.close();
			}
		} catch (Exception e) {
			//nop;
		}
	}




	protected ApplicationData buildApplicationDataInstance(ContentHolder thisContentHolder, String filenameshort, String filename, ContentRoleType theContentRoleType, String description) throws WTException, WTPropertyVetoException {
		ApplicationData applicationdata = ApplicationData.newApplicationData(thisContentHolder);
        applicationdata.setFileName(filenameshort);
        applicationdata.setUploadedFromPath(filename);
        applicationdata.setRole(theContentRoleType);
        if (description != null) {
        	applicationdata.setDescription(description);
        }
		return applicationdata;
	}




	protected void handleException(Exception exception) throws WTException {
		if (exception instanceof WTException) {
			throw (WTException) exception;
		} else {
			throw new WTException(exception);
		}
	}




	private String setAdmin() {
		String user = null;
		try {			            
		    user = SessionHelper.getPrincipal().getName();            
		    SessionHelper.manager.setAdministrator();
		} catch (Exception e) {
			System.out.println("Error setting admin... continuing");
		}
		return user;
	}
	
	
	
	 
	
	
	
	 
		


}
