/*
 * Looks up the progress-bar widget mappings that share one identifier and returns them wrapped in
 * a response object. getWidgetMapping opens an admin session for the named server and hands it to
 * getProgressBarWidgetMapping. That method builds a single-field qualification, lists matching
 * rows of the "AR System Progress Bar Widget Mapping" form through getEntryList, and copies six
 * fields of each row into a ProgressBarWidgetMapping. The session is passed down as a parameter,
 * so nothing is stored on the shared singleton between calls.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMapping;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMappingResponse;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ProgressBarWidgetMappingService extends Service {

    /**
     * Only getEntryList writes to this logger, when a listing call fails.
     */
    protected static Log MLog = Log.get(14);
    /**
     * Eager singleton created at class load. get() needs no lock, because the instance is assigned
     * once during static initialization.
     */
    private static ProgressBarWidgetMappingService progressBarWidgetMappingService = new ProgressBarWidgetMappingService();

    private ProgressBarWidgetMappingService() {
    }

    public static ProgressBarWidgetMappingService get() {
        return progressBarWidgetMappingService;
    }

    /**
     * The response object is always built and its mapping list is never null. A GoatException
     * raised while opening the admin session propagates to the caller, but a failed listing only
     * leaves the list empty.
     */
    public ProgressBarWidgetMappingResponse getWidgetMapping(String aServerName, String mappingIdentifier)
            throws GoatException {
        ProgressBarWidgetMappingResponse progressBarWidgetMappingResponse = new ProgressBarWidgetMappingResponse();
        ServerLogin context = ServerLogin.getAdmin(aServerName);
        progressBarWidgetMappingResponse
                .setProgressBarWidgetMapping(getProgressBarWidgetMapping(mappingIdentifier, context));
        return progressBarWidgetMappingResponse;
    }

    private List<ProgressBarWidgetMapping> getProgressBarWidgetMapping(String mappingIdentifierValue,
            ServerLogin aContext)
            throws GoatException {
        List<ProgressBarWidgetMapping> lstWidgetMapping = new ArrayList<>();
        // Field 41081 is the mapping identifier, as read back into setMappingIdentifier below.
        QualifierInfo qualInfo = getProgressWidgetQualification(
                41081,
                mappingIdentifierValue);
        // Only the fields in Constants.MAPPING_FIELD_IDS are requested, so the reads below must
        // stay within that set.
        List<Entry> lstEntry = getEntryList(
                "AR System Progress Bar Widget Mapping",
                qualInfo,
                Constants.MAPPING_FIELD_IDS, aContext);

        // A failed lookup (null) or no rows gives an empty list, never null.
        if (lstEntry != null && !lstEntry.isEmpty()) {
            // Mappings are added in the order the server returns the entries, and no sorting by
            // precedence is done here.
            for (Entry entry : lstEntry) {
                ProgressBarWidgetMapping progressBarWidgetMapping = new ProgressBarWidgetMapping();
                // Each listed field must be present on every entry; a missing one throws
                // NullPointerException and aborts the whole list.
                progressBarWidgetMapping.setMappingIdentifier(entry
                        .get(41081).toString());
                progressBarWidgetMapping.setStatusValue(entry
                        .get(41082).toString());
                // Precedence is the only numeric field; the others are passed on as strings.
                progressBarWidgetMapping.setPrecedence(entry
                        .get(41084).getIntValue());
                progressBarWidgetMapping.setBarColorClass(entry
                        .get(41083).toString());
                progressBarWidgetMapping.setIconClass(entry
                        .get(41085).toString());
                progressBarWidgetMapping.setIconFillColor(entry
                        .get(41086).toString());
                lstWidgetMapping.add(progressBarWidgetMapping);
            }
        }
        return lstWidgetMapping;
    }

    /**
     * The field ID is a parameter, but the only call in this class passes 41081.
     */
    private QualifierInfo getProgressWidgetQualification(int mappingIdentfierFieldID, String mappingIdentifierValue)
            throws GoatException {
        QualifierInfo qualInfo = null;
        // Filters on the identifier field alone, with no other condition combined.
        RelationalOperationInfo ROIIdentfier = new RelationalOperationInfo(
                1,
                new ArithmeticOrRelationalOperand(mappingIdentfierFieldID),
                new ArithmeticOrRelationalOperand(new Value (mappingIdentifierValue)));

        qualInfo = new QualifierInfo(ROIIdentfier);
        return qualInfo;
    }

    private List<Entry> getEntryList(String formName,
            QualifierInfo qualInfo,
            int[] fieldIds,
            ServerLogin aContext) {
        List<Entry> lstEntry = null;
        try {
            // Any match count is accepted; each matching row becomes one mapping.
            lstEntry = aContext.getListEntryObjects(formName, qualInfo, 0, 0, null, fieldIds, false,
                    null);
        } catch (ARException e) {
            MLog.log(Level.WARNING, "Exception occures during getListEntryObjects call on form " + formName + ": " + e.toString());
        }
        return lstEntry;
    }

}
