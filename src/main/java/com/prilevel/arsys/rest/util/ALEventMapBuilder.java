/*
 * Turns a list of Activelink definitions into an ALEventMapping index that tells which Activelinks
 * fire for each form event and each field event, grouped by execution order. buidEventMap walks
 * the list once and passes each Activelink to the form pass and the field pass. Those passes keep
 * per-event maps of the last serially run Activelink at each execution order, so the next one
 * records it as its dependency. Activelinks with a group name on bulk-capable form events also go
 * into a group map. After every Activelink is indexed, addBulkAction uses that map to prepend bulk
 * actions and stamp action hashes.
 */
package com.prilevel.arsys.rest.util;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.ALEventMapping;
import com.prilevel.arsys.rest.domain.ActiveLinkDeps;
import com.prilevel.arsys.rest.domain.Activelink;
import com.prilevel.arsys.rest.domain.ActivelinkAction;
import com.prilevel.arsys.rest.domain.bulk.BulkAction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;

import org.apache.commons.collections.CollectionUtils;


public class ALEventMapBuilder {

    private static Log MLog = Log.get(10);

    /**
     * Pseudo-event name under which control-field registrations are stored; it is in neither list
     * below, so control-field Activelinks are always chained serially.
     */
    private final static String CONTROL_FLD_EVENT_MARKER = "Return";
    /**
     * Events on which an Activelink flagged to run in parallel is still indexed but left out of
     * the serial dependency chain.
     */
    private final static List<String> eventsForParallel = Arrays.asList("Display", "WindowOpen", "WindowLoaded", "MenuChoice");
    /**
     * Form events for which grouped Activelinks are collected into the group map that
     * addBulkAction reads.
     */
    private final static List<String> eventsForBulk = Arrays.asList("Display", "WindowOpen", "WindowLoaded", "Event", "Button");

    /**
     * Input order matters: within the same event and execution order, each serial Activelink
     * depends on the one listed before it. A duplicate name keeps the last definition in the
     * definition map but is indexed once per occurrence.
     */
    public static ALEventMapping buidEventMap(List<Activelink> activeLinks) {

        long start = System.currentTimeMillis();

        ALEventMapping eventMap = new ALEventMapping();
        // ALExecOption is an inner class, so it is created through the mapping instance; the empty
        // form and field maps are attached before filling, so the mapping holds them as they grow.
        ALEventMapping.ALExecOption exeOptions = eventMap.new ALExecOption();

        Map<String, Map<Long, Set<ActiveLinkDeps>>> formEvents = new HashMap<String, Map<Long, Set<ActiveLinkDeps>>>();
        Map<Long, Map<String, Map<Long, Set<ActiveLinkDeps>>>> fieldEvents = new HashMap<Long, Map<String, Map<Long, Set<ActiveLinkDeps>>>>();
        exeOptions.setFormEvents(formEvents);
        exeOptions.setFieldEvents(fieldEvents);
        eventMap.setAlMap(exeOptions);

        Map<String, Activelink> alDef = new HashMap<>();
        eventMap.setAlDef(alDef);
        List<String> intervalBasedAls = new ArrayList<>();
        eventMap.setIntervalBasedALs(intervalBasedAls);
        
        // Working state that is not stored on the result: for each form event, or field and event,
        // and each execution order, the name of the last serial Activelink seen so far.
        Map<String, Map<Long, String>> lastALWithDepsForm = new HashMap<>();
        Map<Long, Map<String, Map<Long, String>>> lastALWithDepsField = new HashMap<>();

        Map<String, Map<String, Map<Long, Set<String>>>> alGroupMap = new HashMap<String, Map<String, Map<Long, Set<String>>>>();
        eventMap.setAlGroupMap(alGroupMap);
        
        for (Activelink al : activeLinks) {
            alDef.put(al.getName(), al);
            processFormEvents(al, eventMap, lastALWithDepsForm, alGroupMap);
            processFieldEvents(al, eventMap, lastALWithDepsField);
            // Activelinks with a nonzero interval are also added to the interval list; those
            // without execution options are skipped here and in both event passes.
            if(al.getExecutionOptions() != null && al.getExecutionOptions().getInterval() != 0) {
                intervalBasedAls.add(al.getName());
            }
        }
        // Runs only after every Activelink is indexed, because it needs the complete group map and
        // definition map.
        addBulkAction(eventMap);

        long end = System.currentTimeMillis();
        MLog.log(Level.INFO, MessageFormat.format("AL structure took {0} to build.", (end - start)));
        return eventMap;
    }

