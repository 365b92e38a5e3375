package com.prilevel.arsys.plugincontainer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * <p>
 * Represents definition with different types which
 * caller can get in appropriate format. Initially definition can be in one of these forms
 * <ul>
 * <li> as string </li>
 * <li> as stream </li>
 * <li> as ZipFile (hdef)</li>
 * </ul>
 * and caller can change representation type using implemented interface functions.
 * </p><p></p>
 *
 * @see DefinitionService
 * @see CacheableDefinition
 * @see DefinitionFactory
 *
 */
public class DefaultDefinition implements Definition
{
   /**
    * Only the field set by the chosen constructor is non-null; the other two stay null.
    */
   private String mStr;
   // store as a stream rather than string type of the original data
   private InputStream mIStream;
   private ZipFile mZipFile;
   public final int AR_MAX_NAME_SIZE = 254;

   public DefaultDefinition(String stringDefinition) {
      mStr = stringDefinition;
   }

   public DefaultDefinition(InputStream is) {
      mIStream = is;
   }

   public DefaultDefinition(ZipFile def) {
      mZipFile = def;
   }

   /**
    * Returns null unless built from a string; streams and zip files are not converted.
    */
   public String getAsString() {
      return mStr;
   }

   /**
    * Returns the original stream if the definition was loaded from a stream,
    * a byte array stream if it was loaded from a string,
    * a zip stream if it was loaded from a zip file, null otherwise.
    *
    * @return a stream
    */
   public InputStream getAsStream() {
      if (mIStream != null) {
         // Returns the same stream instance on every call, so a second read continues where the
         // first stopped.
         return mIStream;
      }
      else if (mStr != null) {
         try {
            // Encodes as UTF-8, so non-ASCII characters take more than one byte each.
            return new ByteArrayInputStream(mStr.getBytes("UTF-8"));
         } catch (UnsupportedEncodingException e) {
            return null;
         }
      }
      else if (mZipFile != null) {
         try {
            String name = mZipFile.getName();
            // Reopens the zip's path on every call; the caller owns and must close the stream.
            return new ZipInputStream(new FileInputStream(name));
         } catch (FileNotFoundException e) {
            return null;
         }
      }
      else {
         return null;
      }
   }

   public ZipFile getAsZipFile() {
      return mZipFile;
   }


}
