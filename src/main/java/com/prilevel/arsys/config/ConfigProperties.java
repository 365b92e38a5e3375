package com.prilevel.arsys.config;

import com.prilevel.arsys.log.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

public class ConfigProperties implements Serializable
{
    private static final long serialVersionUID = -4885363433785631889L;
    
    /**
     * Log instance for this class
     */
    protected static transient final Log arLog = Log.get(3);
    
    /**
     * Name of the file for this properties object. 
     */
    private String mFilename;

    /**
     * Short string describring the file type and description used as header line of file. 
     */
    private String mHeader;
    
    /**
     * The underlying properties object. Subclasses should only modify this
     * object and then call save(). 
     */
    protected Properties mProperties;

    
    /**
     * Configuration properties with no default. 
     */
    public ConfigProperties(String filename, String header)
    {
        mFilename = filename;
        mHeader = header;
        mProperties = new SortedProperties();
    }

    /**
     * Keys missing from the file fall back to the defaults on lookup. Defaults are never written
     * by save() or listed by keySet().
     */
    public ConfigProperties(String filename, String header, Properties defaults)
    {
        mFilename = filename;
        mHeader = header;
        mProperties = new SortedProperties(defaults);
    }

    
    /**
     * Load the properties file, followed by its optional local override file. 
     * 
     * @param forceReload Not used; the file is always reloaded. 
     */
    public void load(boolean forceReload) throws IOException
    {
        // Without a file name there is nothing to load, and the current entries stay as they are.
        if (mFilename == null)
        {
            return;
        }
        
        FileInputStream filestream = null;
        try 
        {
            // Load primary properties file
            filestream = new FileInputStream(mFilename);
            // Loading merges into the current entries without clearing them, so a reload keeps
            // keys that have since been deleted from the file.
            mProperties.load(filestream);
            arLog.log(Level.CONFIG, "Loaded properties file " + mFilename);

            FileInputStream localfile = null;
            // Only a missing local file is ignored. Any other read error reaches the outer catch
            // and is logged under the primary file name.
            try
            {
                // Check if there is a local override properties file and load that if available. 
                localfile = new FileInputStream(mFilename + ".local");
                // Loaded second so its values replace same-named keys from the primary file. Keys
                // found only in the primary file keep their values.
                mProperties.load(localfile);
                arLog.log(Level.CONFIG, "Loaded local properties file " + mFilename + ".local");
            }
            catch (FileNotFoundException ex) { /* That is ok, not all installations will require a local file */ }
            finally
            {
                if (localfile != null) { localfile.close(); }
            }
        }
        catch (IOException ex)
        {
            arLog.log(Level.SEVERE, "Failed to load properties file " + mFilename);
            
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            if (filestream != null) 
            { 
                filestream.close(); 
            }            
        }
    }

    
    private void save() throws IOException
    {
        FileOutputStream filestream = null;
        try
        {
            // Rewrites the primary file with every entry held in memory, including values that
            // came from the .local file. The .local file itself is not touched.
            filestream = new FileOutputStream(mFilename);
            mProperties.store(filestream, "AR System Mid-Tier configuration" + (mHeader == null ? "" : " - " + mHeader));
            arLog.log(Level.INFO, "Saved properties file " + mFilename);
        }
        catch (IOException ex)
        {
            arLog.log(Level.SEVERE, "Failed to save properties file " + mFilename);
            
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            if (filestream != null) 
            { 
                filestream.close();
            }            
        }
    }
    
    
    // ------------------- Property access methods ----------------------- //
    
    /**
     * Return property for given key. Null is returned if property does not exist. 
     *  
     * @param key The key to look for. 
     * @return The property value associated with given key or null.
     */
    public String get(String key)
    {
        assert (key != null);
        return mProperties.getProperty(key);
    }
    

    /**
     * Return trimmed string property for given key. Null is returned if 
     * property does not exist. 
     *  
     * @param key The key to look for. 
     * @return The trimmed property value associated with given key or null.
     */
    public String getString(String key)
    {
        String value = mProperties.getProperty(key);
        if (value != null)
        {
            value = value.trim();
            // A blank value is reported the same as a missing one.
            if (value.length() == 0) value = null;
        }
        return value;
    }
      
    
    /**
     * Return integer property for given key. The default is returned if the
     * property does not exist or is not a valid integer. 
     * 
     * @param key The key to look for.
     * @return The integer value associated with given key. 
     */
    public int getInteger(String key, int def)
    {
        assert (key != null);
        String value = mProperties.getProperty(key);
        if (value != null)
        {
            try
            {
                // No trimming is done here, so "42 " or a value beyond the int range returns def.
                return Integer.parseInt(value);
            }
            catch (NumberFormatException ex) { /* Unexpected, return default. */ }
        }
        return def;
    }
  

    /**
     * Return double property for given key. The default is returned if the
     * property does not exist or is not a valid number. 
     * 
     * @param key The key to look for.
     * @return The double value associated with given key. 
     */
    public double getDouble(String key, double def)
    {
        assert (key != null);
        String value = mProperties.getProperty(key);
        if (value != null)
        {
            try
            {
                // Unlike getInteger, surrounding whitespace is accepted, as are "NaN" and
                // "Infinity".
                return Double.parseDouble(value);
            }
            catch (NumberFormatException ex) { /* Unexpected, return default. */ }
        }
        return def;
    }
  

    /**
     * Return boolean property for given key. The default is returned if the
     * property does not exist or cannot be interpreted as a boolean. 
     * 
     * @param key The key to look for.
     * @return The boolean value associated with given key. 
     */
    public boolean getBoolean(String key, boolean def)
    {
        assert (key != null);
        String property = mProperties.getProperty(key);
        if (property != null)
        {
            if (property.equalsIgnoreCase("true") || 
                property.equalsIgnoreCase("yes"))
            {
                return true;
            }
            else if (property.equalsIgnoreCase("false") || 
                     property.equalsIgnoreCase("no"))
            {
                return false;
            }
            else
            {
                try
                {
                    // Any other integer counts as true, so "2" is true and "0" is false. A value
                    // like "on" or " yes" falls back to def.
                    return (Integer.parseInt(property) != 0);
                }
                catch (NumberFormatException ex) { /* Unexpected, return default. */ }
            }
        }
        return def;
    }

    
    /**
     * Set property for given key. Value should not be null, but it can
     * be an empty string. 
     */
    public void set(String key, String value)
        throws IOException
    {
        assert (key != null);
        assert (value != null);
        // The new value stays in memory even if the save below throws.
        mProperties.put(key, value);

        save();
    }


    /**
     * Remove property for given key. 
     */    
    public void remove(String key)
        throws IOException
    {
        assert (key != null);
        // A default for the same key, if any, stays visible through get().
        mProperties.remove(key);
        
        save();
    }


    /**
     * Returns a sorted copy of the file's own keys, without defaults. Changing it does not affect
     * the properties.
     */
    public Set keySet()
    {
        return mProperties.keySet();
    }
}