    /**
     * Registers the Activelink under each of its form-level events at its execution order, adds it
     * to the group map for bulk events, and links it to the previous serial Activelink for that
     * event and order.
     */
    private static void processFormEvents(Activelink al, ALEventMapping eventMap, Map<String, Map<Long, String>> lastALWithDepsForm, Map<String, Map<String, Map<Long, Set<String>>>> alGroupMap) {

        if(al.getExecutionOptions() == null) {
            return;
        }

        List<String> formLevelOptions = null;

        // Nothing is registered when the option list is null or empty.
        if((formLevelOptions = al.getExecutionOptions().getFormLevelOptions()) != null && CollectionUtils.isNotEmpty(formLevelOptions)) {

            Long executionOrder = al.getExecutionOptions().getExecutionOrder();
            Map<String, Map<Long, Set<ActiveLinkDeps>>> formEvents = eventMap.getAlMap().getFormEvents();
            String groupName = al.getGroupName();

            for(String option: formLevelOptions) {

                Map<Long, Set<ActiveLinkDeps>> executionOrderMap = formEvents.get(option);
                if(executionOrderMap == null) {
                    executionOrderMap = new TreeMap<>();
                    formEvents.put(option, executionOrderMap);
                }
                
                // Only bulk events with a non-blank group name reach the group map, which is keyed
                // by event, then group name, then execution order, and holds a sorted set of
                // Activelink names in which a repeated name is kept once.
                if(eventsForBulk.contains(option) && groupName != null && !groupName.isEmpty()) {
                    Map<String, Map<Long, Set<String>>> groupEventMap = alGroupMap.get(option);
                    if(groupEventMap == null) {
                        groupEventMap = new HashMap<String, Map<Long, Set<String>>>();
                        alGroupMap.put(option, groupEventMap);
                    }
                    Map<Long, Set<String>> execGroupMap = groupEventMap.get(groupName);
                    if(execGroupMap == null) {
                        execGroupMap = new TreeMap<Long, Set<String>>();
                        groupEventMap.put(groupName, execGroupMap);
                    }
                    if(!execGroupMap.containsKey(executionOrder)) {
                        execGroupMap.put(executionOrder, new TreeSet<>());
                    }
                    
                    Set<String> groupAlSet = execGroupMap.get(executionOrder);
                    if (!groupAlSet.contains(al.getName())) {
                        groupAlSet.add(al.getName());
                    }
                }

                // Execution orders are kept in a TreeMap, so they come out in ascending order;
                // entries with the same order share one TreeSet.
                if(!executionOrderMap.containsKey(executionOrder)) {
                    executionOrderMap.put(executionOrder, new TreeSet<ActiveLinkDeps>());
                }

                Set<ActiveLinkDeps> alDepsStateSet = executionOrderMap.get(executionOrder);
                ActiveLinkDeps alDepState = new ActiveLinkDeps();
                alDepState.setName(al.getName());
                alDepsStateSet.add(alDepState);

                // A parallel Activelink on a parallel-capable event stays in the set without deps
                // and does not become the link that later ones depend on.
                if(eventsForParallel.contains(option) && al.isRunInParallel()) {
                    continue;
                }

                Map<Long, String> execOrderWithLastSerialAL = lastALWithDepsForm.get(option);
                if (execOrderWithLastSerialAL == null) {
                    execOrderWithLastSerialAL = new HashMap<>();
                    lastALWithDepsForm.put(option, execOrderWithLastSerialAL);
                }

                // Example for Display at order 10 with serial A, then B: A finds no entry, so it
                // gets no deps and 10 maps to A; B finds A, so B's deps is A and 10 now maps to B,
                // and a third serial C would depend on B.
                if (execOrderWithLastSerialAL.containsKey(executionOrder)) {
                    alDepState.setDeps(execOrderWithLastSerialAL.get(executionOrder));
                    execOrderWithLastSerialAL.put(executionOrder, alDepState.getName());
                } else {
                    execOrderWithLastSerialAL.put(executionOrder, al.getName());
                }
            }
        }
    }

