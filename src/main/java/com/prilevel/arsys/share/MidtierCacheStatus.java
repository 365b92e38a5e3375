package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This class maintains the state of the cache between successive startups and
 * management of cache backup and restore.
 *
 */

public class MidtierCacheStatus
{

    /**
     * Holds the name of one CACHE_COPY_OPTIONS constant. It starts as DEFAULT, and cacheSanity
     * sets it to TIMESTAMP when the stored cache folder validates, otherwise to BACKUP.
     */
    public static String CACHE_COPY_FLAG = CACHE_COPY_OPTIONS.DEFAULT.toString();

    /**
     * States through which the midtier passes. The state is stored in the lock file.
     *
     */
    public enum MIDTIER_STATE
    {
        /**
         * STARTING: Stage, where the clients are not
         * allowed to connect. This includes the cache loading stage and initializing
         * freemarker, were the vendors are not completely loaded into memory.
         */
        STARTING ( "STARTING" ),

        /**
         * START_SANITY_COMPLETED: Stage, where the clients are not allowed to
         * connect. This includes the cache loading stage and initializing freemarker,
         * were the vendors are not completely loaded into memory. This stage also
         * includes grouping the restored cache.
         */
        START_SANITY_COMPLETED ( "START_SANITY_COMPLETED" ),

        /**
         * RESTORE_COMPLETED: Stage, where the restoration of cache is completed and
         * health check is underway.
         */
        RESTORE_COMPLETED ( "RESTORE_COMPLETED" ),

        /**
         * PRELOAD_STARTED: This stage is between cache initialized and vendor loading
         * started.
         */
        PRELOAD_STARTED ( "PRELOAD_STARTED" ),

        /**
         * PRELOAD_COMPLETED: This stage is between vendor loading completed and
         * freemarker initialization completed.
         */
        PRELOAD_COMPLETED ( "PRELOAD_COMPLETED" ),

        /**
         * RUNNING: The normal stage, in which midtier runs after a clean bootup.
         * Client request is accepted in this stage
         */
        RUNNING ( "RUNNING" ),

        /**
         * SHUTDOWN_STARTED: In this state the midtier cache and other contents are
         * backed up for next run
         */
        SHUTDOWN_STARTED ( "SHUTDOWN_STARTED" ),

        /**
         * SHUTDOWN_COMPLETED: The backup operation has been completed and the midtier
         * has been shutdown successfully
         */
        SHUTDOWN_COMPLETED ( "SHUTDOWN_COMPLETED" ),

        /**
         * PREFETCH_STARTED: This stage is between prefetch started and
         * cacheSanityPerformed is completed.
         */
        PREFETCH_STARTED ( "PREFETCH_STARTED" ),

        /**
         * PREFETCH_COMPLETED: This stage is the first state after a clean shutdown.
         */
        PREFETCH_COMPLETED ( "PREFETCH_COMPLETED" ),

        /**
         * VIEWSTAT_STARTED: This stage is between PREFETCH_COMPLETED and resync
         * started.
         */
        VIEWSTAT_STARTED ( "VIEWSTAT_STARTED" ),

        /**
         * VIEWSTAT_COMPLETED: This stage is the first state after a crash
         */
        VIEWSTAT_COMPLETED ( "VIEWSTAT_COMPLETED" );

        /**
         * The lock file stores toString() of the constant, its name, which this field repeats.
         */
        private String state;

        MIDTIER_STATE( String state )
        {
            this.state = state;
        }
    }

    /**
     * All the member fields of the {@link Map} lock file are enumerated
     * here: the <b>state</b> of midtier and the cache timestamp.
     *
     */
    enum LOCK_FILE_INDEX
    {
        STATE ( "STATE" ), CACHE_TIMESTAMP ( "CACHE_TIMESTAMP" );

        private String property;

        LOCK_FILE_INDEX( String property )
        {
            this.property = property;
        }
    }

    /**
     * Possible values during cache startup before cache initialization
     */
    public enum CACHE_COPY_OPTIONS
    {
        DEFAULT ( "DEFAULT" ),
        BACKUP ( "BACKUP" ),
        TIMESTAMP ("TIMESTAMP");

        private String property;

        CACHE_COPY_OPTIONS( String property )
        {
            this.property = property;
        }
    }


