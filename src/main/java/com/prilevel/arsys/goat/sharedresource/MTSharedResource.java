/*
 * Applies a custom favicon, stored as an attachment in the resource definitions form, to the
 * Mid-tier's favicon file on disk. getCustomResources runs one instance on a single worker thread
 * and blocks the caller for up to 300 seconds. That instance logs in as admin, fetches the
 * matching active entries into resourceList, then picks the favicon entry. Valid data (PNG, JPEG
 * or icon, about 300 KB at most) replaces the file after the original is moved aside with a "_bck"
 * suffix. A missing entry, attachment or blob restores that backup instead. A static map keyed by
 * cache key holds the last applied modified date, so later runs rewrite the file only when the
 * entry is newer.
 */
package com.prilevel.arsys.goat.sharedresource;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.CoreFieldId;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OperandType;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.tika.Tika;

/**
 * Applies resource customizations (currently the favicon) stored in the
 * resource definitions form on the server, overwriting the default files of
 * the Mid-tier. When no customization is present, the default file is
 * restored from its backup.
 */
public class MTSharedResource {
	private static final Log LOG = Log.get(7);
	private final String server;
	/**
	 * Assigned in execute before any server query; every method that reads or fetches entries
	 * depends on that having happened first.
	 */
	private ServerLogin serverLogin = null;

	/**
	 * Each call to getCustomResources builds a new instance, so this list holds only the current
	 * run's entries.
	 */
	private final List<Entry> resourceList = new ArrayList<>();
	private static final String IMG_RESOURCE_LOC = Configuration.getInstance().getRootPath() + File.separator
			+ "resources" + File.separator + "standard" + File.separator + "images";

	private static final String RESOURCE_FAVICON = "MT:Custom:Favicon";
	private static final int TYPE_IMAGE = 1;

	private static final String RESOURCE_DEFINITIONS_FORM = "AR System Resource Definitions";
	/**
	 * Maps a resource name to a map of file name to directory; it is filled only in the static
	 * block and read afterwards.
	 */
	private static final Map<String, Map<String, String>> RESOURCE_MAPPING = new HashMap<>();

	/**
	 * Static and synchronized, so it outlives single runs and is shared by their worker threads; a
	 * missing key means no custom file has been applied in this process yet.
	 */
	private static final Map<String, Long> LastModifiedResourceTimeMap;

	private MTSharedResource(String server) {
		this.server = server;
	}

	static {
		Map<String, String> temp = new HashMap<>();
		temp.put("bmcfavicon.ico", IMG_RESOURCE_LOC);
		// A copy of temp is stored, so the clear that follows does not empty the stored mapping.
		RESOURCE_MAPPING.put(RESOURCE_FAVICON, new HashMap<>(temp));
		temp.clear();
		LastModifiedResourceTimeMap = Collections.synchronizedMap(new HashMap<>());
	}

	/**
	 * Fetches new resources on a single thread & replace existing files. The
	 * timeout is of 5 minutes.
	 */
	public static void getCustomResources(final String server) {
		// A fresh executor is created per call and shut down below, so no thread outlives the
		// call.
		final ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(() -> {
			try {
				Thread.currentThread().setName("MTResource");
				final MTSharedResource resource = new MTSharedResource(server);
				resource.execute();
			} catch (Exception e1) {
				LOG.info("Error while applying custom changes :" + e1.getMessage());
			}
		});

		// shutdown lets the one queued task run while refusing new ones; awaitTermination then
		// returns as soon as it finishes.
		executorService.shutdown();
		try {
			if (!executorService.awaitTermination(300, TimeUnit.SECONDS)) {
				LOG.info("Resource fetching is taking longer time than expected. Terminating to save resources");
				executorService.shutdownNow();
			}
		} catch (InterruptedException e) {
			executorService.shutdownNow();
			LOG.info("Resource fetching is taking longer time than expected. Terminating to save resources");
		}

	}

	private void getAllCustomizations() throws ARException {

		// Matching entries are appended to resourceList, which getCustomizationFavicon then
		// searches by name.
		resourceList.addAll(serverLogin.getListEntryObjects(RESOURCE_DEFINITIONS_FORM, getQualificationForMTResources(),
				0, 50, new ArrayList(), fieldsToRetrieve(), true, null));
	}

