/*
 * Declares one contract for sending a message from a sender with a subject and body, overloaded by
 * what else is passed: a stream with a file name and MIME type, one file, or collections of
 * recipients and files.
 */
package com.galrevik.wex.wt.framework.commons.email;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

public interface WexEmailer {
	//ADD IN INTERFACES AS NECESSARY

    void send(String email_from, String email_to, String message_subject, String message_body, String dataSourceFileName, String dataSourceMIMEType,
    		InputStream inputStream) throws Exception;    
    
	void send(String email_from, String email_to, String message_subject, String message_body) throws Exception;    

    void send(String email_from, String email_to, String message_subject, String message_body, File file) throws Exception;

    void send(String email_from, Collection<String> recipients, String message_subject, String message_body, Collection<File> files) throws Exception;
    
}
