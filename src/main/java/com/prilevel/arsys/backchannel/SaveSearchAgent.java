/*
 * Saves, updates or lists a user's saved searches for a schema on a server. REST requests branch
 * on the preset operation: 0 saves a new preset and returns its id, 1 updates a preset by id, and
 * 3 lists the user's searches through a dedicated emitter; any other code does nothing. Non-REST
 * requests encode field ids and values into a qualification string, save it, and write the result
 * and the escaped name as JavaScript.
 */
package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.savesearches.ARUserSearches;
import com.prilevel.arsys.goat.savesearches.FilterPresetItem;
import com.prilevel.arsys.rest.domain.EntryResponceData;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.Validator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SaveSearchAgent extends NDXSaveSearch
{

    public SaveSearchAgent(String argstr)
    {
        super(argstr);
    }

    protected void process() throws GoatException{
        new ServerThreadLocal();
        // Puts mServer in thread-local context before any saved-search lookup runs.
        ServerThreadLocal.get().setServerInContext(mServer);
        SessionData sd = SessionData.get();       
        boolean res = false;
        if(isRestRequest()){
            switch(filterPresetRequest.getPresetOperation()){
                case 0:
                    ARUserSearches userSearches = new ARUserSearches(sd.getUserName(), mSchema, mServer, false);    
                    FilterPresetItem filterPresetToSave = new FilterPresetItem(filterPresetRequest.getPresetName(), filterPresetRequest.getSavedPresetQualification(), false, null);
                    filterPresetToSave.setVuiName(filterPresetRequest.getVuiName());
                    filterPresetToSave.setTableFieldId(filterPresetRequest.getTableFieldID());
                    filterPresetToSave.setFilterOptions(filterPresetRequest.getSelectedPresetOption());    
                    String presetIDAdded = userSearches.saveSearchForPV(sd, filterPresetToSave);
                    // The id returned by the save is sent back to the REST caller as the single
                    // entry of the response.
                    EntryResponceData responce = new EntryResponceData();
                    responce.setId(presetIDAdded);
                    getResponcEmitter().setEntryList(Collections.singletonList(responce));
                    break;
                case 1:
                    ARUserSearches userSearchesForUpdate = new ARUserSearches(sd.getUserName(), mSchema, mServer, false);    
                    // Unlike the add case, this passes the preset id from the request so the
                    // existing preset is targeted; vui name and table field id are not set here.
                    FilterPresetItem filterPresetToUpdate = new FilterPresetItem(filterPresetRequest.getPresetName(), filterPresetRequest.getSavedPresetQualification(), false, filterPresetRequest.getPresetID());
                    filterPresetToUpdate.setFilterOptions(filterPresetRequest.getSelectedPresetOption());
                    filterPresetToUpdate.setColumnOptions(filterPresetRequest.getColumnOptions());
                    filterPresetToUpdate.setDefault(filterPresetRequest.getIsDefault());
                    userSearchesForUpdate.updateSearchForPV(sd, filterPresetToUpdate);
                    break;
                case 3:
                    // The emitter must be replaced first, because fetchUserSearchesForPV casts the
                    // current emitter to FilterPresetResponceEmitter.
                    super.setResponcEmitter(new FilterPresetResponceEmitter());
                    fetchUserSearchesForPV(sd);
                    break;
            }            
        } else {
            ARUserSearches usr = ARUserSearches.getUserSearches(sd.getUserName(), mSchema, mServer, false);
            // If no searches object is found, res stays false and false is written back.
            if(usr != null){
                if(this.mChangeState == false){
                    assert(mFieldIds.length == mFieldValues.length);
                    // qualification format: count, then for each field "/id/valueLength/value"
                    StringBuilder str = new StringBuilder(50);
                    int len = mFieldIds.length;
                         str.append(len);
                         for(int i=0; i< len; i++){
                            str.append('/');
                            str.append(mFieldIds[i]).append('/');
                            // For example, ids {7, 9} and values {"ab", ""} give "2/7/2/ab/9/0/";
                            // the length prefix lets a value itself contain '/'.
                            str.append(mFieldValues[i].length()).append('/').append(mFieldValues[i]);
                         }
                         String qual = str.toString();
                     res = usr.saveSearch(sd, this.mName, qual, this.mNewrecord, this.mDisable, this.mType);
                } else {
                     // When mChangeState is set, the save uses an empty qualification and the
                     // field ids and values are ignored.
                     res = usr.saveSearch(sd, this.mName, "", this.mNewrecord, this.mDisable, this.mType);
                }
            }
            append("this.result=").append(res).append(";");
            append("this.cname=").append("\"").append(Validator.escape(this.mName)).append("\"").append(";");
        }
    }
    
    public void fetchUserSearchesForPV(SessionData sd){        
        ARUserSearches userSearches = ARUserSearches.getUserSearches(sd.getUserName(), mSchema, mServer, true);
        FilterPresetResponceEmitter filterPresetResponceEmitter = (FilterPresetResponceEmitter)getResponcEmitter();
        filterPresetResponceEmitter.setSearchesMap(userSearches.getSavedSearches());
    }
    
    /**
     * Response emitter that carries the user's saved-search map for the list operation.
     */
    private static class FilterPresetResponceEmitter extends ResponceEmitter{

        private Map searchesMap = Collections.synchronizedMap(new LinkedHashMap());

        public FilterPresetResponceEmitter(){
            super();
        }

        public Map getSearchesMap() {
            // Callers get a read-only view, but the backing map may be the same object that was
            // passed to setSearchesMap.
            return Collections.unmodifiableMap(searchesMap);
        }

        public void setSearchesMap(Map searches) {
            // A null map is ignored, which keeps the previous map; initially that is an empty
            // synchronized map.
            if(searches != null){
                this.searchesMap = searches;
            }        
        }

    }
}