    /**
     * By default configured to false and set only during configuration.
     */
    public static boolean CLEAN_STARTUP = false;

    public static final String CACHE_STATE_LOCK_FILE = "cache.lck";

    private FileChannel mChannel = null;

    private FileLock mLock = null;

    private File mLckFile = null;

    private RandomAccessFile mRandomAccfile = null;

    /**
     * Created eagerly, but the constructor does no work. mCacheDir and the lock file handles stay
     * null until cacheSanity has run.
     */
    private static MidtierCacheStatus mMCS = new MidtierCacheStatus ();

    private static final String LOG_CLASSNAME = MidtierCacheStatus.class.getName ();

    private String mCacheDir = null;

    private File configFile = null;

    private void init () throws GoatException
    {
        FileInputStream fis = null;
        try
        {
            // Loads the config.properties file for the cache location.
            configFile = new File ( loadConfigFile () );
            fis = new FileInputStream ( configFile );
            Properties mProperties = new Properties ();
            mProperties.load ( fis );
            // mCacheDir stores location of cache directory
            mCacheDir = mProperties.getProperty ( "arsystem.ehcache.midTierCacheDir" );
            if ( mCacheDir == null || mCacheDir.trim ().length () == 0 )
            {
                // With no configured directory, the cache goes two levels above WEB-INF/classes.
                // For example, /app/mt/WEB-INF/classes/config.properties gives /app/mt/cache.
                if( configFile.getPath().contains("WEB-INF" + File.separator + "classes") )
                {
                  mCacheDir = new File( configFile.getParentFile(), "../.." ).getCanonicalPath() + File.separator + "cache";
                }
                else
                {
                  // Every occurrence of "config.properties" in the path is replaced. For example,
                  // /opt/conf/config.properties becomes /opt/conf/cache.
                  mCacheDir = configFile.getCanonicalPath ().replace ( "config.properties", "cache" );
                }
            }
            System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "MidtierCacheStatus: Cache configuration disk path is " + mCacheDir + " " + LOG_CLASSNAME );
        }
        catch ( IOException e )
        {
            throw new GoatException ( "Error loading config file ... ", e );
        }
        finally
        {
            if( null != fis )
            {
                try
                {
                    fis.close ();
                }
                catch ( IOException e )
                {
                    e.printStackTrace ();
                }
            }
        }
    }

    public static MidtierCacheStatus getInstance()
    {
        return mMCS;
    }

    /** The cache directory that cacheSanity found, or null before it ran. */
    public String getCacheDir()
    {
        return mCacheDir;
    }

    /**
     * Ends this midtier's hold of the cache directory when it stops: the state SHUTDOWN_COMPLETED
     * is written to the lock file, then the lock is released and the file closed.
     */
    public synchronized void release()
    {
        if ( mRandomAccfile == null )
            return;
        try
        {
            updateStatus( MIDTIER_STATE.SHUTDOWN_COMPLETED.toString(), null );
        }
        catch ( GoatException e )
        {
            System.out.println ( Log.sdf.format ( new Date () ) + " SEVERE " + e.getMessage () + " " + LOG_CLASSNAME );
        }
        closeLockFile ();
    }

    /** Releases the lock, if one is held, and closes the lock file opened by cacheSanity. */
    private void closeLockFile()
    {
        try
        {
            if ( mLock != null )
                mLock.release ();
            if ( mRandomAccfile != null )
                mRandomAccfile.close ();
        }
        catch ( IOException e )
        {
            System.out.println ( Log.sdf.format ( new Date () ) + " SEVERE " + "Error while releasing the cache lock file " + e + " " + LOG_CLASSNAME );
        }
        mLock = null;
        mChannel = null;
        mRandomAccfile = null;
    }

    /**
     * Implements sanity check during server startup . There is a possibility of
     * multiple MidTiers starting on same VM and try to restore the cache from
     * scrap directory. This will leave those caches in unusable state and
     * produce weird results for the Midtier. This can be prevented by placing
     * a lock on the lock file during cache initialization.
     *
     * This method reads the state from the lock file , depending on the state
     * starts restoration of cache or exits by throwing an GoatException. If it
     * is unable to create and validate lock file throws GoatException.
     *
     * Expectation of this method is that only once MidTier should come running
     * on one VM.
     *
     */
    public void cacheSanity() throws GoatException
    {
        // init must come first because checkLockFileExists builds the lock file path from
        // mCacheDir.
        init();
        CACHE_COPY_FLAG = CACHE_COPY_OPTIONS.DEFAULT.toString();

        checkLockFileExists ();

        try
        {
            // The file and channel are kept open in fields. getTimestamp, updateStatus and
            // isValidRunningCache all read and write through this same handle.
            mRandomAccfile = new RandomAccessFile ( mLckFile, "rw" );
            mChannel = mRandomAccfile.getChannel ();

            // Some other process may already hold a lock on this file.
            mLock = mChannel.tryLock ();
        }
        catch ( OverlappingFileLockException e )
        {
            // The file stays open: closing it would also drop the lock that the other midtier of
            // this VM holds on it, as the operating system keeps file locks per process.
            throw new GoatException ( "Some other Midtier is already started..." + e );
        }
        catch ( IOException e )
        {
            closeLockFile ();
            throw new GoatException ( "Error while acquiring lock..." + e );
        }
        if ( mLock == null )
        {
            closeLockFile ();
            throw new GoatException ( "Some other Midtier is already started..." );
        }

        /**
         * Get the status from the lock file.
         */
        Map<String, String> map;
        try
        {
            map = (Map<String, String> ) readObject ( mRandomAccfile );
        }
        catch ( IOException e )
        {
            throw new GoatException ( "Could not read file even after acquiring the lock ... ", e );
        }
        catch ( ClassNotFoundException e )
        {
            throw new GoatException ( "Could not read file even after acquiring the lock ... ", e );
        }

        String lastStatus = null;
        String lastTimestamp = null;

        if( map == null )
        {
            // The new map is only logged here and is not written. The updateStatus call at the end
            // writes the STARTING state to the file.
            map = initializeMap();
            System.out.println(Log.sdf.format(new Date()) + " INFO " + "Created new lock file:" + map + " " + LOG_CLASSNAME);
        }
        else
        {
            System.out.println(Log.sdf.format(new Date()) + " INFO " + "-------------------------- Last shutdown state was :" + map + " " + LOG_CLASSNAME);
            lastStatus = map.get(LOCK_FILE_INDEX.STATE.toString());
            lastTimestamp = map.get(LOCK_FILE_INDEX.CACHE_TIMESTAMP.toString());
        }

        // The saved cache folder is reused only if the stored timestamp names a folder that passes
        // validateCache.
        if( lastTimestamp != null )
        {
            System.out.println(Log.sdf.format(new Date()) + " INFO " + "Validating cache....." + " " + LOG_CLASSNAME);
            boolean isCacheValid = validateCache( mCacheDir + File.separator + lastTimestamp );
            if( isCacheValid )
                CACHE_COPY_FLAG = CACHE_COPY_OPTIONS.TIMESTAMP.toString();
        }

        // If the saved cache cannot be reused, every cache folder except viewServerStats is
        // removed, and the flag then asks for BACKUP.
        if( !CACHE_COPY_OPTIONS.TIMESTAMP.toString().equals( CACHE_COPY_FLAG ) )
        {
            deleteAllCacheFolders();
            CACHE_COPY_FLAG = CACHE_COPY_OPTIONS.BACKUP.toString();
        }

        // Passing a null timestamp keeps any CACHE_TIMESTAMP already in the file.
        map = updateStatus( MIDTIER_STATE.STARTING.toString(), null );
    }

    /**
     * A folder is valid if it exists and every cache name has both its .index and .data files, or
     * neither. A name with both files missing still passes.
     */
    public boolean validateCache( String filePath )
    {
        File cacheFolder = new File( filePath );
        if( !cacheFolder.exists() || !cacheFolder.isDirectory() )
            return false;

        for( String name : GoatCacheConstants.CACHE_NAMES )
        {
            File indexfile = new File( filePath + File.separator + name + ".index" );
            File datafile = new File( filePath + File.separator + name + ".data" );
            //return false if the timestamp of index or data file doesnt match
            boolean isMisMatch = checkIfCorrupt( indexfile, datafile );
            if (isMisMatch)
            {
                System.out.println(Log.sdf.format(new Date()) + " INFO " + "Cache at location [" + filePath +  "] is not valid. Timestamp mismatch for cache ["+ name + "] " + LOG_CLASSNAME);
                return false;
            }
        }
        System.out.println(Log.sdf.format(new Date()) + " INFO " + "Valid cache is found in path: " + filePath + " " + LOG_CLASSNAME);
        return true;
    }

    private boolean checkIfCorrupt( File indexFile, File dataFile )
    {
        boolean dataFileExists = dataFile.exists();
        boolean indexFileExists = indexFile.exists();

        // This method only reports a mismatch and deletes nothing.
        if ( !dataFileExists && indexFileExists )
        {
            System.out.println("Midtier Cache - Matching data file missing for index file. Deleting index : " + indexFile.getName() );
            return true;
        }

        if (dataFileExists && !indexFileExists)
        {
            System.out.println("Midtier Cache - Matching index file missing for data file. Deleting data files " + dataFile.getName() );
            return true;
        }
        // A difference of up to 1 sec between the data and index file
        // timestamps is tolerated.
        if (dataFileExists && indexFileExists && dataFile.lastModified() > (indexFile.lastModified() + 1000))
        {
            System.out.println(
                    "Midtier Cache - The index for data file {} is out of date, probably due to an unclean shutdown. Deleting index and data file {}"
                            + dataFile.getName() + " - " + indexFile.getName());
            return true;
        }
        return false;
    }

    private void deleteAllCacheFolders() throws GoatException
    {
        File cacheFolder = new File(mCacheDir);

        File[] files = cacheFolder.listFiles();
        if ( null != files )
        {
            for ( File file : files )
            {

                // Plain files directly in the cache directory, such as cache.lck, are left alone.
                if ( file.exists() && file.isDirectory() )
                {
                    try
                    {
                        if( !file.getName().equals("viewServerStats") )
                        {
                            // The first folder that cannot be deleted stops the loop with an
                            // exception. Folders already deleted stay deleted.
                            if (!deleteSingleCacheFolder( file.getAbsolutePath() ) )
                                throw new GoatException("Could not delete a cache folder");
                        }
                    }
                    catch ( SecurityException se )
                    {
                        throw new GoatException("Security exception while deleting cache folders", se );
                    }
                }
            }
        }
    }

    public boolean deleteSingleCacheFolder( String filePath )
    {

        System.out.println(Log.sdf.format(new Date()) + " INFO " + "eleting single cache folder: " +        filePath + " " + LOG_CLASSNAME);

        for( String name : GoatCacheConstants.CACHE_NAMES )
        {
            File indexfile = new File( filePath + File.separator + name + ".index" );
            File datafile = new File( filePath + File.separator + name + ".data" );
            // Only the known .index/.data pairs are removed. If any other file remains, the folder
            // delete below fails and false is returned.
            if( (datafile.exists() || indexfile.exists()) )
            {
                if (( indexfile.exists() && !indexfile.delete() ) || ( datafile.exists() && !datafile.delete() ))
                {
                    System.out.println(Log.sdf.format(new Date()) + " INFO " + "Could not delete files for cache category: " + name + " " + LOG_CLASSNAME);
                    return false;
                }
            }
        }

        File cacheFolder = new File(filePath);
        if( !cacheFolder.delete() )
        {
            System.out.println(Log.sdf.format(new Date()) + " INFO " + "Could not delete cache folder: " + cacheFolder + " " + LOG_CLASSNAME);
            return false;
        }

        return true;
    }

    /**
     * Lookup order is the externalized copy, then a resource relative to this class's package,
     * then the context class loader root, then the context class loader under this package's path.
     * The first hit wins.
     */
    private URL getFileAsURL( String fileName ) throws GoatException
    {
        // Uses the externalized version of the file if one is configured,
        // otherwise looks the file up through the class loaders.
        URL url = null;
        File customConfigFile = Configuration.getExternalConfigIfDefined ( fileName );
        if ( customConfigFile != null )
        {
            try
            {
                System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Found externalized version of file: " + fileName + " " + LOG_CLASSNAME);
                url = customConfigFile.toURI ().toURL ();
            }
            catch ( IOException e )
            {
                // ignore
            }
        }
        else
        {
            System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Trying to get path of core version of " + fileName + " located inside midtier web application. " + LOG_CLASSNAME);
            url = getClass ().getResource ( fileName );
            if ( url == null )
            {
                url = Thread.currentThread ().getContextClassLoader ().getResource ( fileName );
            }
            if ( url == null )
            {
                String tmp = getClass ().getPackage ().getName ();
                tmp = tmp.replace ( '.', '/' );
                tmp = tmp + "/" + fileName;
                url = Thread.currentThread ().getContextClassLoader ().getResource ( tmp );
            }
        }
        if ( url == null )
        {
            System.out.println ( Log.sdf.format ( new Date () ) + " SEVERE " + "Failed to find the file: " + fileName + " " + LOG_CLASSNAME);

            throw new GoatException ( "Failed to find the file: " + fileName );
        }

        return url;
    }

    /** Returns the decoded disk path of config.properties. */
    private String loadConfigFile() throws GoatException, UnsupportedEncodingException
    {
        URL url = getFileAsURL ( "config.properties" );
        // getFile keeps URL escapes such as %20. Decoding restores the real disk path. URLDecoder
        // also turns '+' into a space.
        String lckFileName = url.getFile ();
        // decode the URL path to get the actual path of the file on the disk.
        lckFileName = URLDecoder.decode(lckFileName, "UTF-8");

        return lckFileName;

    }

    /**
     * If lock file already exists return the handle of the lock file
     * if not, it creates a lock file object.
     *
     * @throws GoatException
     */
    private void checkLockFileExists() throws GoatException
    {
        // The lock file lives directly in the cache directory, next to the timestamp-named cache
        // folders.
        String lckFileName = mCacheDir + File.separator + CACHE_STATE_LOCK_FILE;
        mLckFile = new File ( lckFileName );
        if ( mLckFile.exists () )
        {
            return;
        }
        try
        {
            File cacheFolder = new File(mCacheDir);
            // The mkdirs result is ignored. If the directory could not be made, createNewFile
            // throws IOException, which is reported below.
            if( !cacheFolder.exists())
              cacheFolder.mkdirs();
            mLckFile.createNewFile ();
            return;
        }
        catch ( IOException e )
        {
            throw new GoatException ( "Could not create lock file - " + lckFileName, e );
        }
    }


    /**
     * Returns null when no map or no timestamp is stored, and also when reading fails. Needs
     * cacheSanity to have opened the file first.
     */
    public String getTimestamp()
    {
        try
        {
            Map<String, String> map = (Map<String, String> ) readObject ( mRandomAccfile );
            if ( map == null )
                return null;
            else
                return map.get ( LOCK_FILE_INDEX.CACHE_TIMESTAMP.toString() );
        }
        catch ( IOException e )
        {
            e.printStackTrace ();
        }
        catch ( ClassNotFoundException e )
        {
            e.printStackTrace ();
        }
        return null;
    }

    /**
     * Updates the state and, if given, the cache timestamp of the midtier in the lock file.
     *
     * @param state
     * @param timestamp
     *
     * @throws GoatException
     */
    public Map<String, String> updateStatus( String state, String timestamp ) throws GoatException
    {
        Map<String, String> map = null;
        if ( mRandomAccfile == null )
            throw new GoatException ( "The cache lock file is not open - " + state );
        try
        {
            map = (Map<String, String> ) readObject ( mRandomAccfile );
            if ( map == null )
                map = new HashMap<String, String> ();

            map.put ( LOCK_FILE_INDEX.STATE.toString (), state );
            if ( timestamp != null )
                map.put ( LOCK_FILE_INDEX.CACHE_TIMESTAMP.toString (), timestamp );
            addObject ( mRandomAccfile, map );
        }
        catch ( ClassNotFoundException e )
        {
            throw new GoatException ( "Could not update status in lock file - " + state, e );
        }
        catch ( IOException e )
        {
            throw new GoatException ( "Could not update status in lock file - " + state, e );
        }
        return map;

    }

    private Map<String, String> initializeMap()
    {
        Map<String, String> map = new HashMap<String, String> ( 2 );
        map.put ( LOCK_FILE_INDEX.STATE.toString (), MIDTIER_STATE.STARTING.toString () );
        return map;
    }

    /**
     * Record layout at offset 0 is a 4-byte big-endian length followed by the serialized object.
     * The file is not truncated, so a shorter record leaves old bytes after it. For example, a
     * 100-byte map written over a 120-byte one leaves the file at 124 bytes. readObject depends on
     * the length prefix to ignore the tail.
     */
    private void addObject( RandomAccessFile raf, Object o ) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream ();
        ObjectOutputStream oos = new ObjectOutputStream ( bos );
        oos.writeObject ( o );
        byte buffer[] = bos.toByteArray ();
        raf.seek ( 0 );
        raf.writeInt ( buffer.length );
        raf.write ( buffer );
    }

    private Object readObject( RandomAccessFile raf ) throws IOException, ClassNotFoundException
    {
        // Both a newly created empty file and a zero length prefix mean no map is stored. A file
        // shorter than 4 bytes makes readInt throw EOFException.
        if ( raf.length () == 0 )
            return null;

        raf.seek ( 0 );

        byte buff[];
        int bytes = raf.readInt ();

        if ( bytes == 0 )
            return null;

        buff = new byte[bytes];
        raf.readFully ( buff );

        // The whole object is deserialized from the prefixed bytes. A map stored by another class
        // version surfaces here as an exception.
        ObjectInputStream ois = new ObjectInputStream ( new ByteArrayInputStream ( buff ) );
        Object obj = ois.readObject ();
        return obj;
    }


    /**
     * Checks whether the cache directory, the lock file and the cache folder
     * named with the stored timestamp are present and consistent.
     * @param needToLog
     *
     * @return true if the running cache is valid
     */
    public boolean isValidRunningCache( boolean needToLog ) {
         if ( mCacheDir == null ) {
             if( needToLog)
               System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache directory path not found. " + LOG_CLASSNAME );
             return false;
         }

         File cacheDir = new File(mCacheDir);
         if ( !cacheDir.exists() || !cacheDir.isDirectory() ) {
             if( needToLog)
               System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache directory doesn't exist. " + LOG_CLASSNAME );
             return false;
         }

         if( !cacheDir.canRead() || !cacheDir.canWrite() ) {
             if( needToLog)
                 System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache directory do not have required permissions. " + LOG_CLASSNAME );
           return false;
         }

        // These are only set by cacheSanity, so before it runs this check always returns false.
        if ( mRandomAccfile == null || mLckFile == null ) {
            if( needToLog)
              System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache lock file path not found. " + LOG_CLASSNAME );
            return false;
        }
        if ( !mLckFile.exists() ) {
            if( needToLog)
              System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache lock file doesn't exist. " + LOG_CLASSNAME );
            return false;
        }

        Map<String,String> cacheMap;
        try {
            cacheMap = (Map<String,String>)readObject( mRandomAccfile );
            if( cacheMap == null) {
                if( needToLog)
                   System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache lock file properties map couldn't loaded. " + LOG_CLASSNAME );
                return false;
            }
        } catch ( Exception e ) {
            if( needToLog)
                System.out.println ( Log.sdf.format ( new Date () ) + " SEVERE " + "Invalid Midtier Configuration: Exception while loading cache lock file properties map." + e.getMessage() + " " + LOG_CLASSNAME );
            return false;
        }

        String lastTimestamp = cacheMap.get ( LOCK_FILE_INDEX.CACHE_TIMESTAMP.toString() );
        if( lastTimestamp == null ) {
            if( needToLog)
                System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache time stamp couldn't loaded. " + LOG_CLASSNAME );
            return false;
        }

        File cacheFolder = new File( mCacheDir + File.separator + lastTimestamp );
        if( !cacheFolder.exists() || !cacheFolder.isDirectory() ) {
            if( needToLog)
               System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Cache directory (named with time stamp) doesn't exist. " + LOG_CLASSNAME );
            return false;
        }

        // Unlike validateCache, only the presence of file pairs is checked here, not their
        // timestamps.
        for( String name : GoatCacheConstants.CACHE_NAMES )
         {
           File indexFile = new File( mCacheDir + File.separator + lastTimestamp + File.separator + name + ".index" );
           File dataFile = new File( mCacheDir + File.separator + lastTimestamp + File.separator + name + ".data" );

           boolean dataFileExists = dataFile.exists();
           boolean indexFileExists = indexFile.exists();

          if ( !dataFileExists && indexFileExists || dataFileExists && !indexFileExists ) {
              if( needToLog)
                 System.out.println ( Log.sdf.format ( new Date () ) + " INFO " + "Invalid Midtier Configuration: Either data or index file is missing for cache: " + name + " " + LOG_CLASSNAME );
               return false;
           }
        }

        return true;
    }
}