    /**
     * Indexes the Activelink under its field id for its field-level events and under its control
     * field id for the Return marker; each id is handled on its own and skipped when not positive.
     */
    private static void processFieldEvents(Activelink al, ALEventMapping eventMap, Map<Long, Map<String, Map<Long, String>>> lastALWithDepsField) {

        if(al.getExecutionOptions() == null) {
            return;
        }

        long fieldId = al.getExecutionOptions().getFieldId();
        long controlFldId = al.getExecutionOptions().getControlFieldId();

        processFieldEvents(al, eventMap, fieldId, false, lastALWithDepsField);
        processFieldEvents(al, eventMap, controlFldId, true, lastALWithDepsField);
    }

    private static void processFieldEvents(Activelink al, ALEventMapping eventMap, long fieldId, boolean isControlField, Map<Long, Map<String, Map<Long, String>>> lastALWithDepsField) {

        // Zero or negative ids mean no field, so nothing is created, not even the empty per-field
        // map.
        if(fieldId <= 0) {
            return;
        }

        Long executionOrder = al.getExecutionOptions().getExecutionOrder();

        Map<String, Map<Long, Set<ActiveLinkDeps>>> alEventMap = eventMap.getAlMap().getFieldEvents().get(fieldId);
        if(alEventMap == null) {
            alEventMap = new HashMap<>();
            eventMap.getAlMap().getFieldEvents().put(fieldId, alEventMap);
        }
        
        // A control field gets one entry under the Return marker, whatever the Activelink's
        // field-level options are.
        if(isControlField) {
            setALDepsState(executionOrder, al.getName(), al.isRunInParallel(), fieldId, CONTROL_FLD_EVENT_MARKER, alEventMap, lastALWithDepsField);
        } else {
            List<String> fieldLevelOptions = al.getExecutionOptions().getFieldLevelOptions();

            if((fieldLevelOptions) != null && CollectionUtils.isNotEmpty(fieldLevelOptions)) {
                for(String option : fieldLevelOptions) {
                    setALDepsState(executionOrder, al.getName(), al.isRunInParallel(), fieldId, option, alEventMap, lastALWithDepsField);
                }
            }
        }
    }

    /**
     * Uses the same chaining as the form pass, but the last-serial state is kept per field id and
     * event, so Activelinks on different fields never depend on each other.
     */
    private static void setALDepsState(Long executionOrder, String alName, boolean canALRunInParallel, long fieldId, String event, Map<String, Map<Long, Set<ActiveLinkDeps>>> alEventMap, Map<Long, Map<String, Map<Long, String>>> lastALWithDepsField) {

        Map<Long, Set<ActiveLinkDeps>> alExecMap = alEventMap.get(event);
        if(alExecMap == null) {
            alExecMap = new TreeMap<>();
            alEventMap.put(event, alExecMap);
        }

        Set<ActiveLinkDeps> alDepsStateSet = alExecMap.get(executionOrder);
        if(alDepsStateSet == null) {
            alDepsStateSet = new TreeSet<>();
            alExecMap.put(executionOrder, alDepsStateSet);
        }

        ActiveLinkDeps alDepState = new ActiveLinkDeps();
        alDepState.setName(alName);
        alDepsStateSet.add(alDepState);

        if (eventsForParallel.contains(event) && canALRunInParallel) {
            return;
        }

        Map<String, Map<Long, String>> eventExecOrderWithLastSerialAL = lastALWithDepsField.get(fieldId);
        if (eventExecOrderWithLastSerialAL == null) {
            eventExecOrderWithLastSerialAL = new HashMap<>();
            lastALWithDepsField.put(fieldId, eventExecOrderWithLastSerialAL);
        }

        Map<Long, String> execOrderWithLastSerialAL = eventExecOrderWithLastSerialAL.get(event);
        if (execOrderWithLastSerialAL == null) {
            execOrderWithLastSerialAL = new HashMap<>();
            eventExecOrderWithLastSerialAL.put(event, execOrderWithLastSerialAL);
        }

        if (execOrderWithLastSerialAL.containsKey(executionOrder)) {
            alDepState.setDeps(execOrderWithLastSerialAL.get(executionOrder));
            execOrderWithLastSerialAL.put(executionOrder, alDepState.getName());
        } else {
            execOrderWithLastSerialAL.put(executionOrder, alName);
        }

    }
    
