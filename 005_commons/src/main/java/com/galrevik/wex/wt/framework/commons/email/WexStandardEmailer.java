/*
 * Sends HTML e-mail over SMTP, with or without file or stream attachments, using the mail host,
 * credentials and STARTTLS flag read from the local WTProperties at creation. The factory runs
 * initialize, which splits any port off the host. Each public send overload funnels into either
 * the single-recipient protected send or the collection send. Both of those build a Session, add a
 * From address, TO recipients and a subject, set either a plain HTML body or a multipart body, and
 * then connect a transport explicitly to deliver the message.
 */
package com.galrevik.wex.wt.framework.commons.email;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import wt.util.WTProperties;

public class WexStandardEmailer implements WexEmailer {	
	protected String host, username, password;
	protected boolean ssl;
	protected int port;		

	/**
	 * The constructor is protected so that instances come from here with initialize already run;
	 * callers must check for null, which is returned when the local properties cannot be loaded.
	 */
	public static WexStandardEmailer newWexStandardEmailer() {
		WexStandardEmailer instance = new WexStandardEmailer();
		if (!instance.initialize()) {
			return null;
		}
		return instance;
	}
	
	public String getHost() {
		return host;
	}
	
	
	protected WexStandardEmailer() {}
		
	/**
	 * A host value such as "mailhost:587" splits into host "mailhost" and port 587, while a value
	 * with no colon keeps the whole host and uses port 25. The check index > 0 means a colon in
	 * first position is not taken as a port separator. A non-numeric suffix makes Integer.parseInt
	 * throw NumberFormatException, which is not caught here.
	 */
	protected boolean initialize() {
		WTProperties wtProperties = null;
		try {
			wtProperties = new WTProperties(WTProperties.getLocalProperties());
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		host = wtProperties.getProperty("wt.mail.mailhost", "localhost");
		username = wtProperties.getProperty("wt.mail.smtp.username");
		password = wtProperties.getProperty("wt.mail.smtp.password");
		// Boolean.parseBoolean returns false for null, so a missing property means no STARTTLS.
		ssl = Boolean.parseBoolean(wtProperties.getProperty("wt.mail.smtp.starttls.enable"));
        int index = host.lastIndexOf(":");									
		if(index > 0) {   
			port = Integer.parseInt(host.substring(index+1)); 
			host = host.substring(0, index);	
		} else {   
			port = 25;   
		}				        
        return true;
	}



	/**
	 * An attachment is built only when the name, MIME type and stream are all non-null; otherwise
	 * the stream is ignored and a body-only message is sent. ByteArrayDataSource reads the whole
	 * stream into memory here, but this method does not close the stream.
	 */
	@Override
	public void send(String email_from, String email_to, String message_subject, String message_body,
			String dataSourceFileName, String dataSourceMIMEType, InputStream inputStream) throws Exception {
        //attachment mode
        if ((dataSourceFileName != null) && (inputStream != null) && (dataSourceMIMEType != null)) {
	        ByteArrayDataSource source = new ByteArrayDataSource(inputStream, dataSourceMIMEType);
	        send(email_from, email_to, message_subject, message_body,dataSourceFileName, source);
        } else {
            send(email_from, email_to, message_subject, message_body, (String)null, (DataSource)null);
        }		
	}
	
	
	@Override
	public void send(String email_from, String email_to, String message_subject, String message_body) throws Exception {        
		send(email_from, email_to, message_subject, message_body, (File)null);
	}
	
	/**
	 * The file's own name becomes the attachment name, and FileDataSource opens the file only when
	 * the message content is written, so a missing file fails during sending.
	 */
	@Override
	public void send(String email_from, String email_to, String message_subject, String message_body, File file) throws Exception {
        //attachment mode
        if (file != null) {
        	String displayName = file.getName();
            DataSource source = new FileDataSource(file);
            send(email_from, email_to, message_subject, message_body, displayName, source);
        } else {
            send(email_from, email_to, message_subject, message_body, (String) null, (DataSource) null);
        }
	}

	/**
	 * A null or empty files collection yields a single-part HTML message, and each address in
	 * recipients is added as a TO recipient.
	 */
	@Override
	public void send(String email_from, Collection<String> recipients, String message_subject, String message_body, Collection<File> files) throws Exception {		
        Session session = createSession();      
        MimeMessage message = setupMessage(session, email_from, recipients, message_subject);
        if ((files != null) && (!files.isEmpty())) {
            setupMultipart(message, message_body, files);                    
        } else {
            //transport mode
            message.setText(message_body, "UTF-8", "html");
        }
        sendEmail(session, message);
	}
	

	
	
    /**
     * The single address is wrapped in a list so that setupMessage is shared with the collection
     * overload.
     */
    protected void send(String email_from, String email_to, String message_subject, String message_body,
                        String dataSourceFileName, DataSource dataSource) throws Exception  {		

        Session session = createSession();        
        
        ArrayList<String> recipients = new ArrayList<String>();
        recipients.add(email_to);
        MimeMessage message = setupMessage(session, email_from, recipients, message_subject);

        if ((dataSourceFileName != null) && (dataSource != null)) {          

            setupMultipart(message, message_body, dataSourceFileName, dataSource);
                
            
            
        } else {            
            //transport mode
            message.setText(message_body, "UTF-8", "html");
        }           
        sendEmail(session, message);		
	}
    

	/**
	 * The host and credentials are passed directly to connect; when they are not set, null values
	 * are passed. Placing close in finally releases the connection even if sending throws.
	 */
	private void sendEmail(Session session, MimeMessage message)
			throws MessagingException, NoSuchProviderException {
		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(host, username, password);
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	/**
	 * Each address is parsed into an InternetAddress, so a malformed address throws before
	 * anything is sent.
	 */
	private MimeMessage setupMessage(Session session, String email_from, Collection<String> recipients,
			String message_subject) throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(email_from));
		
		for (String recipient : recipients) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));   
		}
		
		message.setSubject(message_subject);
		return message;
	}

	/**
	 * SMTP auth is switched on only when both username and password are non-blank. Only the
	 * STARTTLS branch attaches the authenticator; the other branch takes the default session with
	 * none.
	 */
	private Session createSession() {
		Properties properties = System.getProperties();
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", Integer.toString(port));
		if(isSet(username) && isSet(password)) {
			properties.put("mail.smtp.auth", "true");
		}
		Session session = null;
		if(ssl) {
			properties.put("mail.smtp.starttls.enable", "true");
			session = Session.getInstance(properties, getAuthenticator());
		} else {
			session = Session.getDefaultInstance(properties);
		}
		
		
		
		return session;
	}
	
	
	/**
	 * The anonymous class reads the username and password fields each time it is asked, not when
	 * it is created.
	 */
	private Authenticator getAuthenticator() {
        return new Authenticator() {
        	   protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        };
	}

	/**
	 * The HTML body part is added first, so the attachment follows it in the multipart.
	 */
	protected void setupMultipart(MimeMessage message, String message_body, String dataSourceFileName,
			DataSource dataSource) throws MessagingException {
  
        Multipart multipart = new MimeMultipart();

        setText(message_body, multipart);

        MimeBodyPart fileBodyPart = new MimeBodyPart();            
        fileBodyPart.setDataHandler(new DataHandler(dataSource));
        fileBodyPart.setFileName(dataSourceFileName);
        multipart.addBodyPart(fileBodyPart);

        message.setContent(multipart);
	}


	private void setText(String message_body, Multipart multipart) throws MessagingException {
		MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setText(message_body, "UTF-8", "html");
        multipart.addBodyPart(messageBodyPart);
	}

	/**
	 * Each file gets its own part, named by the file name, in the order the collection iterates.
	 */
	protected void setupMultipart(MimeMessage message, String message_body, Collection<File> files)
			throws MessagingException {
		
		Multipart multipart = new MimeMultipart();
		
		setText(message_body, multipart);
		
		for (File file : files) {
			DataSource source = new FileDataSource(file);
			MimeBodyPart attBodyPart = new MimeBodyPart();            
			attBodyPart.setDataHandler(new DataHandler(source));
			attBodyPart.setFileName(file.getName());
			multipart.addBodyPart(attBodyPart);			
		}
		
		message.setContent(multipart);
	}



    
    
    /**
     * Whitespace-only strings count as unset, so "  " trims to empty and returns false.
     */
    protected static boolean isSet(String str) {
    	return str != null && !str.trim().isEmpty();
    }
	




	
}