	private void getCustomizationFavicon() throws ARException {
		Map<String, String> item = RESOURCE_MAPPING.get(RESOURCE_FAVICON);
		// The favicon mapping has a single entry, so this yields "bmcfavicon.ico", and the path
		// becomes IMG_RESOURCE_LOC plus a separator plus that name.
		String fileName = item.keySet().stream().findFirst().get();
		String fileLoc = item.get(fileName);

		String originalFileAbsolutePath = fileLoc + File.separator + fileName;
		Entry resourceEntry = getResourceEntry(resourceList, RESOURCE_FAVICON);
		// No entry, a null attachment and an empty blob all lead to setDefault, which restores the
		// backup if one exists.
		if (resourceEntry == null) {
			setDefault(RESOURCE_FAVICON, TYPE_IMAGE, originalFileAbsolutePath);
			return;

		}

		AttachmentValue attachValue = (AttachmentValue) resourceEntry.get(41103).getValue();
		if (attachValue == null) {
			setDefault(RESOURCE_FAVICON, TYPE_IMAGE, originalFileAbsolutePath);
			return;
		}
		// The attachment value above is only checked for presence; the bytes come from a separate
		// blob fetch on the same field.
		byte[] data = serverLogin.getEntryBlob(RESOURCE_DEFINITIONS_FORM, resourceEntry.getEntryId(), 41103);
		if (data == null || data.length == 0) {
			setDefault(RESOURCE_FAVICON, TYPE_IMAGE, originalFileAbsolutePath);
			return;
		}

		List<String> allowExtensions = Arrays.asList("image/png", "image/jpeg", "image/vnd.microsoft.icon");
		// On failure the current file and the recorded time are left as they are; nothing is
		// restored or written.
		if (!validate(data, allowExtensions, 300)) {
			LOG.severe(
					"Custom favicon not applied. Please make sure custom favicon is in correct format [image/png, image/jpeg, image/vnd.microsoft.icon] and size is less than 300KB");
			return;
		}
		addOrUpdate(RESOURCE_FAVICON, TYPE_IMAGE, originalFileAbsolutePath, resourceEntry, data);
	}

	/**
	 * Write file on server locations, backing up the existing file the first
	 * time a resource is applied.
	 */
	private boolean addOrUpdate(String resourceName, int resourceType, String origFileAbsolutePath,
			Entry resourceEntry, byte[] data) {
		// setDefault builds the same key, so a restore clears exactly what this method records.
		String key = ARSharedResource.getCacheKey(server, resourceName, resourceType, "", "");
		Value value = resourceEntry.get(com.prilevel.arsys.api.CoreFieldId.ModifiedDate.getFieldId());
		// An entry without a modified date counts as 0. Once recorded, it is never rewritten,
		// because 0 > 0 is false.
		long lastModified = 0;
		if (value != null) {
			lastModified = ((Timestamp) value.getValue()).getValue();
		}

		long mLastModified;
		// After a restart the map is empty, so this branch runs again; backupFile keeps any
		// existing backup, and the data is written over the file.
		if (LastModifiedResourceTimeMap.get(key) == null) {
			boolean isMoved = backupFile(origFileAbsolutePath);
			if (isMoved) {
				if (!writeFile(origFileAbsolutePath, data)) {
					return false;
				}
				mLastModified = lastModified;
			} else {
				LOG.warning("Backup of resource failed: Resource Name: " + resourceName);
				// The time is not recorded, so the next run retries the backup and the write.
				return false;
			}

		} else {
			mLastModified = LastModifiedResourceTimeMap.get(key);
			// Example: stored 1000 and entry 2000 gives a rewrite and 2000 recorded; an entry
			// still at 1000 writes nothing and 1000 is stored again.
			if (lastModified > mLastModified) {
				if (!writeFile(origFileAbsolutePath, data)) {
					return false;
				}
				mLastModified = lastModified;
			}
		}
		LastModifiedResourceTimeMap.put(key, mLastModified);
		return true;
	}

	/**
	 * Restores the default file from its backup, if a backup exists.
	 */
	private boolean setDefault(String resourceName, int resourceType, String originalFileAbsolutePath) {

		String key = ARSharedResource.getCacheKey(server, resourceName, resourceType, "", "");

		Path originalFilePath = Paths.get(originalFileAbsolutePath);

		// The same "_bck" naming as backupFile, for example bmcfavicon.ico_bck.
		String bckFileName = originalFilePath.getFileName().toString() + "_bck";

		try {
			boolean bckFileExists = Files.exists(Paths.get(originalFilePath.getParent().toString(), bckFileName));
			if (bckFileExists) {
				// The backup replaces the current file in one move. When the move fails, the current
				// file and the recorded time are kept and false is returned.
				Files.move(Paths.get(originalFilePath.getParent().toString(), bckFileName), originalFilePath, StandardCopyOption.REPLACE_EXISTING);

				File fileToMove = new File(originalFilePath.toString());
				// The restored file gets the current time as its modification time instead of
				// keeping the backup's.
				fileToMove.setLastModified(Instant.now().toEpochMilli());

			} else {
				// With no backup there is nothing to restore; the file and the map are left
				// untouched.
				return true;
			}

		} catch (Exception e) {
			LOG.severe("Error while writing file. " + e.getMessage());
			return false;
		}
		// Dropping the key makes the next custom favicon go through the backup branch of
		// addOrUpdate again.
		LastModifiedResourceTimeMap.remove(key);

		return true;
	}