    /**
     * Walks the group map, and for each event and group takes the Activelink with the first name
     * at the group's lowest execution order. It puts a BulkAction carrying the group name at the
     * front of that Activelink's if-actions and, separately, of its else-actions, each only when
     * that list is non-empty.
     */
    private static void addBulkAction(ALEventMapping eventMap) {


        Map<String, Activelink> alDefMap = eventMap.getAlDef();
        Map<String, Map<String, Map<Long, Set<String>>>> eventGroupMap = eventMap.getAlGroupMap();
        if(alDefMap != null && eventGroupMap != null) {
            for(Map.Entry<String, Map<String, Map<Long, Set<String>>>> eventGroupMapEntry : eventGroupMap.entrySet()) {
                if(eventGroupMapEntry != null) {
                    Map<String, Map<Long, Set<String>>> groupMap = eventGroupMapEntry.getValue();
                    if(groupMap != null) {
                        for(Map.Entry<String, Map<Long, Set<String>>> groupMapEntry : groupMap.entrySet()) {
                            if(groupMapEntry != null) {
                                String groupName = groupMapEntry.getKey();
                                Map<Long, Set<String>> groupExec = groupMapEntry.getValue();
                                if(groupExec != null) {
                                    // groupExec is a TreeMap and its sets are TreeSets, so
                                    // findFirst yields the lowest execution order and then the
                                    // first name in natural string order.
                                    Set<String> alSet =  groupExec.entrySet().stream().findFirst().get().getValue();
                                    if(alSet != null && !alSet.isEmpty()) {
                                        String groupFirstAlName = alSet.stream().findFirst().get();
                                        Activelink activeLinkObj = alDefMap.get(groupFirstAlName);
                                        if (activeLinkObj != null) {
                                            BulkAction bulkAction = new BulkAction();
                                            bulkAction.setBulkGroupName(groupName);
                                            List<ActivelinkAction> ifActions = activeLinkObj.getIfActions();
                                            if (ifActions != null && !ifActions.isEmpty()) {
                                                ifActions.add(0, bulkAction);
                                            }
                                            List<ActivelinkAction> elseActions = activeLinkObj.getElseActions();
                                            if (elseActions != null && !elseActions.isEmpty()) {
                                                // A separate BulkAction instance is used for the
                                                // else list, so the two lists never share one
                                                // object.
                                                BulkAction elseBulkAction = new BulkAction();
                                                elseBulkAction.setBulkGroupName(groupName);
                                                elseActions.add(0, elseBulkAction);
                                            }
                                        }
                                    }
                                    // Every Activelink in the group, at every execution order,
                                    // gets each action hash set to its name, the branch and the
                                    // action's sequence, for example X-if-3 for sequence 3 in the
                                    // if list of X; this runs after the insertion, so the inserted
                                    // BulkAction is hashed too.
                                    for(Map.Entry<Long,Set<String>> exec : groupExec.entrySet()) {
                                        Set<String> execAls = exec.getValue();
                                        if(execAls != null) {
                                            for(String activelinkName : execAls) {
                                                Activelink activeLinkObj = alDefMap.get(activelinkName);
                                                List<ActivelinkAction> ifActions = activeLinkObj.getIfActions();
                                                for (ActivelinkAction ifAction : ifActions) {
                                                    ifAction.setHash(activelinkName + "-if-" + ifAction.getSequence());
                                                }
                                                List<ActivelinkAction> elseActions = activeLinkObj.getElseActions();
                                                for (ActivelinkAction elseAction : elseActions) {
                                                    elseAction.setHash(activelinkName + "-else-" + elseAction.getSequence());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
