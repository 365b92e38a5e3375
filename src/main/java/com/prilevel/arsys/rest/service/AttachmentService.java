/*
 * Handles attachment upload and download for the REST layer, plus custom configuration files kept
 * as entries of a resource definitions form. An upload takes a token key from the file part's name
 * and binds it to the session by appending the attachment session id. It then checks the file
 * extension against the server's filter and stores the data either in one field or through the
 * pool. A download reads a key from the request and rejects it unless it contains the same session
 * id. It then sets content type and disposition and streams the data, removing the attachment
 * afterwards in some cases. The configuration methods replace, list and write these files for
 * users in the administrator group.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.arreport.CharsetsExport;
import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.XSSCleaner;
import com.prilevel.arsys.goat.AttachmentData;
import com.prilevel.arsys.goat.AttachmentData.AttachmentDataKey;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.type.GoatType;
import com.prilevel.arsys.goat.field.type.GoatTypeFactory;
import com.prilevel.arsys.rest.domain.AttachmentResponse;
import com.prilevel.arsys.rest.domain.FileData;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

public class AttachmentService extends Service 
{
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance,
	 * which get() hands out.
	 */
	private static AttachmentService attachmentService = new AttachmentService();

	/**
	 * Request parameter read, undecoded, when "attKey" is absent.
	 */
	private static final String ATT_KEY ="ATTKey";
	//  NDXRequest cmds
	private static final String DISPLAY = "1";
	/**
	 * Compared as strings with the first token of a key: DISPLAY and DOWNLOAD are accepted by
	 * doDownload, FIELD_UPLOAD and POOL_UPLOAD by doUpload.
	 */
	private static final String DOWNLOAD = "2";
	private static final String FIELD_UPLOAD = "3";
	private static final String POOL_UPLOAD = "4";
	/**
	 * Field ids of FORM_NAME. createEntryInForm puts the cache key in both DESCRIPTION_ID and
	 * CACHE_ID, and STATUS gets "0" or "1" by isDelete; getConfigFiles lists only status "0".
	 */
	private static final int DESCRIPTION_ID = 8;
	private static final int FILENAME_ID = 41100;
	private static final int CACHE_ID = 41103;
	private static final int MEDIATYPE_ID = 41107;	
	private static final int STATUS = 7;
	private static final String FORM_NAME = "AR System Resource Definitions";
	/**
	 * Exact group id token validateUserForConfigUpload looks for in the user's group list.
	 */
	private static final String ADMINISTRATOR_GROUP_ID = "1";

	private AttachmentService() 
	{

	}

	/**
	 * Returns the singleton instance that is used to deal with
	 * attachment objects
	 * 
	 * @return AttachmentService
	 */
	public static synchronized AttachmentService get() 
	{
		return attachmentService;
	}
	
	/*
	 * Uploads the requested file to the server, either to a field or to the pool.
	 */
	public void doUpload(FileData fileDetail,AttachmentResponse attachmentResponse) throws Exception
	{

		AttachmentDataKey adKey = null;
		try 
		{
			// sendSpoofMsg throws a GoatException, so each of these checks ends the upload with an
			// exception.
			if(null == fileDetail.getData())
			{
				sendSpoofMsg();
				return;
			}
			
			String cmdKey = fileDetail.getName();
			String attName = fileDetail.getFileName();

			if ("".equals(cmdKey) || "".equals(attName))
			{
				sendSpoofMsg();
				return;
			}
			// The part name is a token string: a command, then the base key; pool uploads follow
			// it with a count and that many field ids.
			NDXRequest.Parser parser = new NDXRequest.Parser(cmdKey);
			String upCmd = parser.next();
			String key = parser.next();
			
			
			if (upCmd == null || key == null) 
			{
				sendSpoofMsg();
				return;
			}

			// add attachment session id
			String sessionID = SessionData.get().getAttSessID();
			// Appends the session id with a length prefix, e.g. id "ab12" adds "4/ab12";
			// doDownload later requires the key to contain this id.
			key += sessionID.length() + "/" + sessionID;

			// Set before the extension filter runs, so the response holds the session-bound key
			// even when the filter then throws.
			attachmentResponse.setAttKey(key);
			adKey = new AttachmentDataKey(key);
			
			
	        /*
	         * Perform the file extension filter check before Field/Pool
	         * Upload.
	         */

	        ServerInfo svrinfo = ServerInfo.get(adKey.getServer(), true);
	        boolean bIsAttachFileValid = true;
	        
	        // Lowercased and split on commas without trimming, so "jpg,png" yields "jpg" and
	        // "png".
	        String[] fileExtns = svrinfo.getAttachExtList().toLowerCase().split(",");

	        // Mode 1 keeps only listed extensions, mode 2 rejects listed ones, and other values
	        // skip the check. The extension is the text after the last dot, so "a.PDF" gives "pdf"
	        // and a name with no dot, like "README", is compared whole as "readme".
	        switch (svrinfo.getAttachExtFilter()) {
	        // allow only file types listed in filter
	        case 1:
	            // A schema and field pair found in the exception list bypasses the filter in
	            // either mode.
	            if (!isExceptionMatch(svrinfo,adKey) &&
	                    !Arrays.asList(fileExtns).contains(attName.substring(attName.lastIndexOf('.')+1).toLowerCase()))
	            {
	                bIsAttachFileValid = false;
	            }
	            break;
	            // ignore file types listed in the filter
	        case 2:
	            if (!isExceptionMatch(svrinfo,adKey) &&
	                    Arrays.asList(fileExtns).contains(attName.substring(attName.lastIndexOf('.')+1).toLowerCase()))
	            {
	                bIsAttachFileValid = false;
	            }
	            break;
	        }

	        // A rejected file is logged and a plain Exception is thrown, so nothing is stored.
	        if (!bIsAttachFileValid)
	        {
	            MLog.fineAndConsole("Possible MITM attack: Attached file's ("+attName+") extension is tweaked");

	            throw new Exception("Possible MITM attack: Attached file's ("+attName+") extension is tweaked");
	        }

			// A field upload expects no tokens after the key; the assert only runs when assertions
			// are enabled.
			if (FIELD_UPLOAD.equals(upCmd)) {

				assert (parser.next() == null);
				AttachmentData.uploadToField(adKey, attName,fileDetail.getData());

			} else if (POOL_UPLOAD.equals(upCmd)) {

				// Reads the count and field ids that follow the key for a pool upload.
				int[] emptyFieldsList = parseAndGetEmptyFieldsList(parser);
				// adKey is replaced by the key the pool upload returns (that of the field it went
				// to), which the response then carries.
				adKey = AttachmentData.uploadToPool(adKey.getServer(), adKey.getSchema(), adKey.getEntryID(), 
						adKey.getFieldID(), emptyFieldsList, adKey.getScreenName(),adKey.getSessionID(), 
						attName, fileDetail.getData());
				attachmentResponse.setAttKey(adKey.toString());

			} else {
				// Any other command token is rejected as spoofed.
				sendSpoofMsg();
				return;
			}

		}
		catch (GoatException ge)
		{
			// GoatException is rethrown unchanged; other exceptions leave through the throws
			// clause.
			throw ge;

		}
	}
	
	/**
     * When the requested key is present in the exception list
     * allow the attachments no matter of the file types.
     * @param svrinfo ServerInfo object
     * @param adKey AttachmentDataKey object.
     * @return boolean value 
     **/

    private boolean isExceptionMatch(ServerInfo svrinfo,AttachmentDataKey adKey)
    {
        boolean isexceptionMatch = false;
        
        if ( ( svrinfo.getAttachExpList() != null ) && ( adKey.getSchema() != null) )
        {
            // Builds "schema(fieldId)", e.g. "Form1(100)", and tests it as a substring of the
            // whole exception list text.
            String reqExcepList = adKey.getSchema()+"("+adKey.getFieldID()+")";
            if ( svrinfo.getAttachExpList().contains(reqExcepList) )
                isexceptionMatch = true;
        }
        return isexceptionMatch;
    }

	private String getAttKey(String queryStr) 
	{
		// Returns the trimmed text after the first '='; with no '=' the index becomes 0 and the
		// whole string is returned trimmed.
		return queryStr.substring((queryStr.indexOf('=')+1)).trim();
	}
	
	/*
	 * Streams the requested attachment for display or download.
	 */
	public void doDownload(HttpServletRequest req,Response.ResponseBuilder response) throws IOException, GoatException 
	{
		String attKey = null;
		
		// The key is read from "attKey" and URL-decoded when given, else from "ATTKey" as is.
		if (req.getParameter("attKey") != null) 
		{
			attKey = URLDecoder.decode(req.getParameter("attKey"), "UTF-8");
		}
		else 
		{
			attKey = req.getParameter(ATT_KEY);
		}
		
		try
		{
			/* Clean the input parameter of unexpected characters */
			XSSCleaner clean = new XSSCleaner();
			// A null key, when neither parameter is given, skips parsing and ends in sendSpoofMsg.
			attKey = clean.cleanXSS(attKey);
			clean=null;
			
			if (attKey != null) 
			{
				NDXRequest.Parser parser = new NDXRequest.Parser(attKey);
				String cmd = parser.next();
				boolean isDisplay = DISPLAY.equals(cmd);
				// Only "1" or "2" pass; any other first token is nulled and falls through to
				// sendSpoofMsg.
				if (!isDisplay && !DOWNLOAD.equals(cmd)) 
				{
					cmd = null;
				}

				if (cmd != null) 
				{
					String adKeyStr = parser.next();
					
					if (adKeyStr != null) 
					{
						final AttachmentDataKey adk = new AttachmentDataKey(adKeyStr);
						final AttachmentData ad = AttachmentData.get(adk);
						// The session data comes from the HTTP session attribute. The key must
						// contain its attachment session id, appended at upload, else the
						// localized message 9512 is thrown.
						SessionData sd = (SessionData) req.getSession().getAttribute("com.prilevel.arsys.stubs.sessionData"); 
						
						if(!(adKeyStr.contains(sd.getAttSessID())))
						{
						    //get the error message using current locale
							String errMsg = MessageTranslation.getLocalizedErrorMessage(SessionData.get().getLocale(), 9512, null );
							throw new GoatException(errMsg);
						}
										
						// The flag is cleared in the finally block once the builder is set up; the
						// stream's write method runs later, when the body is sent.
						ad.setBusy(true);//lock the object

						try 
						{
							String cdType = "";
							if (isDisplay) 
							{
						        // Display sends an inline disposition with a MIME type derived
						        // from the stored name.
						        response.type(getMimeType(ad.getName(), adk.getServer()));
								String filename = ad.getName();
								cdType = "inline;filename=" + URLEncoder.encode(stripFileName(filename), "UTF-8");
							} 
							else 
							{
								response.type("application/octet-stream");
								String filename;
								// An optional third token overrides the stored name for the saved
								// file.
								String passedSaveName = parser.next();
								if (passedSaveName != null) 
								{
									// uploader set a special name
									filename = passedSaveName;
								}
								else 
								{
									filename = ad.getName();
								}
								// The RFC 2184 form is filename*=utf-8'<locale>'<encoded name>,
								// e.g. locale en_US and "a b.txt" give
								// filename*=utf-8'en_US'a+b.txt, since URLEncoder turns spaces
								// into '+'.
								if (browserIsRFC2184Compatible(req))
								{
									cdType = "attachment;filename*=utf-8'" + SessionData.get().getLocale() + "'" + URLEncoder.encode(stripFileName(filename), "UTF-8");
								}
								else
								{
									cdType = "attachment;filename=" + URLEncoder.encode(stripFileName(filename), "UTF-8");
								}
									
							}
							response.header("Content-Disposition", cdType);
							
							// After writing the data, the attachment is removed when the screen
							// name parses as a number and the key carries an entry id.
							StreamingOutput stream = new StreamingOutput() 
							{
								public void write(OutputStream os) throws IOException 
								{
									ad.writeTo(os);
									
									if (canDeleteAttachment(adk.getScreenName()) && adk.getEntryID() != null)//Entry was created for the attachment, remove it
									{
										AttachmentData.remove(adk);
									}
								}
							};
							
							// The caller's builder holds the type, header and entity; the Response
							// built here is not kept.
							response.entity(stream).build();
							
						}
						finally 
						{
							ad.setBusy(false);
						}

						// Returns only on this path; a missing command or key falls through to
						// sendSpoofMsg.
						return;
					}
				}
			}

			sendSpoofMsg();
			return;
		}
		catch(GoatException ge)
		{
			throw ge;
		}
	}
	
	private String stripFileName(String name) 
	{
		String fileName = name;
		
		if (fileName != null) 
		{
			// Forward slash is checked first and backslash only when none is found, so
			// "C:\dir\a.txt" gives "a.txt" but "x/y\z" gives "y\z".
			int index = fileName.lastIndexOf("/");
			if (index != -1) 
			{
				// If the attachment file name has a '/', only display chars after that
				fileName = fileName.substring(index + 1, fileName.length());
			}
			else 
			{
				// Strip the MS Path
				index = fileName.lastIndexOf("\\");
				if (index != -1) 
				{
					fileName = fileName.substring(index + 1, fileName.length());
				}
			}
		}
		return fileName;
	}
	
	private String getMimeType(String name, String server) 
	{
		String mimetype = Configuration.getInstance().getMimeType(name);
		if (mimetype != null && mimetype.startsWith("text/")) 
		{
			String strCharSet = Configuration.getInstance().getAttactmentCharSet();

			if (null == strCharSet) 
			{
				strCharSet = CharsetsExport.getUseServer(server);
			}

			if (null != strCharSet && !(strCharSet.equals(""))) 
			{
				strCharSet = strCharSet.toUpperCase(Locale.US);
				mimetype += ";charset=" + strCharSet;
			}
		}
		return mimetype;
	}

	/* ****************************************************************************
	 * Parses NDXRequest and gets an array of field ids of the schema that have no 
	 * values in it. This method expects the cmd on pulling one token ahead of
	 * the field ids list.
	 * ****************************************************************************
	 */
   private int[] parseAndGetEmptyFieldsList(NDXRequest.Parser parser) throws GoatException
   {
      // Tokens "2", "10", "20" give {10, 20}. A negative count is rejected, and a missing token
      // makes parse fail on null, which ends as a GoatException. Ids are parsed as long and cast
      // to int.
      String tmp = parser.next();
      try
      {
         int size = Integer.parseInt(tmp);
         if (size < 0)
         {
            throw new GoatException("Some one is trying to spoof. Empty field list is incorrect");
         }

         List<Integer> ids = new ArrayList<Integer>();
         for (int ii=0; ii< size; ii++)
         {
            tmp = parser.next();
            ids.add((int)Long.parseLong(tmp));
         }
         int[] retval = new int[ids.size()];
         for (int ii=0; ii< retval.length; ii++)
         {
            retval[ii] = ids.get(ii);
         }
         return retval;
      }
      catch(NumberFormatException nfe)
      {
         throw new GoatException("Some one is trying to spoof. Empty field list is incorrect", nfe);
      }
   }
   
   private void sendSpoofMsg() throws IOException, GoatException 
   {
         // Always throws after logging, so it never returns normally.
         MLog.fineAndConsole("Somebody is trying to spoof attachment servlet parameters");
         throw new GoatException("Somebody is trying to spoof attachment servlet parameters");
   }
   
   /**
    * An attachment can be deleted after download only when the screen name
    * is numeric.
    */
   private boolean canDeleteAttachment(String screenName)
   {
      boolean canDelete = true;
      try
      {
         // A numeric name like "123" allows deletion; "main" or null throws and is caught, giving
         // false.
         Long.parseLong(screenName);
      }
      catch (Exception e)
      {
         canDelete = false;
      }
      return canDelete;
   }
   
   public boolean browserIsRFC2184Compatible(HttpServletRequest req)
   {
       // MSIE is not compliant with RFC-2184
       // Apple WebKit (used by Chrome and Safari) is also not compliant
       String ua = req.getHeader("User-Agent");
       // A missing User-Agent counts as not compatible, so the plain filename form is used.
       return (ua != null
               && ua.indexOf("MSIE") == -1
               && ua.indexOf("AppleWebKit") == -1);
   }
 
   
   /**********************************************
    * Configuration file management
    **********************************************/		
   public void saveConfigCssFile(AttachmentResponse attachmentResponse,String serverName,long originalSize,String fileName, boolean isDelete ){
        
        try {
            // Deletes any entry with the same file name before creating the new one, so each name
            // has one entry. Any exception is only logged, leaving the caller no sign of failure.
            ServerLogin context = ServerLogin.getAdmin(serverName);
            deleteEntryInForm(fileName,context);
            createEntryInForm(serverName,fileName,createCacheKey(attachmentResponse,originalSize,fileName), context, isDelete);
        }  catch (Exception e) {
            MLog.log(Level.SEVERE,"Error while saving the file "+e);
        }
    }
    
    private void createEntryInForm(String serverName,String fileName,String cache,ServerLogin context,
                                   boolean isDelete ) throws GoatException, ARException {
        Entry entry = new Entry();
      
        // The field map is fetched from the form so each value can be bound to its field
        // definition.
        Map fieldMap = Form.get(serverName,FORM_NAME).getCachedFieldMap(true);
        
        int[] fieldIds = { DESCRIPTION_ID,FILENAME_ID,CACHE_ID,MEDIATYPE_ID,STATUS};
        String[] values = {cache,fileName,cache,"text/css", (!isDelete) ? "0" : "1" };
        // data types: char, char, attachment, char, enum
        int[] types = {4, 4, 11, 4, 6};
        for (int ii=0; ii<fieldIds.length; ii++) {
            int fid = fieldIds[ii];
            // Converts the string by its type code and binds it to the form field before taking
            // its Value.
            GoatType type = GoatTypeFactory.create(values[ii], types[ii], fid); 
            Field field = (Field) fieldMap.get(fid);
            type = type.bind(context, field);   
            entry.put(fid, type.toValue());   
        }
        context.createEntry(FORM_NAME, entry);
    }
    
    private String createCacheKey (AttachmentResponse attachmentResponse,long originalSize,String fileName){
        
        String osize = ""+originalSize;
        // Joins three length-prefixed parts, e.g. key "k1", size 2048 and name "custom.css" give
        // "2/k14/204810/custom.css".
        String cache = ((attachmentResponse.getAttKey().length()+"/"+attachmentResponse.getAttKey())+
                        (osize.length()+"/"+osize)+(fileName.length()+"/"+fileName));
                        
        return cache;
    }
    
    private void deleteEntryInForm(String fileName,ServerLogin context) throws ARException{
        
        // Only field 1, the entry id, is retrieved, since it is all the delete needs.
        int[] entryIds = {1};
        // file name equals the given name
        QualifierInfo qualifierInfo = new QualifierInfo(new RelationalOperationInfo(1, new ArithmeticOrRelationalOperand(FILENAME_ID), new ArithmeticOrRelationalOperand(new Value(
                fileName)))); 
                
        List<Entry> entries =  context.getListEntryObjects(FORM_NAME,qualifierInfo,0,0,new ArrayList(),entryIds, true, new OutputInteger());    
        for (Entry entry : entries) {
            try {
                // A failed delete is logged and the loop goes on to the next entry.
                String entryId = ((Value)entry.get(1)).toString();
                context.deleteEntry(FORM_NAME, entryId, 0);
            }  catch (Exception e) {
                MLog.log(Level.SEVERE,"Delete Entry failed "+entry +" "+e);
            }
        }
    }
    
    public String modifyCustomPVFiles(InputStream source,String fileName) {
        try {
            
            // The target path comes from configuration by name; when none is configured, nothing
            // is written and null is returned.
            String targetPath = Configuration.getInstance().getPVCustomCSSFile(fileName);
            if(targetPath==null)
            {
                MLog.log(Level.INFO,"customCSSFile config file is not found.");
                return null;
            }
            writeToFile(source,targetPath);
            return targetPath;
        } catch (Exception e) {
           MLog.log(Level.SEVERE,"Error while fetching files from PWA directory "+e);
        }
        return null;
    }
    
    private void writeToFile(InputStream uploadedInputStream,
        String uploadedFileLocation) {
        OutputStream out = null;
        try {
            int read = 0;
            // Copies in 100 KB chunks into a new or overwritten file. An IOException is logged and
            // rethrown as IllegalStateException; the finally block flushes and closes the output
            // but not the source stream.
            byte[] bytes = new byte[1024*100];

            out = new FileOutputStream(new File(uploadedFileLocation));
            while ((read = uploadedInputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
            
        } catch (IOException e) {
            MLog.log(Level.SEVERE,"Error while writing files in PWA directory "+e);
            throw new IllegalStateException(e);
        }finally{
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                MLog.log(Level.SEVERE,"Error while closing stream during PV Config "+e);
            }
        }
    }
    
    public boolean validateUserForConfigUpload(String serverName) {
        boolean validate = false;
        try {
            SessionData session = SessionData.get();
            ServerLogin serverlogin = session.getServerLogin(serverName);
            String groupIds = serverlogin.getUserGroupIDsKeyword();
            if(null!=groupIds){
                // Splits on ';' and needs an exact "1" token: "1;4" passes, "12;4" does not. Any
                // exception leaves the result false.
                List<String> arr = Arrays.asList(groupIds.split(";"));
                if(arr.contains(ADMINISTRATOR_GROUP_ID)){
                    validate = true;
                }
            }
        } catch (Exception e) {
            MLog.log(Level.SEVERE,"Error while validating User For Config Upload "+e );
        }
        return validate;
    }
    
    public List<String> getConfigFiles(String server ) {
        List<String> outputValue = new ArrayList<String>();
        List<Value> lstValue = new ArrayList<Value>();
        // Only these two file names are listed.
        lstValue.add(new Value("custom.css"));
        lstValue.add(new Value("favicon_pwa.ico"));
        int[] selectFieldIds = {1,CACHE_ID,DESCRIPTION_ID,FILENAME_ID};
        try {
            ServerLogin admin = ServerLogin.getAdmin(server);
            // file name in the list AND status equals "0"
            QualifierInfo qualifierInfo = new QualifierInfo(
                1,
                new QualifierInfo(
                        new RelationalOperationInfo(
                            8,
                            new ArithmeticOrRelationalOperand(FILENAME_ID), 
                            new ArithmeticOrRelationalOperand(lstValue))
                ),
                new QualifierInfo(
                        new RelationalOperationInfo(
                            1,
                            new ArithmeticOrRelationalOperand(STATUS), 
                            new ArithmeticOrRelationalOperand(new Value("0")))
                )
                );
                
            // Four fields are selected but only the file name is read. An exception is logged, and
            // the list gathered so far is returned.
            List<Entry> entries =  admin.getListEntryObjects(FORM_NAME,qualifierInfo,0,0,new ArrayList(),selectFieldIds, true, new OutputInteger());
            for (Entry entry : entries) {
               String filename = ((Value)entry.get(FILENAME_ID)).toString();  
               outputValue.add(filename);
            }
        }catch (Exception e) {
            MLog.log(Level.SEVERE,"Error while fetching Config Files For Config Page "+e);
        }
        return outputValue;
    }
    
}