	private static boolean writeFile(String origFileAbsolutePath, byte[] data) {
		Path path = Paths.get(origFileAbsolutePath);
		try {
			// Any error is logged and reported as false, which makes addOrUpdate return without
			// recording the time.
			Files.deleteIfExists(path);
			Files.write(path, data);
			return true;
		} catch (Exception e) {
			LOG.severe("Error while writing file. " + e.getMessage());
			return false;
		}

	}

	private boolean backupFile(String origFileAbsolutePath) {
		Path originalFilePath = Paths.get(origFileAbsolutePath);
		File fileToMove = new File(origFileAbsolutePath);

		// A backup left by an earlier run already holds the original, which the file now replaced
		// must not overwrite.
		if (new File(originalFilePath.getParent().toFile(), originalFilePath.getFileName().toString() + "_bck").exists()) {
			return true;
		}
		// renameTo reports failure as false instead of throwing, for example when the original
		// file does not exist, and addOrUpdate then logs a failed backup.
		return fileToMove.renameTo(
				new File(originalFilePath.getParent().toFile(), originalFilePath.getFileName().toString() + "_bck"));
	}

	/**
	 * Returns the first entry whose field 41100 value, as given by its toString, equals
	 * resourceName, or null when none does.
	 */
	private static Entry getResourceEntry(List<Entry> entryList, String resourceName) {
		if (entryList.isEmpty()) {
			return null;
		}
		for (Entry entry : entryList) {
			String name = entry.get(41100).toString();
			if (resourceName.equals(name)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Validate the extension type of file is in allowed list and also checks the
	 * size of file is in expected limits
	 */
	private static boolean validate(byte[] data, List<String> allowExtensions, int allowedFileSizeInKb) {
		// Integer division by 1000: 300,999 bytes gives 300 and passes, while 301,000 gives 301
		// and fails; the type is detected from the content bytes, not from a name.
		if (((data.length / 1000) <= allowedFileSizeInKb)) {
			Tika tika = new Tika();
			String detectedType = tika.detect(data);
			return allowExtensions.contains(detectedType);
		}
		return false;
	}

	private void execute() {
		try {
			// Login must come first; if fetching the list throws, the favicon step is skipped and
			// the error is only logged.
			serverLogin = ServerLogin.getAdmin(server);
			getAllCustomizations();
			getCustomizationFavicon();
		} catch (Exception e) {
			LOG.warning("Error occurred while handling resource customizations. " + e.getMessage());
		}
	}

	public static boolean allowsCustomization(String fileName) {
		// Only "bmcfavicon.ico" matches, as the mapping holds that one file name.
		return RESOURCE_MAPPING.values().stream().anyMatch(map -> map.containsKey(fileName));
	}

	/**
	 * Qualification query to retrieve resource objects
	 */
	private static QualifierInfo getQualificationForMTResources() {
		// Joins two relational conditions into one qualifier: field 41100 against the
		// "MT:Custom:%" value, and the core Status field against ARSharedResource.STATUS_ACTIVE.
		ArithmeticOrRelationalOperand nameOperand = new ArithmeticOrRelationalOperand(OperandType.FIELDID, 41100);
		ArithmeticOrRelationalOperand nameValue = new ArithmeticOrRelationalOperand(new Value("MT:Custom:%"));
		RelationalOperationInfo nameOperationInfo = new RelationalOperationInfo(7, nameOperand, nameValue);

		ArithmeticOrRelationalOperand statusOperand = new ArithmeticOrRelationalOperand(OperandType.FIELDID,
				CoreFieldId.Status.getFieldId());
		ArithmeticOrRelationalOperand statusValue = new ArithmeticOrRelationalOperand(ARSharedResource.STATUS_ACTIVE);
		RelationalOperationInfo statOperationInfo = new RelationalOperationInfo(1, statusOperand, statusValue);

		return new QualifierInfo(1, new QualifierInfo(nameOperationInfo), new QualifierInfo(statOperationInfo));
	}

	/**
	 * Fields to retrieve
	 */
	private static int[] fieldsToRetrieve() {
		// Includes the fields the rest of the class reads: 41100 for name matching, 41103 for the
		// attachment, and ModifiedDate for addOrUpdate's time check.
		return new int[] { 41100, 41103, 41105, 41106, com.prilevel.arsys.api.CoreFieldId.ModifiedDate.getFieldId(),
				com.prilevel.arsys.api.CoreFieldId.Status.getFieldId() };
	}

}
