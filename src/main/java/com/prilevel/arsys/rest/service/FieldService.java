/*
 * Converts the field definitions of one cached form view into the tree of REST domain fields that
 * a client renders, then applies localized texts from a message catalog. getFieldsFromCache walks
 * the view's field graph depth-first through processTree, which keeps only displayed fields and
 * nests panels, panel holders, tables and nav bars under their parents. Every node goes to
 * processField, which picks a builder for its data type and then copies the layout and access
 * properties that all types share. Fields hidden from the view can be gathered as orphans and
 * appended flat, with most presentation properties cleared. Character fields and table columns can
 * resolve menu definitions, and a smart menu loads the fields of another form by calling
 * getFieldsFromCache again. One shared instance serves all callers; its only instance state is the
 * font-code-to-style-name map built in the constructor.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.SqlMenu;
import com.prilevel.arsys.api.Value;
import com.google.gson.Gson;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.action.ARCommandString;
import com.prilevel.arsys.goat.field.AttachmentPoolField;
import com.prilevel.arsys.goat.field.CharField;
import com.prilevel.arsys.goat.field.ColumnField;
import com.prilevel.arsys.goat.field.ControlField;
import com.prilevel.arsys.goat.field.CurrencyField;
import com.prilevel.arsys.goat.field.DataField;
import com.prilevel.arsys.goat.field.DateField;
import com.prilevel.arsys.goat.field.DecimalField;
import com.prilevel.arsys.goat.field.DisplayField;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.IntegerField;
import com.prilevel.arsys.goat.field.NavBarItemField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;
import com.prilevel.arsys.goat.field.RealField;
import com.prilevel.arsys.goat.field.TODField;
import com.prilevel.arsys.goat.field.TableField;
import com.prilevel.arsys.goat.field.TimeField;
import com.prilevel.arsys.goat.field.TrimField;
import com.prilevel.arsys.goat.field.VertNavBarField;
import com.prilevel.arsys.goat.menu.QueryMenu;
import com.prilevel.arsys.goat.menu.SQLMenu;
import com.prilevel.arsys.goat.sharedresource.ARSharedResource;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.AttachmentField;
import com.prilevel.arsys.rest.domain.AttachmentPool;
import com.prilevel.arsys.rest.domain.Button;
import com.prilevel.arsys.rest.domain.CellBasedTable;
import com.prilevel.arsys.rest.domain.CharacterField;
import com.prilevel.arsys.rest.domain.CheckBoxField;
import com.prilevel.arsys.rest.domain.Column;
import com.prilevel.arsys.rest.domain.ColumnImageInfo;
import com.prilevel.arsys.rest.domain.DataVisualizationField;
import com.prilevel.arsys.rest.domain.DateTime;
import com.prilevel.arsys.rest.domain.DropdownField;
import com.prilevel.arsys.rest.domain.Field;
import com.prilevel.arsys.rest.domain.FilterGroupInfo;
import com.prilevel.arsys.rest.domain.FilterOption;
import com.prilevel.arsys.rest.domain.HelixGPTChatField;
import com.prilevel.arsys.rest.domain.Menu;
import com.prilevel.arsys.rest.domain.MenuView;
import com.prilevel.arsys.rest.domain.MessageCatalogConstants;
import com.prilevel.arsys.rest.domain.NavBar;
import com.prilevel.arsys.rest.domain.NavBarItem;
import com.prilevel.arsys.rest.domain.PanelField;
import com.prilevel.arsys.rest.domain.PanelHolderField;
import com.prilevel.arsys.rest.domain.ProgressBar;
import com.prilevel.arsys.rest.domain.RichMenu;
import com.prilevel.arsys.rest.domain.RichMenus;
import com.prilevel.arsys.rest.domain.SelectionFieldBasedInfo;
import com.prilevel.arsys.rest.domain.SelectionOptions;
import com.prilevel.arsys.rest.domain.SurveyField;
import com.prilevel.arsys.rest.domain.Table;
import com.prilevel.arsys.rest.domain.TableAttachment;
import com.prilevel.arsys.rest.domain.ThumbnailBasedInfo;
import com.prilevel.arsys.rest.domain.ThumbnailField;
import com.prilevel.arsys.rest.domain.Trim;
import com.prilevel.arsys.rest.domain.Validator;
import com.prilevel.arsys.rest.domain.ViewField;
import com.prilevel.arsys.share.ImageRefProp;
import com.prilevel.arsys.share.PropColorList;
import com.prilevel.arsys.share.WebWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps no per-request data in fields: server, form, view and locale arrive as parameters or come
 * from SessionData, so concurrent callers share only the style map, written once in the
 * constructor, and the static Gson parser.
 */
public class FieldService extends Service {

    /**
     * Menu type codes stored on Menu objects; setQueryMenu stores MENU_TYPE_QUERY (4) and
     * setSQLMenu stores MENU_TYPE_SQL (5).
     */
    protected static final int MENU_TYPE_CHAR = 0;
    protected static final int MENU_TYPE_DD = 1;
    protected static final int MENU_TYPE_FILE = 2;
    protected static final int MENU_TYPE_GROUP = 3;
    protected static final int MENU_TYPE_QUERY = 4;
    protected static final int MENU_TYPE_SQL = 5;
    /**
     * Class-wide logger; FINE entries trace the tree walk and each field conversion, SEVERE,
     * WARNING and INFO entries record localization, menu and template failures that are caught and
     * not rethrown.
     */
    protected static Log MLog = Log.get(14);
    /**
     * Created eagerly when the class loads, so get() never returns null and the constructor, with
     * the style map setup, runs once.
     */
    private static FieldService fieldService = new FieldService();
    /**
     * Maps the short font codes stored on field definitions to the style names sent to the client;
     * a code not in the map yields null, which leaves the label, data, text, question or answer
     * font unset.
     */
    private Map<String, String> textStyleMap = new HashMap<>();
    /**
     * Shared parser for the JSON maps of localized option names, filter group texts and filter
     * option labels read from the message catalog.
     */
    private final static Gson gson = new Gson();

    /**
     * private constructor sent to prevent initialization
     *
     */
    private FieldService() {
        // Must run before any builder, since every font property of every field type is resolved
        // through this map.
        initializeTextStyleMap();
    }

    /**
     * @return Returns the instance of FieldService.
     */
    public static synchronized FieldService get() {
        // Synchronization only guards reading the instance created at class load; no lazy creation
        // happens here.
        return fieldService;
    }


    /**
     * Returns the list of fields of the given form view from cache
     */
    public List<Field> getFieldsFromCache(String serverName, String formName, String viewName, boolean includeOrphans) throws Exception {
        MLog.log(Level.FINE, String.format("Starting getFieldsFromCache with serverName %s formName %s viewName %s includeOrphans %s", serverName, formName, viewName, includeOrphans));
        List<Field> fields = new ArrayList<>();
        // The graph holds the definitions for one server, form and view; instantiateFields(true)
        // is called before the root and any node or field object is read from it.
        FieldGraph fg = FieldGraph.get(serverName, formName, viewName);
        fg.instantiateFields(true);
        FieldGraph.Node root = fg.getRoot();

        // Filled by processTree with the nodes of fields that are not displayed, but only when
        // includeOrphans is true; the list is also handed to root.getChildren during the walk.
        List<FieldGraph.Node> orphanNodes = new ArrayList<>();
        // Starts with a null table map; processTree creates one the first time it meets a table,
        // so the columns under that table can resolve fields of the table's source form.
        processTree(fields, orphanNodes, fg, null, root, formName, includeOrphans, viewName);
        // Orphans are converted after the tree is complete, so they land at the top level of the
        // same list, after the displayed fields, rather than under any parent.
        convertNodeToField(fields, orphanNodes, fg, formName, viewName);
        // Set Localized String Values
        localize(serverName, formName, viewName, fields);

        /* Sort the fields */
        Collections.sort(fields);
        // Only the top-level list is sorted here, using the ordering Field defines for
        // Collections.sort; children of pages are sorted inside processTree, other child lists
        // keep their walk order.
        MLog.log(Level.FINE, "completing getFieldsFromCache");
        return fields;
    }

    /**
     * Converts the nodes gathered as not displayed into top-level fields. processField has already
     * appended each result to fields, so the clearing below acts on the object that sits in the
     * list. Nodes with emit mode 2 are skipped and produce nothing; every other emit mode is
     * converted.
     */
    private void convertNodeToField(List<Field> fields, List<FieldGraph.Node> nodes, FieldGraph fg, String formName, String viewName) throws GoatException {
        for (FieldGraph.Node node : nodes) {
            int fieldId = node.getfieldID();
            if (node.getEmitMode() == 2) {
                continue;
            }

            GoatField goatField = fg.getField(fieldId);
            // Passes a null table map, so an orphan column resolves its inline field through
            // getColumnInlineField, which then loads its parent table's source form itself.
            Field field = processField(fields, fg, null, fieldId, goatField, node, viewName);
            /*
             * Clear the properties which we don't have to set in the
             * response
             */
            if (field != null) {
                // Each property below is set to null rather than a default; the list covers
                // layout, menu, font, icon, tooltip, help and text presentation settings, while
                // identity, type, access flags and default value stay as built.
                field.setOrphan(true);
                field.setAnchorable(null);
                field.setEnableAnchorNav(null);
                field.setEnableButtonOnFormValid(null);
                field.setEnableMention(null);
                field.setExpandable(null);
                field.setIconOnly(null);
                field.setShowBadge(null);
                field.setShowCharLengthUnit(null);
                field.setShowURL(null);
                field.setAutoCompleteAfterKeyStrokes(null);
                field.setAutoCompleteMatchBy(null);
                field.setAutoCompleteStyle(null);
                field.setBackgroundImageHorizontally(null);
                field.setBackgroundImageVertically(null);
                field.setChunkSize(null);
                field.setDateFieldDisplayMode(null);
                field.setLengthUnits(null);
                field.setMaxRows(null);
                field.setSlackOrder(null);
                field.setCollections(null);
                field.setValidations(null);
                field.setMaxCharLimit(null);
                field.setRowNum(null);
                field.setMenuMap(null);
                field.setMenu(null);
                field.setAlternativeText(null);
                field.setAnchorIcon(null);
                field.setAnchorNavPlacement(null);
                field.setBackgroundImageDesktop(null);
                field.setBackgroundImageMobile(null);
                field.setBackgroundImageTablet(null);
                field.setBadgeCount(null);
                field.setClearBtnActiveLink(null);
                field.setCustomCSSStyle(null);
                field.setDataFont(null);
                field.setHelpText(null);
                field.setIcon(null);
                field.setIconPosition(null);
                field.setLabelFont(null);
                field.setLayoutWidth(null);
                field.setMentionProperty(null);
                field.setMenuWidth(null);
                field.setNoValueSetLabel(null);
                field.setTextStyle(null);
                field.setThumbnailDefaultValue(null);
                field.setThumbnailExtension(null);
                field.setTooltipIcon(null);
                field.setToolTiptrigger(null);
                field.setToolTipContent(null);
                field.setPauseInterval(null);
            }
        }
    }

    /**
     * Reads the localized texts for every field of this form view from the message catalog form
     * and applies them to the already built tree. Every failure is caught and logged, so on any
     * error the fields keep the texts taken from their definitions and the caller still gets a
     * result.
     */
    private void localize(String server, String formName, String viewName, List<Field> fields) {

        // The session locale drives both the catalog query and the lookup keys; with "fr_FR",
        // texts keyed by "fr_FR" are tried first and those keyed by "fr" second.
        String locale = SessionData.get().getLocale();
        try {
            // The catalog qualifier below compares against the numeric view id converted to a
            // string, not against the view name, so the view must first be resolved from its name.
            Form.ViewInfo viewInfo = Form.get(server, formName).getViewInfoByInference(viewName, false, false);
            int viewId = viewInfo.getID();
            // Catalog reads go through ServerLogin.getAdmin for this server and locale rather than
            // the session's own login.
            ServerLogin context = ServerLogin.getAdmin(server, locale);
            // Combines two relational tests, field 8 against the form name and field 301600301
            // against the view id as a string, under one compound qualifier.
            QualifierInfo qualifierInfo = new QualifierInfo(1,
                new QualifierInfo(new RelationalOperationInfo(7,
                    new ArithmeticOrRelationalOperand(8),
                    new ArithmeticOrRelationalOperand(new Value(formName)))),
                new QualifierInfo(new RelationalOperationInfo(7,
                    new ArithmeticOrRelationalOperand(301600301),
                    new ArithmeticOrRelationalOperand(new Value(viewId + "")))));

            // Wraps the form and view qualifier together with a further test of field 7 against
            // the value 0.
            QualifierInfo qualifierInfoWithStatus = new QualifierInfo(1,
                new QualifierInfo(new RelationalOperationInfo(1,
                    new ArithmeticOrRelationalOperand(7),
                    new ArithmeticOrRelationalOperand(new Value(0)))),
                qualifierInfo);

            // langQualifierCreation, inherited from Service, receives the locale and the combined
            // qualifier; whatever it returns is the qualifier actually sent to the server.
            qualifierInfo = langQualifierCreation(locale, qualifierInfoWithStatus);
            // Requests only the columns listed in MessageCatalogConstants.fieldIds from the
            // catalog form, with an empty sort list; the four values read per entry below must be
            // among them.
            List<Entry> entries = context.getListEntryObjects(MessageCatalogConstants.FORM_NAME, qualifierInfo, 0, 0, new ArrayList<>(),
                MessageCatalogConstants.fieldIds, true, new OutputInteger());
            // Keyed by field id concatenated with the entry's locale, e.g. field 536870913 with
            // locale "de" gives "536870913de"; each value maps a message type to its text, and a
            // later entry with the same key and type overwrites an earlier one.
            Map<String, Map<Integer, String>> fieldPropertyLabel = new HashMap<>();
            for (Entry entry : entries) {
                // Each entry is read in its own try block so one bad record cannot stop the
                // remaining ones.
                try {
                    int fieldId = entry.get(MessageCatalogConstants.FIELD_ID).getIntValue();
                    int messageType = entry.get(MessageCatalogConstants.MESSAGE_TYPE).getIntValue();
                    String messageText = (String) entry.get(MessageCatalogConstants.MESSAGE_TEXT).getValue();
                    String localeText = (String) entry.get(MessageCatalogConstants.LOCALE).getValue();
                    Map<Integer, String> propertyLabel = fieldPropertyLabel.get(fieldId + localeText);
                    if(propertyLabel == null){
                        propertyLabel = new HashMap<>();
                        fieldPropertyLabel.put(fieldId+localeText, propertyLabel);
                    }
                    propertyLabel.put(messageType, messageText);
                } catch (Exception e) {
                    MLog.log(Level.SEVERE,
                             Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from server - Server:" + server + ", locale:" +
                             locale + ", Exception: " + e.toString() + ", Cause: " + e.getCause());
                }
            }
            // Applied only once all entries are gathered, so the per-field lookups below see every
            // locale variant returned.
            updateLocalizableFieldProperties(fields, fieldPropertyLabel, locale);
        } catch (Exception e) {
            MLog.log(Level.SEVERE,
                     Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from server - Server:" + server + ", locale:" + locale +
                     ", Exception: " + e.toString() + ", Cause: " + e.getCause());
        }
    }

    /**
     * Applies catalog texts to each field and then, recursively, to its children, so columns
     * inside tables and fields inside panels are covered too. Message types 16, 17, 18, 38, 20 and
     * 108 go to label, help text, alternative text, tooltip content, empty-value label and default
     * value for any field type; further types apply per field type. A type missing from the map
     * leaves the property as built.
     */
    private void updateLocalizableFieldProperties(List<Field> fields, Map<String, Map<Integer, String>> fieldPropertyLabel, String locale) {

        for (Field field : fields) {
            int fieldId = field.getId();
            try {
                // Looks up this field's texts under id plus the full session locale first.
                Map<Integer, String> propertyLabel = fieldPropertyLabel.get(fieldId+locale);
                // Falls back from a full locale to its two-letter prefix: for "pt_BR" with no
                // "536870913pt_BR" key, "536870913pt" is tried. A locale of two characters or
                // fewer gets no fallback, and a field with neither key keeps its texts.
                if(propertyLabel == null && locale.length() > 2){
                    propertyLabel = fieldPropertyLabel.get(fieldId + locale.substring(0, 2));
                }
                if(propertyLabel!=null){
                    if(propertyLabel.get(16) != null)
                        field.setLabel(propertyLabel.get(16));
                    if(propertyLabel.get(17) != null)
                        field.setHelpText(propertyLabel.get(17));
                    if(propertyLabel.get(18) != null)
                        field.setAlternativeText(propertyLabel.get(18));
                    if(propertyLabel.get(38) != null)
                        field.setToolTipContent(propertyLabel.get(38));
                    if(propertyLabel.get(20) != null)
                        field.setNoValueSetLabel(propertyLabel.get(20));
                    if(propertyLabel.get(108) != null)
                        field.setDefaultValue(propertyLabel.get(108));
                    // Cases match the type strings the builders assign, such as "select" from
                    // processSelectionDataType or "table" from processTableDataType; any other
                    // type gets only the common properties above.
                    switch(field.getType()){
                        case "select":
                        case "checkbox":
                        case "radiobutton":
                            // Message type 19 holds a JSON object from an option's current name to
                            // its localized name; options whose names are not keys keep their
                            // names. With {"Low":"Bas"}, an option named "Low" becomes "Bas",
                            // while "High" stays "High".
                            if(!field.getOptions().isEmpty() && propertyLabel.get(19) != null){
                              Map<String, String> options = gson.fromJson(propertyLabel.get(19), Map.class);
                              for(int i=0; i<field.getOptions().size(); i++){
                                SelectionOptions option = field.getOptions().get(i);
                                String localizedName = options.get(option.getName()+"");
                                if(localizedName != null){
                                  option.setName(localizedName);
                                }
                              }
                            }
                            break;
                        case "progressbar":
                            // The cast holds because only processProgressBarDataType assigns the
                            // type "progressbar", and it always builds a ProgressBar.
                            ProgressBar progressBar = (ProgressBar)field;
                            if(propertyLabel.get(62) != null) progressBar.setAdditionalTooltipMessage(propertyLabel.get(62));
                            break;
                        case "table":
                            // Plain, cell-based, attachment and pill tables all carry type "table"
                            // and are built as Table or one of its subclasses, so the cast holds
                            // for each of them.
                            Table tableField = (Table) field;
                            if(propertyLabel.get(42) != null) tableField.setSelectColumnLabel(propertyLabel.get(42));
                            if(propertyLabel.get(44) != null) tableField.setNumberOfEntriesReturnedLabel(propertyLabel.get(44));
                            if(propertyLabel.get(45) != null) tableField.setRefreshButtonLabel(propertyLabel.get(45));
                            if(propertyLabel.get(47) != null) tableField.setReportButtonLabel(propertyLabel.get(47));
                            if(propertyLabel.get(48) != null) tableField.setSelectAllLabel(propertyLabel.get(48));
                            if(propertyLabel.get(49) != null) tableField.setDeselectAllLabel(propertyLabel.get(49));
                            if(propertyLabel.get(50) != null) tableField.setPreferencesLabel(propertyLabel.get(50));
                            if(propertyLabel.get(58) != null) tableField.setTableNotLoadedLabel(propertyLabel.get(58));
                            if(propertyLabel.get(65) != null) tableField.setBulkSelectLabel(propertyLabel.get(65));
                            if(propertyLabel.get(68) != null) tableField.setFilterInformationText(propertyLabel.get(68));
                            // Types 63 and 67 hold JSON maps keyed by the current header label or
                            // information text of each filter group; every group's text is
                            // replaced by whatever the map holds under its current text, so these
                            // run after the table's filter groups are built.
                            if(propertyLabel.get(63) != null){
                                Map<String, String> localizedLabels = gson.fromJson(propertyLabel.get(63), Map.class);
                                for(int i=0; i<tableField.getFilterGroupInfoList().size(); i++){
                                  FilterGroupInfo filterGroupInfo = tableField.getFilterGroupInfoList().get(i);
                                  filterGroupInfo.setHeaderLabel(localizedLabels.get(filterGroupInfo.getHeaderLabel()+""));
                                }
                            }
                            if(propertyLabel.get(67) != null){
                                Map<String, String> localizedLabels = gson.fromJson(propertyLabel.get(67), Map.class);
                                for(int i=0; i<tableField.getFilterGroupInfoList().size(); i++){
                                  FilterGroupInfo filterGroupInfo = tableField.getFilterGroupInfoList().get(i);
                                  filterGroupInfo.setInformationText(localizedLabels.get(filterGroupInfo.getInformationText()+""));
                                }
                            }
                            if(propertyLabel.get(53) != null) tableField.setNullValue(propertyLabel.get(53));
                            break;
                        case "column":
                            Column column = (Column) field;
                            // Type 64 maps the labels of a column's additional filter options the
                            // same way, keyed by each option's current label.
                            if(propertyLabel.get(64) != null){
                                 Map<String, String> localizedLabels = gson.fromJson(propertyLabel.get(64), Map.class);
                                 for(int i=0; i<column.getFilterAdditionalOptions().size(); i++){
                                    FilterOption filterOption = column.getFilterAdditionalOptions().get(i);
                                    filterOption.setLabel(localizedLabels.get(filterOption.getLabel()+""));
                                 }
                            }
                            // Select options of a column are renamed from type 19 as for select
                            // fields, but a JSON parse failure is caught here, so the column's
                            // other localized texts already applied are kept.
                            if(column.getFieldType()=="select" && !field.getOptions().isEmpty() && propertyLabel.get(19) != null){
                                try{
                                  Map<String, String> options = gson.fromJson(propertyLabel.get(19), Map.class);
                                  for(int i=0; i<field.getOptions().size(); i++){
                                    SelectionOptions option = field.getOptions().get(i);
                                    String localizedName = options.get(option.getName()+"");
                                    if(localizedName != null){
                                      option.setName(localizedName);
                                    }
                                    }
                                }catch(Exception e){
                                  MLog.log(Level.SEVERE,
                                     Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from fieldID "+fieldId + ", locale:" +
                                             locale + ", Exception: " + e.toString() + ", Cause: " + e.getCause());
                                }
                            }
                            break;
                        case "attachmentpool":
                            // Types 27 to 34 map in order to the add, delete, display, save, file
                            // name, file size, label and deselect texts of the attachment pool.
                            AttachmentPool attachmentField = (AttachmentPool)field;
                            if(propertyLabel.get(27) != null) attachmentField.setmAddStr(propertyLabel.get(27));
                            if(propertyLabel.get(28) != null) attachmentField.setmDeleteStr(propertyLabel.get(28));
                            if(propertyLabel.get(29) != null) attachmentField.setmDisplayStr(propertyLabel.get(29));
                            if(propertyLabel.get(30) != null) attachmentField.setmSaveStr(propertyLabel.get(30));
                            if(propertyLabel.get(31) != null) attachmentField.setmFileNameTitle(propertyLabel.get(31));
                            if(propertyLabel.get(32) != null) attachmentField.setmFileSizeTitle(propertyLabel.get(32));
                            if(propertyLabel.get(33) != null) attachmentField.setmLabelTitle(propertyLabel.get(33));
                            if(propertyLabel.get(34) != null) attachmentField.setmDeselectStr(propertyLabel.get(34));
                            break;
                        case "button":
                            // Type 35 is applied after type 16, so a button with both gets the
                            // text of type 35 as its label.
                            if(propertyLabel.get(35) != null) field.setLabel(propertyLabel.get(35));
                            break;
                        case "text":
                          // Text trims take their label from type 41, which likewise overrides a
                          // type 16 label set above.
                          if(propertyLabel.get(41) != null) field.setLabel(propertyLabel.get(41));
                          break;
                        case "verticalnavbaritem":
                        case "verticalnavbar":
                          // Nav bars and their items use type 36 for both label and alternative
                          // text, overriding types 16 and 18.
                          if(propertyLabel.get(36) != null) {
                              field.setLabel(propertyLabel.get(36));
                              field.setAlternativeText(propertyLabel.get(36));
                          }
                          break;      
                    }
    
                }
            } catch (Exception e) {
                // A failure for one field is logged with its id and skips its remaining texts, but
                // the recursion below is outside the try, so its children are still localized.
                MLog.log(Level.SEVERE,
                         Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from fieldID "+fieldId + ", locale:" +
                                 locale + ", Exception: " + e.toString() + ", Cause: " + e.getCause());
            }
            // Recurses with the same map and locale; catalog keys are field ids, so a child is
            // found regardless of its parent.
            List<Field> children = field.getChildren();
            if(children != null && !children.isEmpty()){
                updateLocalizableFieldProperties(children, fieldPropertyLabel, locale);
            }
        }
    }

    /**
     * Builds the children of root into fields, depth-first. goatFieldsByTable is passed down so a
     * column can reach the field map of its enclosing table's source form; a map created in this
     * call reaches deeper calls and later siblings, but not the caller.
     */
    private void processTree(List<Field> fields, List<FieldGraph.Node> orphanFields, FieldGraph fg, Map<Integer, Map<Integer, GoatField>> goatFieldsByTable, FieldGraph.Node root, String formName, boolean includeOrphans, String viewName) throws GoatException {
        MLog.log(Level.FINE, "Starting processTree with fields" + fields);
        /* Need to get this to create the proper hierarchy. */
        FieldGraph.Node[] childNodes;

        if (root.mField instanceof TableField) {
            int fieldId = root.getfieldID();
            GoatField goatField = fg.getField(fieldId);
            TableField field = (TableField) goatField;
            // Table roots take their column children in the order
            // TableField.getSortedColumnChildren returns.
            childNodes = TableField.getSortedColumnChildren(root);
        } else {
            // Other roots take root.getChildren, which also receives the orphan list.
            childNodes = root.getChildren(orphanFields, false);
        }

        // Children of nav bars and nav bar items are ordered by position, e.g. positions 3, 1, 2
        // become 1, 2, 3; the comparator casts both nodes to NavBarItemField, so it relies on
        // every such child being a nav bar item.
        if (root.mField instanceof VertNavBarField || root.mField instanceof NavBarItemField) {
            Arrays.sort(childNodes, new Comparator<FieldGraph.Node>() {
              public int compare(FieldGraph.Node na, FieldGraph.Node nb) {
                NavBarItemField ia = (NavBarItemField) na.mField;
                NavBarItemField ib = (NavBarItemField) nb.mField;
                return Integer.valueOf(ia.getMPosition()).compareTo(Integer.valueOf(ib.getMPosition()));
              }
            });
        }
        for (FieldGraph.Node node : childNodes) {
            int fieldId = node.getfieldID();
            GoatField goatField = fg.getField(fieldId);
            // A field that is out of view, itself or through an ancestor, is not built and its
            // subtree is not walked; with includeOrphans its node is kept for convertNodeToField,
            // otherwise it is dropped.
            if (!isFieldDisplayed(fg, goatField)) {
                if (includeOrphans) {
                    orphanFields.add(node);
                }
                continue;
            }
            // processField appends the result to fields, which is the current parent's child list,
            // so the nesting of the output follows the recursion.
            Field field = processField(fields, fg, goatFieldsByTable, fieldId, goatField, node, viewName);

            DataType dataType = goatField.getMDataType();
            // Only pages, page holders, tables and nav bar controls are walked into; other fields
            // with child nodes, such as attachment pools, convert their children inside their own
            // builder.
            if (field != null && (dataType.equals(DataType.PAGE) || dataType.equals(DataType.PAGE_HOLDER) || dataType.equals(DataType.TABLE) ||
                    (dataType.equals(DataType.CONTROL) && (goatField instanceof VertNavBarField || goatField instanceof NavBarItemField)))) {
                List<Field> children = field.getChildren();
                // Builders that do not go through createField, such as the button and nav bar
                // builders, may leave children null, so an empty list is attached for the
                // recursion to fill.
                if (children == null) {
                    children = new ArrayList<>();
                    field.setChildren(children);
                }

                // The table's source-form field map is built once per table and stored under its
                // field id before its columns are walked, so every column of the table reuses it
                // instead of loading the form again.
                if (dataType.equals(DataType.TABLE)) {
                    if (goatFieldsByTable == null) {
                        goatFieldsByTable = new HashMap<>();
                    }
                    Map<Integer, GoatField> remoteGoatFieldMap = getRemoteGoatFieldMap(fg, (TableField) goatField);
                    goatFieldsByTable.put(goatField.getMFieldID(), remoteGoatFieldMap);
                }
                // Recursing with the child's own list makes the child list the target of
                // processField for the whole subtree.
                processTree(children, orphanFields, fg, goatFieldsByTable, node, formName, includeOrphans, viewName);
                // Once a page's children exist they are sorted, and the page takes its orientation
                // from a page holder parent; holder display type 0 also marks the page "tabbed".
                if (dataType.equals(DataType.PAGE)) {
                    Collections.sort(children);
                    GoatField parentField = fg.getField(goatField.getMParentFieldID());
                    if (parentField instanceof PageHolderField) {

                        field.setOrientation(((PageHolderField) parentField).getMOrientation());
                        if (((PageHolderField) parentField).getMDisplayType() == 0L)
                            field.setInputType("tabbed");
                    }
                } else if(goatField instanceof PageHolderField){
                    // Pageholder setOrientation
                    if (((PageHolderField) goatField).getMDisplayType() == 0L) {
                        // Holder display type 0 gives a tabbed holder with orientation forced to
                        // 0, whatever the definition says.
                        field.setOrientation(0L);
                        field.setInputType("tabbed");
                    }
                    else if (((PageHolderField) goatField).getMDisplayType() == 4L) {
                        // Display type 4 turns the holder into a flow panel holder: retyped
                        // "flowPanelholder", with panel type as layout style plus CSS and anchor
                        // navigation settings.
                        field.setOrientation(((PageHolderField) goatField).getMOrientation());
                        field.setInputType("flow");
                        field.setType("flowPanelholder");
                        field.setLayoutStyle(String.valueOf(goatField.getMPanelType()));
                        field.setCustomCSSStyle(goatField.getMCustomCSSStyle());
                        field.setAnchorNavPlacement(((PageHolderField) goatField).getmAnchorNavPlacement());
                        field.setEnableAnchorNav(((PageHolderField) goatField).ismEnableAnchorNav());
                    } else {
                        // Any other display type only copies the definition's orientation.
                        field.setOrientation(((PageHolderField) goatField).getMOrientation());
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the definition's data type to one builder, then applies settings common to
     * every type and appends the result to fields. The name is "ar" plus the id, e.g. 536870913
     * becomes "ar536870913". A data type without a branch here, or a builder returning null,
     * yields null and nothing is appended.
     */
    private Field processField(List<Field> fields, FieldGraph fg, Map<Integer, Map<Integer, GoatField>> goatFieldsByTable, int fieldId, GoatField goatField, FieldGraph.Node node, String viewName) throws GoatException {
        Field field = null;
        String fieldName = "ar" + fieldId;
        // Server and schema come from the graph node and are passed to builders that resolve
        // menus, templates or qualifications.
        String server = node.getServerName();
        String schema = node.getSchemaName();
        String label = goatField.getLabel();
        DataType dataType = goatField.getMDataType();

        if (dataType.equals(DataType.PAGE)) {
            field = processPageDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.PAGE_HOLDER)) {
            field = processPageHolderDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.CHAR)) {
            field = processCharDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.TRIM)) {
            field = processTrimDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.CONTROL)) {
            field = processControlDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.TIME)) {
            field = processDateTimeType(fieldId, dataType, fieldName, label, goatField, server, schema);
        } else if (dataType.equals(DataType.DATE)) {
            field = processDateType(fieldId, dataType, fieldName, label, goatField, server, schema);
        } else if (dataType.equals(DataType.TIME_OF_DAY)) {
            field = processTimeOnlyType(fieldId, dataType, fieldName, label, goatField, server, schema);
        } else if (dataType.equals(DataType.ENUM)) {
            field = processSelectionDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.TABLE)) {
            field = processTableDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.COLUMN)) {
            field = processColumnDataType(fieldId, fg, goatFieldsByTable, goatField, fieldName, label, server, schema, node, viewName);
        } else if (dataType.equals(DataType.VIEW)) {
            field = processViewDataType(fieldId, goatField, fieldName, label, server, schema, node);
        } else if (dataType.equals(DataType.INTEGER)) {
            field = processIntegerDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.DECIMAL)) {
            field = processDecimalDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.CURRENCY)) {
            field = processCurrencyDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if (dataType.equals(DataType.ATTACHMENT_POOL)) {
            field = processAttachmentPoolDataType(fieldId, goatField, fieldName, label, server, schema, node);
        } else if (dataType.equals(DataType.ATTACHMENT)) {
            field = processAttachmentField(server, schema, node);
        } else if (dataType.equals(DataType.DISPLAY)) {
            field = processDisplayDataType(fieldId, goatField, fieldName, label, server, schema, node);
        } else if ( dataType.equals( DataType.REAL )){
            field = processRealDataType( fieldId, goatField, fieldName, label, server, schema);
        }

        if (field != null) {
            field.setDbName(goatField.getMDBName());
            field.setTypeIndex(dataType.toInt());
            // Required and display-only both derive from the field option code: 1 means required,
            // 4 display-only.
            field.setRequired(isRequired(goatField.getMFieldOption()));
            field.setDisplayOnly(isDisplayOnly(goatField.getMFieldOption()));
            field.setVisible(goatField.isMVisible());
            // Columns take their size from the column definition, so the form box is skipped for
            // them.
            if (!dataType.equals(DataType.COLUMN)) {
                ARBox arBox = goatField.getMARBox();

                // Box values are divided by 100 with integer division: an x of 2550 gives left 25.
                // A field without a box sits at 0, 0 with a size of 100 by 100.
                field.setLeft(arBox == null ? 0 : arBox.getX() / 100);
                field.setTop(arBox == null ? 0 : arBox.getY() / 100);
                field.setWidth(arBox == null ? 100 : arBox.getW() / 100);
                field.setHeight(arBox == null ? 100 : arBox.getH() / 100);
            }

            // Data fields override the width with their data box width, 100 without one; access
            // code 1 makes them read-only and 3 disabled.
            if (goatField instanceof DataField) {
                DataField dataField = (DataField) goatField;
                ARBox dataARBox = dataField.getMDataARBox();
                // The empty-value label and disable-change flag set here override any value a
                // builder set.
                field.setNoValueSetLabel(dataField.getMLabelForEmptyValue());
                field.setDisableChange(dataField.isMDisableChange());
                field.setWidth(dataARBox == null ? 100 : dataARBox.getW() / 100);
                field.setReadOnly(isReadOnly(((DataField) goatField).getMAccess()));
                field.setDisabled(isDisabled(((DataField) goatField).getMAccess()));
            }
            // Node state and emit mode come from the graph node rather than the definition; emit
            // mode 2 is the value convertNodeToField skips.
            field.setNodeState(node.mState);
            field.setEmitMode(node.getEmitMode());

            // Only this line adds to the list, so builders never append themselves, and a null
            // result is never added.
            fields.add(field);
        }

        MLog.log(Level.FINE, String.format("completed processField for fieldId %s with data %s", fieldId, field));
        return field;
    }

    /**
     * Builds an attachment pool and converts each child node into an attachment field here, so the
     * walk never descends into pools; attFieldsCount equals the number of child nodes, 0 when
     * there are none.
     */
    private Field processAttachmentPoolDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema, FieldGraph.Node node) throws GoatException {
        Field field;
        AttachmentPoolField attPool = (AttachmentPoolField) goatField;
        AttachmentPool attachmentPool = new AttachmentPool();
        // Child nodes are read straight from the node, without the display check processTree
        // applies to other children.
        FieldGraph.Node[] nodes = node.getChildNodes();
        List attFields = new ArrayList();
        if (null != nodes && nodes.length > 0) {
            for (FieldGraph.Node child : nodes) {
                attFields.add(processAttachmentField(server, schema, child));
            }
        }
        attachmentPool.setAttFieldsCount(attFields.size());
        attachmentPool.setChildren(attFields);
        attachmentPool.setName(fieldName);
        attachmentPool.setFieldOption(attPool.getMFieldOption());
        attachmentPool.setmFileNameTitle(attPool.getMFileNameTitle());
        attachmentPool.setmFileSizeTitle(attPool.getMFileSizeTitle());
        attachmentPool.setmLabelTitle(attPool.getMLabelTitle());
        attachmentPool.setmAddStr(attPool.getMAddStr());
        attachmentPool.setmDeleteStr(attPool.getMDeleteStr());
        attachmentPool.setmDeselectStr(attPool.getMDeselectStr());
        attachmentPool.setmDisplayStr(attPool.getMDisplayStr());
        attachmentPool.setmSaveStr(attPool.getMSaveStr());
        attachmentPool.setId(fieldId);
        // Type "attachmentpool" is the key updateLocalizableFieldProperties uses for the pool's
        // localized texts.
        attachmentPool.setType("attachmentpool");
        attachmentPool.setAlternativeText(attPool.getMAltText());
        attachmentPool.setLabel(attPool.getLabel());
        // Drag and drop is enabled when the definition allows either dragging or dropping.
        attachmentPool.setEnableDND(attPool.isMDraggable() || attPool.isMDroppable());
        attachmentPool.setAttachmentSize(attPool.getMAttachmentSize());
        attachmentPool.setAttachmentMode(attPool.getMAttachmentMode());
        // Extra info is shown only when the attachment info text equals "show" ignoring case; null
        // or any other text hides it.
        attachmentPool.setShowExtraInfo(attPool.getMAttachmentInfo() != null && attPool.getMAttachmentInfo().toLowerCase().equals("show"));
        field = attachmentPool;
        return field;
    }

    /**
     * Builds an attachment field from a graph node; typeIndex is fixed at 11 and the name follows
     * the "ar" plus id rule. Serves both pool children and attachment fields met directly in
     * processField.
     */
    private Field processAttachmentField(String server, String schema, FieldGraph.Node child) throws GoatException {
        Field field;
        AttachmentField attField = new AttachmentField();
        attField.setId(child.getfieldID());
        GoatField attGoatField = child.mField;
        attField.setLabel(attGoatField.getLabel());
        attField.setVisible(attGoatField.isMVisible());
        attField.setTypeIndex(11);
        attField.setType("attachment");
        attField.setSchema(schema);
        attField.setServer(server);
        attField.setName("ar" + child.getfieldID());
        // A custom CSS style containing "group" anywhere, e.g. "att-group", marks the field as
        // grouped; with no style the grouped flag is left as constructed.
        if (null != attGoatField.getMCustomCSSStyle()) {
            attField.setGrouped(attGoatField.getMCustomCSSStyle().indexOf("group") != -1);
        }
        if (null != child.mField) {
            // The node's field must be an attachment definition; size limit, required flag and
            // both disable-change flags come from it.
            com.prilevel.arsys.goat.field.AttachmentField mfield = (com.prilevel.arsys.goat.field.AttachmentField) child.mField;
            attField.setmSizeLimit(mfield.getMSizeLimit());
            attField.setRequired(isRequired(mfield.getMFieldOption()));
            attField.setDisableChange(mfield.isMDisableChange());
            attField.setmDisableChange(mfield.isMDisableChange());
        }
        field = attField;
        return field;
    }

    /**
     * Builds an integer field; label, range, spinner and separator settings are read from the
     * integer definition, and its fonts pass through the style map.
     */
    private Field processIntegerDataType(int fieldId, GoatField goatField, String fieldName,
            String label, String server, String schema) throws GoatException {

        IntegerField integerField = (IntegerField) goatField;
        if (label == null || label.trim().equals(""))
            label = "";
        // Created with a null input type; the label is set from the definition right after.
        com.prilevel.arsys.rest.domain.IntegerField field = new com.prilevel.arsys.rest.domain.IntegerField(fieldId, "integer", fieldName, null);
        field.setMHaveDefault(integerField.isMHaveDefault());
        field.setDefaultValue(integerField.getMDefault());
        field.setAlternativeText(integerField.getMAltText());
        field.setLabel(integerField.getLabel());
        field.setAriaLabel(integerField.getMAriaLabel());
        field.setMMax(integerField.getMMax());
        field.setMMin(integerField.getMMin());
        // Font codes become style names, e.g. "f9" becomes "Required Field"; an unknown or null
        // code yields null.
        field.setLabelFont(textStyleMap.get(integerField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(integerField.getMDataFont()));
        field.setMSpinner(integerField.isMSpinner());
        field.setDisplayAsText(integerField.isMTextOnly());
        field.setGroupSeparator(integerField.ismGroupSeperator());
        populateToolTip(field, integerField, server, schema);
        return field;
    }
    /**
     * Copies tooltip icon, trigger and content; non-empty content may then be replaced by a shared
     * template resource.
     */
    private void populateToolTip(Field field, GoatField goatField, String server, String schema){
        field.setTooltipIcon(goatField.getMToolTipIcon());
        field.setToolTiptrigger(goatField.getMToolTipTrigger());
        field.setToolTipContent(goatField.getMToolTipContent());
        if(null != field.getToolTipContent() && !field.getToolTipContent().isEmpty()){
            populateToolTipContent(field, server, schema);
        }

    }

    /**
     * Content of the form "template:name" is replaced by the named shared resource's data decoded
     * as UTF-8; "template: riskTip" requests the resource "riskTip", since the remainder is
     * trimmed. Without the prefix, or when no resource is found, the content stays as written; a
     * failure while reading is logged as a warning.
     */
    private void populateToolTipContent(Field field, String server, String schema){
        String tooltipTemplate = "";
        boolean isTemplate = field.getToolTipContent().trim().startsWith("template:");
        if (isTemplate) {
            tooltipTemplate = field.getToolTipContent().substring("template:".length()).trim();
            ARSharedResource sharedResource = ARSharedResource.get(server, tooltipTemplate, 0, null, null, schema);
            if (sharedResource != null) {
                try {
                    field.setToolTipContent(new String(sharedResource.getData(), "UTF-8"));
                } catch (Exception e) {
                    MLog.log(java.util.logging.Level.WARNING,"No template present with the given name." + tooltipTemplate +"Field id"+field.getId());
                }
            }
        }
    }
    /**
     * Builds a decimal field the same way as an integer field, adding precision; the range is
     * copied from the decimal definition as it stands.
     */
    private Field processDecimalDataType(int fieldId, GoatField goatField, String fieldName,
            String label, String server, String schema) throws GoatException {

        DecimalField decimalField = (DecimalField) goatField;
        if (label == null || label.trim().equals(""))
            label = "";
        com.prilevel.arsys.rest.domain.DecimalField field = new com.prilevel.arsys.rest.domain.DecimalField(fieldId, "decimal", fieldName, null);
        field.setMHaveDefault(decimalField.isMHaveDefault());
        field.setDefaultValue(decimalField.getMDefault());
        field.setAlternativeText(decimalField.getMAltText());
        field.setLabel(decimalField.getLabel());
        field.setAriaLabel(decimalField.getMAriaLabel());
        field.setMMax(decimalField.getMMax());
        field.setMMin(decimalField.getMMin());
        field.setLabelFont(textStyleMap.get(decimalField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(decimalField.getMDataFont()));
        field.setmPrecision(decimalField.getMPrecision());
        field.setDisplayAsText(decimalField.isMTextOnly());
        field.setGroupSeparator(decimalField.ismGroupSeperator());
        populateToolTip(field, decimalField, server, schema);

        return field;
    }


    /**
     * Builds a currency field with range, precision and the allowable, functional, initial,
     * default-code and default-currency settings copied from the definition.
     */
    private Field processCurrencyDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) throws GoatException {

        CurrencyField currencyField = (CurrencyField) goatField;
        if (label == null || label.trim().equals(""))
            label = "";
        com.prilevel.arsys.rest.domain.CurrencyField field = new com.prilevel.arsys.rest.domain.CurrencyField(fieldId, "currency", fieldName, null);
        field.setHaveDefault(currencyField.isMHaveDefault());
        field.setDefaultValue(currencyField.getMDefault());
        field.setAlternativeText(currencyField.getMAltText());
        field.setLabel(currencyField.getLabel());
        field.setAriaLabel(currencyField.getMAriaLabel());
        field.setMax(currencyField.getMMax());
        field.setMin(currencyField.getMMin());
        field.setLabelFont(textStyleMap.get(currencyField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(currencyField.getMDataFont()));
        field.setPrecision(currencyField.getMPrecision());
        field.setAllowable(currencyField.getMAllowable());
        field.setFunctional(currencyField.getMFunctional());
        field.setInitialCode(currencyField.getMInitialCode());
        field.setDefaultCode(currencyField.getMDefaultCode());
        field.setDefaultCurrency(currencyField.getMDefaultCurrency());
        field.setDisplayAsText(currencyField.isMTextOnly());
        return field;
    }

    /**
     * Real fields reuse the decimal domain class with type "real"; the double limits pass through
     * BigDecimal.valueOf, which uses the double's shortest decimal string, so a maximum of 0.1
     * becomes exactly 0.1 rather than a long binary expansion.
     */
    private Field processRealDataType( int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) throws GoatException{
        RealField realField = (RealField) goatField;
        if( label == null || label.trim().equals("") ){
            label = "";
        }
        com.prilevel.arsys.rest.domain.DecimalField field = new com.prilevel.arsys.rest.domain.DecimalField( fieldId, "real", fieldName, null );
        field.setMHaveDefault(realField.isMHaveDefault());
        field.setDefaultValue(realField.getMDefault());
        field.setAlternativeText(realField.getMAltText());
        field.setLabel(realField.getLabel());
        field.setAriaLabel(realField.getMAriaLabel());
        field.setMMax(BigDecimal.valueOf( realField.getMMax() )  );
        field.setMMin(BigDecimal.valueOf( realField.getMMin() ) );
        field.setLabelFont(textStyleMap.get(realField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(realField.getMDataFont()));
        field.setmPrecision( realField.getMPrecision() );
        field.setDisplayAsText( realField.isMTextOnly() );
        field.setGroupSeparator( realField.ismGroupSeperator() );
        populateToolTip(field, realField, server, schema);
        return field;
    }

    private Field processPageDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) {

        // createField returns a PanelField for type "panel", so the cast holds; page settings are
        // copied only when the definition is a PageField.
        PanelField field = (PanelField) createField(fieldId, "panel", fieldName, null, label, goatField.getMParentFieldID(), null);
        if (goatField instanceof PageField) {
            PageField pageField = (PageField) goatField;
            field.setLayoutStyle(String.valueOf(pageField.getMPanelType()));
            field.setSlackOrder(pageField.getMSlackOrder());
            field.setLabelFont(pageField.getMFont());
            field.setBadgeCount(pageField.getMBadgeCount());
            field.setShowBadge(pageField.isMShowBadge());
            field.setProgressiveCustomStyle(pageField.getMProgressiveCustomStyle());
            field.setAlignment(pageField.getMAlignment());
            field.setBackgroundColor(pageField.getMBackgroundColor());
            field.setBorderColor(pageField.getMBorderColor());
            field.setBorderThickness(pageField.isMBorderThickness());
            field.setBorderTB(pageField.getMBorderTB());
            field.setBorderTL(pageField.getMBorderTL());
            field.setBorderTR(pageField.getMBorderTR());
            field.setBorderTT(pageField.getMBorderTT());
            field.setColour(pageField.getMColour());
            field.setRounded(pageField.isMRounded());
            field.setRadiusTR(pageField.getMRadiusTR());
            field.setRadiusBL(pageField.getMRadiusBL());
            field.setRadiusBR(pageField.getMRadiusBR());
            field.setRadiusTL(pageField.getMRadiusTL());
            field.setDesktopProperty(pageField.getMDesktopProperty());
            field.setMobileProperty(pageField.getMMobileProperty());
            field.setTabletProperty(pageField.getMTabletProperty());
            // Vertical and horizontal background image placement come from the page's align and
            // justify values.
            field.setBackgroundImageVertically(pageField.getMAlign());
            field.setBackgroundImageHorizontally(pageField.getMJustify());
            field.setAlternativeText(pageField.getMAltText());
            field.setAnchorable(pageField.isMAnchorable());
            field.setAnchorIcon(pageField.getMAnchorIcon());
            field.setTabPanelIcon(pageField.getMTabPanelIcon());
            // Each device image is optional; only images that are present contribute their URL.
            if (pageField.getDesktopImage() != null)
                field.setBackgroundImageDesktop(pageField.getDesktopImage().getUrl());
            if (pageField.getMobileImage() != null)
                field.setBackgroundImageMobile(pageField.getMobileImage().getUrl());
            if (pageField.getTabletImage() != null)
                field.setBackgroundImageTablet(pageField.getTabletImage().getUrl());
        }
        return field;
    }


    /**
     * Builds a panel holder; orientation and the tabbed or flow style are set afterwards by
     * processTree, once its pages have been walked.
     */
    private Field processPageHolderDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) {

        PanelHolderField field = (PanelHolderField) createField(fieldId, "panelholder", fieldName, null, label, goatField.getMParentFieldID(), null);

        if (goatField instanceof PageHolderField) {
            PageHolderField pageHolderField = ((PageHolderField) goatField);
            String skinSelector = pageHolderField.getMSkinSelector();
            field.setSkinSelector(skinSelector);
            field.setTabType(String.valueOf(pageHolderField.getMTabType()));
            field.setShowTabPanelOnMobile(pageHolderField.isTabPanelOnMobile());
            field.setProgressiveCustomStyle(pageHolderField.getMProgressiveCustomStyle());
            field.setDesktopProperty(pageHolderField.getMDesktopProperty());
            field.setMobileProperty(pageHolderField.getMMobileProperty());
            field.setTabletProperty(pageHolderField.getMTabletProperty());
            field.setDisplayType(pageHolderField.getMDisplayType());
            field.setAlternativeText(pageHolderField.getMAltText());
            field.setBorderless(pageHolderField.isMBorderless());
            field.setIsSplitter(pageHolderField.ismSplitterFlowPanel());
            field.setMinSplitterWidth(pageHolderField.getmMinSplitterWidth());
        }
        return field;
    }

    /**
     * Builds a character field. The display type chooses the input type through changeToInputType;
     * display types 3 and 8 map to "file" and become "thumbNail" fields built as ThumbnailField,
     * all others become "input" fields built as CharacterField. A definition that is not a
     * CharField yields null.
     */
    private Field processCharDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) throws GoatException {

        Field field = null;
        if (label == null || label.trim().equals(""))
            label = "";
        if (goatField instanceof CharField) {
            CharField charField = (CharField) goatField;
            // For example display type 6 gives "email", stored as the field's input type, while
            // the field type stays "input".
            String displayType = changeToInputType(charField.getMDisplayType());
            String inputType = "input";
            if ("file".equals(displayType)) {
                inputType = "thumbNail";
            }
            field = createField(fieldId, inputType, fieldName, displayType, label, goatField.getMParentFieldID(), null);
            field.setDisplayType(charField.getMDisplayType());
            field.setBorder(charField.getmBorder());
            field.setBorderRadius(charField.getmBorderRadius());
            field.setExpandBoxEnable(charField.isMexpandBoxPV());
            // An empty or null menu name means the field has no menu, and the menu-related
            // settings below are skipped.
            String menuViewName = charField.getMCharMenu();
            String skinSelector = charField.getMSkinSelector();
            if (null != menuViewName && !menuViewName.equals("")) {
                setMenuDetails(fieldId, server, schema, field, menuViewName);
                field.setAutoCompleteAfterKeyStrokes(charField.getMAutoCompleteAfterKeyStrokes());
                field.setAutoCompleteMatchBy(charField.getMAutoCompleteMatchBy());
                // Exclusively set the menu style as Flat Menu for the Text field which is non table field.
                if (charField.getMenuStylePv() == 1 && charField.getMDisplayType() == 1) {
                    // With menuStylePv 1 and display type 1, style 1 is forced; in every other
                    // case the definition's own menu style applies.
                    field.setMenuStyle(1);
                } else {
                    field.setMenuStyle(charField.getMMenuStyle());
                }
                // The delimiter is copied only for fields that have a menu.
                field.setDelimiter(charField.getmDelimiter());
            }

            // Do not display the below property if menu is not associated to
            // the field.
            if (null != menuViewName && !menuViewName.equals("") || charField.getMDisplayType() == 9) {
                // Autocomplete style and chunk size apply with a menu or for display type 9. A
                // null chunk size, or one that raises NumberFormatException when read, is stored
                // as -1.
                field.setAutoCompleteStyle(charField.getMAutoCompleteStyle());
                try {
                    if (charField.getMChunkSize() != null) {
                        field.setChunkSize(charField.getMChunkSize());
                    } else {
                        field.setChunkSize(-1);
                    }
                } catch (NumberFormatException e) {
                    field.setChunkSize(-1);
                }
            }
            /*
             * Support JSON responses as menu choices
             */
            if (null != charField.getMJsonFieldId() && !charField.getMJsonFieldId().equals("")) {
                // A JSON field id gives the field a menu that only records this field's id, with
                // item label and value names from the definition; it replaces any menu set from
                // the menu name above.
                Menu jsonMenu = new Menu();
                jsonMenu.setFormFieldId(fieldId);
                field.setMenu(jsonMenu);
                field.setItemLabel(charField.getMJsonMenuLabel());
                field.setItemValue(charField.getMJsonMenuValue());
                field.setJsonFieldId(charField.getMJsonFieldId());

                if (charField.getMenuStylePv() == 1 && charField.getMDisplayType() == 1) {
                    field.setMenuStyle(1);
                } else {
                    field.setMenuStyle(charField.getMMenuStyle());
                }
            }
            field.setDisplayType(charField.getMDisplayType());
            field.setIcon(charField.getMIcon());
            field.setIconPosition(charField.getMIconPosition());
            field.setDisplayAsText(charField.isMTextOnly());
            field.setDefaultValue(charField.getMDefaultValue());
            field.setAlternativeText((charField.getMAltText()));
            // Menu width is sent as a string, e.g. 250 becomes "250".
            field.setMenuWidth(String.valueOf(charField.getMMenuWidth()));
            field.setHotkeyMenuMaxHeight(charField.getMHotkeyMenuMaxHeight());
            field.setCustomCSSStyle(charField.getMCustomCSSStyle());
            field.setClearBtnActiveLink(charField.getMClearBtnActiveLink());
            field.setLabelFont(textStyleMap.get(charField.getMLabelFont()));
            field.setDataFont(textStyleMap.get(charField.getMDataFont()));
            field.setRowNum(charField.getMRows());
            // Max length is widened to long; a max length of 0 is passed on unchanged.
            field.setMaxCharLimit((long) charField.getMMaxLength());
            field.setShowURL(charField.isMShowURL());
            // Hyperlink highlighting applies only to plain text inputs, where createField built a
            // CharacterField, so the cast holds.
            if ("input".equals(inputType) && "text".equals(displayType)) {
                ((CharacterField) field).setHighlightHyperlinks(charField.isMHighlightHyperlinks());
            }
            field.setSkinSelector(charField.getMSkinSelector());
            field.setEnableMention(charField.isMEnableMention());
            field.setMentionProperty(charField.getMMentionProperties());
            field.setMaxRows(charField.getMMaxRows());
            field.setExpandable(charField.getMExpandable());
            field.setLengthUnits(charField.getLengthUnits());
            field.setPauseInterval(charField.getMPauseInterval());
            field.setHrefLink(charField.isMHrefLink());
            field.setHref(charField.getMHref());
            field.setHrefTarget(charField.getMHrefTarget());
            field.setAriaLabel(charField.getMAriaLabel());

            // Mention menus need both a mention property and the mention flag; propertyToObject
            // splits the property into rich menu entries, each resolved like a normal menu and
            // stored under its type, so two entries with the same type leave only the last. Any
            // failure is logged and the menu map stays unset.
            String mentionProperty = field.getMentionProperty();
            if (null != mentionProperty && field.isEnableMention()) {
                try {
                    // Chunk size is set again with the same null-to-minus-one rule, so mention
                    // fields get it even without a menu name.
                    if (charField.getMChunkSize() != null) {
                        field.setChunkSize(charField.getMChunkSize());
                    } else {
                        field.setChunkSize(-1);
                    }
                    RichMenus richMenus = propertyToObject(mentionProperty);
                    Map<String, Menu> m = new HashMap<>();
                    if(null!=richMenus.getRichmenu()){
                        for (RichMenu entry: richMenus.getRichmenu()) {
                            Field f = new Field();
                            // A throwaway field receives each menu, since setMenuDetails writes
                            // its result onto a field.
                            setMenuDetails(fieldId, server, schema, f, entry.getName());
                            // Active link names are attached only when the entry lists some and
                            // the resolved menu has label fields.
                            if(null!=entry.getListOfActiveLinks() && null!=f.getMenu().getLabelfields()){
                                String[] activeLinkList = entry.getListOfActiveLinks();
                                f.getMenu().setActiveLinkList(activeLinkList);
                            }
                            f.getMenu().setLabelsToShow(entry.getLabelNamesToShow());
                            f.getMenu().setAutoCompleteAfterKeyStrokes(entry.getAutoCompleteKeyStroke());
                            f.getMenu().setRtfLabels(entry.getRtfLabels());
                            m.put(entry.getType(), f.getMenu());
                        }
                        field.setMenuMap(m);
                    }

                } catch (Exception error) {
                    MLog.log(Level.SEVERE, "Exception in @Mention.");
                }
            }
            // Length unit 1 turns on the character length unit display; other values leave it
            // unset.
            if (charField.getLengthUnits() == 1) {
                field.setShowCharLengthUnit(true);
            }
             
            // Default thumbnail and extension apply only to thumbnail fields.
            if ("thumbNail".equals(inputType)) {
                field.setThumbnailDefaultValue(charField.getMDefaultThumbnail());
                field.setThumbnailExtension(charField.getMThumbnailExt());
            }
            // Display type 9 adds the switch-to-text flag and the rich text tool configuration.
            if (charField.getMDisplayType() == 9) {
                field.setSwitchToText(charField.isMSwitchToText());
                field.setArtfToolConfig(charField.getMArtfToolConfig());
            }
            populateToolTip(field, charField, server, schema);
        }
        return field;
    }

    /**
     * Extracts a chunk size held between exactly two delimiters of a skin selector and returns the
     * selector without it. With "compact|25|" and "|", the text between the first and last "|" is
     * "25", so chunk size is 25 and "compact" is returned; "compact|x|" sets -1 but still returns
     * "compact". A null selector, or any other delimiter count, sets -1 and returns the selector
     * unchanged.
     */
    private String setChunkSize(Field field, String skinSelector, String delimiter) {

        if (null != skinSelector && StringUtils.countMatches(skinSelector, delimiter) == 2) {
            String chunkSize = skinSelector.substring(skinSelector.indexOf(delimiter) + 1, skinSelector.lastIndexOf(delimiter));
            try {
                field.setChunkSize(Integer.parseInt(chunkSize));
            } catch (NumberFormatException e) {
                field.setChunkSize(-1);
            }
            skinSelector = skinSelector.replace(delimiter + chunkSize + delimiter, "").trim();
        } else {
            field.setChunkSize(-1);
        }
        return skinSelector;
    }

    /**
     * Builds a text, line or chat field from a trim definition, with the trim's own text used as
     * label. Trim type 3 gives "text", 1 gives "line" and 5 a chat field returned at once; a
     * non-trim definition yields null.
     */
    private Field processTrimDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) {

        Trim field = null;
        if (goatField instanceof TrimField) {
            TrimField trimField = (TrimField) goatField;
            label = trimField.getMText();
            if (3 == trimField.getMTrimType()) {
                field = new Trim(fieldId, "text", fieldName, label);
                field.setAlternativeText(trimField.getMAltText());
                field.setTextStyle(textStyleMap.get(trimField.getMTextFont()));
                field.setIcon(trimField.getMIcon());
                field.setIconPosition(trimField.getMIconPosition());
                field.setTextColor(trimField.getMTextColor());
                // A transparent trim sends "transparent" in place of its background color.
                field.setBackgroundColor(trimField.isMTransparent() ? "transparent" : trimField.getMBackgroundColor());
            } else if (1 == trimField.getMTrimType()) {
                field = new Trim(fieldId, "line", fieldName, label);
                field.setBorderColor(trimField.getMBorderColor());
                field.setThickness(trimField.getMWidth());
                field.setEffect(trimField.getMEffect());
            }
            // Field id 1019 also carries warning and success messages on the trim built above.
            if (trimField.getMFieldID() == 1019) {
                field.setWarningText(trimField.getMWarningMessage());
                field.setSuccessText(trimField.getMSuccessMessage());
            }
          // Type 5 builds a separate chat field class from ticket, app, pinning, resolution,
          // intent and initial content settings and returns it directly.
          if(5 == trimField.getMTrimType()){
            HelixGPTChatField helixGPTChatField = new HelixGPTChatField(fieldId, "helixGPTChat", fieldName, label);
            helixGPTChatField.setTicket_id_field(trimField.getMTicketId());
            helixGPTChatField.setApp_id(trimField.getMAppId());
            helixGPTChatField.setPinning_readonly_indicator_field(trimField.getmPinningReadOnlyIndicatorField());
            helixGPTChatField.setReference_pinning_list(trimField.getmReferencePinningList());
            helixGPTChatField.setDisable_resolution(trimField.getmDisableResolution());
            helixGPTChatField.setIntent_field(trimField.getMIntent());
            helixGPTChatField.setInitial_content_field(trimField.getMInitialContentField());
            return helixGPTChatField;
          }
        }
        return field;
    }

    /**
     * Control definitions become buttons, while vertical nav bars and nav bar items, which share
     * the control data type, get their own builders; any other definition yields null.
     */
    private Field processControlDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) {

        Field field = null;
        if (goatField instanceof ControlField) {
            GoatImage image = ((ControlField) goatField).getMImage();
            ControlField controlField = (ControlField) goatField;
            // createButton sets id, name, label, parent, CSS, the disabled state from access code
            // 3 and the button's type, size and icon settings; it always constructs a Button, so
            // the casts below hold.
            field = createButton(fieldId, fieldName, controlField.getMButtonText(), controlField.getMControlType(), controlField.getmButtonType(), controlField.getmButtonSize(), controlField.getmButtonIcon(), controlField.getmIconPosition(), controlField.getmIconSpacing(), controlField.getMAccess(), controlField.getMCustomCSSStyle(), goatField.getMParentFieldID());
            field.setIconOnly(controlField.isMButtonIconOnly());

            ((Button) field).setFontSize(controlField.getMFontSize());
            ((Button) field).setInlineToAdjacentField(controlField.isMInlineToAdjacentField());
            ((Button) field).setMargin(controlField.getMControlMargin());
            ((Button) field).setPadding(controlField.getMControlPadding());
            ((Button) field).setImageFlat(controlField.isMImageFlat());
            ((Button) field).setImagePosition(controlField.getMImagePosition());
            ((Button) field).setMaintainAspectRatio(controlField.isMImageMaintainRatio());
            // An image without a URL leaves the image URL unset; a disabled image is likewise used
            // only when present.
            if (image != null) {
                if (image.getUrl() != null) {
                    ((Button) field).setImageUrl(image.getUrl());
                }
            }

            if (controlField.getMDisabledImage() != null) {
                ((Button) field).setDisabledImage(controlField.getMDisabledImage().getUrl());
            }
            ((Button) field).setImgBtnMouseoverEffect(controlField.getMImgBtnMouseoverEffect());
            ((Button) field).setAlternativeText(controlField.getMImgButtonAltText());
            ((Button) field).setScaleImageFit(controlField.isMScaleImageToFit());
            ((Button) field).setHrefLink(controlField.isMHrefLink());
            ((Button) field).setHref(controlField.getMHref());
            ((Button) field).setHrefTarget(controlField.getMHrefTarget());
            ((Button) field).setAriaLabel(controlField.getMAriaLabel());
            field.setHelpText(((ControlField)goatField).getMHelpText());
            // The definition's disable-on-form-valid flag is stored as enableButtonOnFormValid as
            // it stands.
            boolean enableButtonOnFormValid = ((ControlField)goatField).isMDisableOnFormValid();
            field.setEnableButtonOnFormValid(enableButtonOnFormValid);
        } else if (goatField instanceof VertNavBarField) {
            field = processVerticalNavBarDataType(fieldId, goatField, fieldName, label);
        } else if (goatField instanceof NavBarItemField) {
            field = processVerticalNavItemDataType(fieldId, goatField, fieldName, label);
        }
        return field;
    }

    /**
     * Enum fields become select (enum type 0), radio button (1) or check box (2) fields; any other
     * enum type yields null. Options, aria label, default value and tooltip then apply to all
     * three.
     */
    private Field processSelectionDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) {

        Field field = null;
        String inputType = "input";
        EnumField enumField = (EnumField) goatField;
        List<String> options = new ArrayList<>();
        Collections.addAll(options, enumField.getMEnumLabels());

        if (enumField.getMEnumType() == 0) {
            inputType = "select";
            field = createField(fieldId, inputType, fieldName, null, label, goatField.getMParentFieldID(), null);
            processDropDownField(field, enumField);
        } else if (enumField.getMEnumType() == 1) {
            inputType = "radiobutton";
            // createField has no case for "radiobutton", so radio fields are plain Field
            // instances.
            field = createField(fieldId, inputType, fieldName, null, label, goatField.getMParentFieldID(), null);
            processRadioField(field, enumField);
        } else if (enumField.getMEnumType() == 2) {
            inputType = "checkbox";
            field = createField(fieldId, inputType, fieldName, null, label, goatField.getMParentFieldID(), null);
            processCheckBoxField(field, enumField);
        }

        if (field != null) {
            // Options pair each enum id with its label and value; see getSelectionOptions.
            field.setOptions(getSelectionOptions(enumField));
            field.setAriaLabel(enumField.getMAriaLabel());
            // A negative default means none is set; 0 and above are stored as the default.
            if (enumField.getMDefaultValue() >= 0)
                field.setDefaultValue(enumField.getMDefaultValue());
            populateToolTip(field, goatField, server, schema);
        }
        return field;
    }

    /**
     * Copies display-as-text, rows, fonts and CSS of a radio definition onto the field.
     */
    private void processRadioField(Field field, EnumField enumField) {

        field.setDisplayAsText(enumField.isMTextOnly());
        field.setRowNum(enumField.getMRows());
        field.setLabelFont(textStyleMap.get(enumField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(enumField.getMDataFont()));
        field.setCustomCSSStyle(enumField.getMCustomCSSStyle());
    }

    /**
     * Process TableField components
     *
     * @param fieldId - Id of the field
     * @param goatField - table field definition
     * @param fieldName - Name of the field
     * @param label - Label for the field
     * @param server - server name
     * @param schema - form name
     * @return Field - table field
     * @throws GoatException
     */
    public Field processTableDataType(int fieldId, GoatField goatField, String fieldName,String label, String server, String schema) throws GoatException {

        Table table = null;
        TableField tableField = (TableField) goatField;
        // Display type 5 builds a cell-based table, 7 a progress bar returned at once without any
        // of the table settings below, 9 an attachment table, and any other value a plain table.
        if (5 == tableField.getDisplayType()) {
            table = new CellBasedTable(fieldId, "table", fieldName, label);
            fillCBTAttributes((CellBasedTable) table, tableField);
        } else if (7 == tableField.getDisplayType()) {
            // Progress Bar
            return processProgressBarDataType(fieldId, goatField, fieldName, label, server, schema);
        } else if(9 == tableField.getDisplayType()){
            table = new TableAttachment(fieldId, "table", fieldName, label);
            processTableAttachmentType((TableAttachment) table, tableField);
        }else {
            table = new Table(fieldId, "table", fieldName, label);
            table.setBulkSelectLabel(tableField.getmBulkSelectLabel());
        }

        String serverName = tableField.getMServer();
        // "@" as the table's server is replaced by the service's current server from
        // Service.getServer.
        if (serverName.equals("@")) {
            serverName = super.getServer();
        }
        table.setServerName(serverName);
        table.setAriaLabel(tableField.getMAriaLabel());
        table.setFormName(tableField.getMSchema());
        // A non-empty sample server flags sample data; getRemoteGoatFieldMap then reads column
        // definitions from the sample form instead.
        table.setSampleData(tableField.getSampleServer() != null && !tableField.getSampleServer().isEmpty());
        table.setMaxRows(tableField.getMMaxRows());
        // Table field 1020 gets no qualification string or field id sets; every other table gets
        // them from setQualificationMetadata.
        if(fieldId != 1020L){
        Map<String, Object> qualInfoMap = setQualificationMetadata(tableField.getMQualifier(), server);
        table.setQualStr((String) qualInfoMap.get("qualificationStr"));
        table.setQualFieldIds((Set) qualInfoMap.get("qualFieldIds"));
        table.setExternalFieldIds((Set) qualInfoMap.get("externalFieldIds"));
        }
        table.setParentId(tableField.getMParentFieldID());
        table.setInitialRowSelection(tableField.getMSelInit());
        table.setRefreshRowSelection(tableField.getMSelRefresh());
        table.setFieldAccess(tableField.getMAccess());
        table.setDisplayType(tableField.getMDisplayType());
        table.setFixedHeaders(tableField.isMFixedTableHeaders());
        table.setRowSelection(tableField.getMSelrowsDisable());
        table.setCheckboxColumn(tableField.getMColCheck());
        table.setTableDrillDown(tableField.isMDrillDown());
        table.setSizeOfChunk(tableField.getMChunkSize());
        table.setTableHideExpandColumnEmpty(tableField.ismTableHideExpandColumnEmpty());
        table.setmQueryListColourField(tableField.getMQueryListColourField());
        table.setmQueryListColours(tableField.getMQueryListColours());
        table.setmQueryListBKGColours(tableField.getMQueryListBKGColours());
        table.setmQueryListBKGColourField(tableField.getMQueryListBKGColorField());
        table.setmAutoRefresh(tableField.isMAutoRefresh());
        // The skin selector comes from the definition only when no nested-table parent column is
        // set; otherwise the nested parent column value is stored there.
        if (tableField.getMNestedTableParentCol() == null && tableField.getMSkinSelector() != null) {
            table.setSkinSelector(tableField.getMSkinSelector());
        } else {
            table.setSkinSelector(tableField.getMNestedTableParentCol());
        }
        table.setRowHeaderColumn(tableField.getMRowHeaderColumn());
        table.setSelectColumnLabel(tableField.getMSelectLabel());
        table.setNumberOfEntriesReturnedLabel(tableField.getMEntriesReturnedStr());
        table.setRefreshButtonLabel(tableField.getMRefreshStr());
        table.setReportButtonLabel(tableField.getMReportStr());
        table.setSelectAllLabel(tableField.getMSelectAllStr());
        table.setDeselectAllLabel(tableField.getMDeselectAllStr());
        table.setPreferencesLabel(tableField.getMPreferences());
        table.setTableNotLoadedLabel(tableField.getMNotRefreshedStr());
        table.setEnableNestedReorderableRow(tableField.ismEnableNestedReorderableRow());
        // Expandable is only switched on here; a non-expandable definition leaves the default.
        if (tableField.isMExpandable()) {
            table.setExpandable(true);
        }

        /*
         * Pill tables are represented as regular tables rendered with the
         * pill renderer.
         */
        if(table.getDisplayType() == 8){
            // Display type 8, as copied from the definition above, is rewritten to 5 with renderer
            // "1". Pill max width is the box width from toBox, e.g. 240 gives "240"; a missing box
            // or any failure gives "300". The tag separator becomes the delimiter.
            table.setDisplayType(5);
            table.setRenderer("1");
            try{
                if(tableField.getMARBox() !=null){
                    ARBox arBox = tableField.getMARBox();
                    int width =arBox.toBox().mW;
                    table.setPillMaxWidth(String.valueOf(width));               
                }else{
                    table.setPillMaxWidth(String.valueOf(300));
                }
            }catch(Exception e){
                table.setPillMaxWidth(String.valueOf(300));
            }

            table.setDelimiter(tableField.getMTagSeparator());
        }

        /*Set the table filter*/
        table.setFilter(tableField.isMFilter());
        // Filter settings, including alternative text and the filter group list later localized,
        // are copied only for filter tables.
        if(table.isFilter()){
            table.setFilterType(tableField.getmFilterType());
            table.setFilterExternalId(tableField.getMFilterExternID());
            table.setAlternativeText(tableField.getMAltText());
            table.setShowApplyButton(tableField.isShowApplyButton());
            table.setFilterGroupInfoList(tableField.getFilterGroupInfo());
            table.setFilterInformationText(tableField.getFilterInformationText());
        }

        table.setWrapText(tableField.isMWrapText());
        table.setHideHeader(tableField.isMToolbarVisible());
        table.setHideBorders(tableField.isMShowBorder());
        table.setCustomCSSStyle(tableField.getMCustomCSSStyle());
        table.setEnableReorderableRows(tableField.isMEnableRowReordering());
        table.setOrderColumnId(tableField.getMOrderColumnId());
        table.setActiveLinkName(tableField.getMALOnReordering());
        table.setRowUnselectActiveLinkName(tableField.getmRowUnselectActiveLink());
        table.setNestedTableParentCol(tableField.getMNestedTableParentCol());
        table.setFilterButtonId(tableField.getMfilterButtonId());
        table.setNullValue(tableField.getMNullValue());
        return table;
    }

    /**
     * Copies the add, delete, display, deselect and title labels of an attachment table from the
     * table definition.
     */
    private void processTableAttachmentType(TableAttachment tableAttachment, TableField tableField) {
        tableAttachment.setAddLabel(tableField.getmAddAttachStr());
        tableAttachment.setDeleteLabel(tableField.getmDeleteAttachStr());
        tableAttachment.setDisplayLabel(tableField.getmDisplayAttachStr());
        tableAttachment.setFileNameLabel(tableField.getmFileNameAttachTitle());
        tableAttachment.setFileSizeLabel(tableField.getmFileNameAttachTitle());
        tableAttachment.setDeselectLabel(tableField.getmDeselectAttachStr());
        tableAttachment.setAttachNameLabel(tableField.getmLabelAttachTitle());
        tableAttachment.setAlternativeText(tableField.getMAltText());
    }

    /**
     * Builds a progress bar from a table definition with display type 7, using the table's source
     * server and form, row limit, qualification and the mapping, tooltip and date settings; "@" as
     * server resolves to the current server as for tables.
     */
    private Field processProgressBarDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema) throws GoatException {

        ServerLogin context = ServerLogin.getAdmin(server);
        ProgressBar progressBar = null;
        TableField tableField = (TableField) goatField;

        progressBar = new ProgressBar(fieldId, "progressbar", fieldName, label);
        String serverName = tableField.getMServer();
        if (serverName.equals("@")) {
            serverName = super.getServer();
        }
        progressBar.setServerName(serverName);
        progressBar.setFormName(tableField.getMSchema());
        progressBar.setMaxRows(tableField.getMMaxRows());
        Map<String, Object> qualInfoMap = setQualificationMetadata(tableField.getMQualifier(), server);
        progressBar.setQualStr((String) qualInfoMap.get("qualificationStr"));
        progressBar.setQualFieldIds((Set) qualInfoMap.get("qualFieldIds"));
        progressBar.setExternalFieldIds((Set) qualInfoMap.get("externalFieldIds"));
        progressBar.setMappingIdentifier(tableField.getMMappingIdentifier());
        progressBar.setTooltipTrigger(tableField.getmTooltipTrigger());
        progressBar.setAdditionalTooltipMessage(tableField.getmAdditionalTooltipMessage());
        progressBar.setShowDateAs(tableField.getmShowDateAs());
        return progressBar;
    }

    /**
     * Select-on-click and fire-workflow-on-selected are true only when their codes equal 1;
     * disabled comes from access code 3.
     */
    private Field processVerticalNavBarDataType(int fieldId, GoatField goatField, String fieldName, String label) {
        NavBar vertNavBar = new NavBar(fieldId, "verticalnavbar", fieldName, label);
        VertNavBarField vertNavBarField = (VertNavBarField) goatField;
        vertNavBar.setVisible(vertNavBarField.isMVisible());
        vertNavBar.setParent(vertNavBarField.getMParentFieldID());
        vertNavBar.setAlternativeText(vertNavBarField.getMAltText());
        vertNavBar.setCustomCSSStyle(vertNavBarField.getMCustomCSSStyle());
        vertNavBar.setIcon(vertNavBarField.getMIcon());
        vertNavBar.setSelectOnClick(vertNavBarField.getMSelectOnClick() == 1);
        vertNavBar.setFireWorkflowOnSelected(vertNavBarField.getMWorkflowOnSelected() == 1);
        vertNavBar.setInitialState(vertNavBarField.getMInitialValue());
        vertNavBar.setNavigationMode(vertNavBarField.getMNavMode());
        vertNavBar.setDisabled(isDisabled(vertNavBarField.getMAccess()));
        return vertNavBar;
    }

    /**
     * Nav bar items become read-only with access code 1 and disabled with access code 3.
     */
    private Field processVerticalNavItemDataType(int fieldId, GoatField goatField, String fieldName, String label) {
        NavBarItem vertNavBarItem = new NavBarItem(fieldId, "verticalnavbaritem", fieldName, label);
        NavBarItemField navBarItemField = (NavBarItemField) goatField;
        vertNavBarItem.setVisible(navBarItemField.isMVisible());
        vertNavBarItem.setParent(navBarItemField.getMParentFieldID());
        vertNavBarItem.setAlternativeText(navBarItemField.getMAltText());
        vertNavBarItem.setIcon(navBarItemField.getMIcon());
        vertNavBarItem.setReadOnly(isReadOnly(navBarItemField.getMAccess()));
        vertNavBarItem.setDisabled(isDisabled(navBarItemField.getMAccess()));
        return vertNavBarItem;
    }

    /**
     * Fill some CellBasedTable attributes
     *
     * @param table
     * @param tableField
     */
    private void fillCBTAttributes(CellBasedTable table, TableField tableField) {
        // Only the visible column setting differs for cell-based tables; all other table settings
        // are applied by the caller.
        table.setVisibleColumns(tableField.getMVisibleColumns());
    }

    /**
     * The view field's value starts as the definition's default and is replaced by the template's
     * UTF-8 text when a template name is set and the resource exists; a reading failure is logged
     * at INFO and the default stays.
     */
    private Field processViewDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema, FieldGraph.Node node) {
        ViewField field = new ViewField(fieldId, "viewfield", fieldName, label);
        com.prilevel.arsys.goat.field.ViewField viewField = (com.prilevel.arsys.goat.field.ViewField) goatField;
        field.setDefaultValue(viewField.getMDefaultValue());
        field.setmTemplateName(viewField.getTemplateName());
        field.setmScrollbars(viewField.getMScrollbars());
        field.setmBorder(viewField.getMBorder());
        field.setAlternativeText(viewField.getMAltText());
        FormContext fctx = FormContext.get();
        // The context path comes from the current FormContext.
        field.setContextPath(fctx.getRelativeContextURL());
        if (null != viewField.getTemplateName()) {
            ARSharedResource sharedResource = ARSharedResource.get(server, viewField.getTemplateName(), 0, null, null, schema);
            if (sharedResource != null) {
                try {
                    field.setDefaultValue(new String(sharedResource.getData(), "UTF-8"));
                } catch (Exception e) {
                    MLog.log(java.util.logging.Level.INFO, "No template present with the given name.");
                }
            }
        }
        field.setAutoResize(viewField.isMAutoResize());
        field.setMinHeight(viewField.getMMinHeight());
        field.setMaxHeight(viewField.getMMaxHeight());
        field.setCustomCSSStyle(viewField.getMCustomCSSStyle());
        return field;
    }

    private Field processDisplayDataType(int fieldId, GoatField goatField, String fieldName, String label, String server, String schema, FieldGraph.Node node) {
        DisplayField displayField = (DisplayField) goatField;
        
        boolean isDVFFIeld = false;
        // A display definition of type 2 gives a survey field; every other value gives a data
        // visualization field.
        if (displayField.getDvfDisplayType() == 2) {
            return processSurveyField(fieldId, displayField, fieldName, label);
        } else {
            return processDataVisualizationField(fieldId, displayField, fieldName, label);
        }
    }

    /**
     * The plugin key serves as the survey's component id; question and answer fonts pass through
     * the style map.
     */
    private Field processSurveyField(int fieldId, DisplayField displayField, String fieldName, String label) {
        SurveyField surveyField = new SurveyField(fieldId, "surveyfield", fieldName, label);
        surveyField.setComponentId(displayField.getMPluginKey());
        surveyField.setQualFieldId(displayField.getQualFieldId());
        surveyField.setEntityFieldId(displayField.getEntityFieldId());
        surveyField.setQuestionFont(textStyleMap.get(displayField.getQuestionFont()));
        surveyField.setAnswerFont(textStyleMap.get(displayField.getAnswerFont()));
        surveyField.setDisplayAsText(displayField.isDisplayAsText());
        return surveyField;
    }




    private Field processDataVisualizationField(int fieldId, com.prilevel.arsys.goat.field.DisplayField displayField, String fieldName, String label) {
        com.prilevel.arsys.rest.domain.DataVisualizationField field = new com.prilevel.arsys.rest.domain.DataVisualizationField(fieldId, "displayfield", fieldName, label);
        field.setmScrollbars(displayField.getMScrollbars());
        field.setmBorder(displayField.getMBorder());
        field.setDefaultValue(displayField.getMDefaultValue());
        field.setPluginKey(displayField.getMPluginKey());
        field.setPlugin(displayField.getMPlugin());
        field.setCustomProperties(displayField.getmCustomProperties());
        field.setAlternativeText(displayField.getMAltText());
        FormContext fctx = FormContext.get();
        field.setContextPath(fctx.getRelativeContextURL());
        // The plugin server defaults to "@"; a server parameter containing "=" supplies the text
        // after the first "=", so "server=host1" gives "host1", while text without "=" keeps "@".
        field.setPluginServer("@");
        String serverParam = displayField.getMARServer();
        if (serverParam != null) {
            int index = serverParam.indexOf("=");
            if (index != -1) {
                field.setPluginServer(serverParam.substring(index + 1, serverParam.length()));
            }
        }
        field.setAutoResize(displayField.isMAutoResize());
        field.setMinHeight(displayField.getMMinHeight());
        field.setMaxHeight(displayField.getMMaxHeight());
        return field;
    }


    /**
     * This is a basic column field which include almost all the properties for
     * all type of columns and actual value and functionality will depend upon
     * column type.
     *
     * @param fieldId
     * @param fg
     * @param goatFieldsByTable
     * @param goatField
     * @param fieldName
     * @param label
     * @param server
     * @param schema
     * @param node
     * @param viewName
     * @return
     * @throws GoatException
     */
    public Field processColumnDataType(int fieldId, FieldGraph fg, Map<Integer, Map<Integer, GoatField>> goatFieldsByTable, GoatField goatField,
            String fieldName, String label, String server, String schema, FieldGraph.Node node, String viewName) throws GoatException {

        // Builds a column; nearly every property depends on the data type of the field the column
        // shows, found through the graph node, not on the column definition itself.
        Column column = new Column(fieldId, "column", fieldName, label);
        ColumnField columnField = (ColumnField) goatField;
        DataType dataType = columnField.getMDataFieldDataType(node);
        // A CHAR data field gives field type "input", DATE or TIME "date"; the filter data type
        // starts equal and is refined later for dates and menus.
        column.setFieldType(getFieldDataTypeString(dataType));
        column.setFilterDataType(column.getFieldType());

        if(dataType != null && (dataType.equals(DataType.INTEGER) || dataType.equals(DataType.DECIMAL) || dataType.equals(DataType.REAL))){
            // Only integer, decimal and real columns receive a range from the column definition
            // here.
            columnField.setColumnMaxMin(node, column);
        }

        // A null data type gives type index 0 and, through getFieldDataTypeString, field type "".
        column.setFieldTypeIndex(dataType != null ? dataType.toInt() : 0);
        column.setFieldId(columnField.getMDataFieldID());
        column.setColumnOrder(columnField.getMOrder());
        column.setSortOrder(columnField.getMSortSeq());
        column.setSortDirection(columnField.getMSortDir());
        column.setSortGroup(columnField.getMGroupSeq());
        column.setDisplayAsText(columnField.isMTextOnly());
        column.setDisplayType(columnField.getDisplayType());
        column.setEnableSort(columnField.getMAllowSort());
        column.setHeaderAlignment(columnField.getMHeaderAlignment(node));
        column.setDataAlignment(columnField.getMDataAlignment(node));
        column.setHideHeader(columnField.isMHideHeader());
        column.setHideEmptyColumn(columnField.isHideEmptyColumn());
        column.setButtonVerticalAlignment(columnField.getMButtonVerticalAlignment());
        column.setButtonHorizontalAlignment(columnField.getMButtonHorizontalAlignment());
        column.setRowNum(columnField.getMRows());
        column.setLocalMapping(columnField.getmLocalMapping());
        column.setForeignKey(columnField.getmForeignKey());
        column.setDataSource(columnField.getDataSource());
        // Same chunk size rule as character fields: null or unparsable gives -1.
        try{
            if(columnField.getMChunkSize() != null)
                column.setChunkSize(columnField.getMChunkSize());
            else
                column.setChunkSize(-1);
        }catch(NumberFormatException e){
            column.setChunkSize(-1);
        }
        column.setFilter(columnField.isMFilter());
        // Filter settings are copied only when the column is a filter column.
        if(columnField.isMFilter()){
            column.setQbeMatch(columnField.getMQBEMatch());
            column.setFilterDisplayOrder(columnField.getMFilterDispOrder());
            column.setFilterVisible(columnField.isFilterVisible());
            column.setFilterAdditionalOptions(columnField.getmFilterAdditionalOptions());
            column.setFilterGroupName(columnField.getFilterGroupName());
            column.setFilterGroupOrder(columnField.getFilterGroupOrder());
            column.setSkipFilterQualification(columnField.isSkipFilterQualification());
            column.setOverrideMenuFilter(columnField.getOverrideMenuFilter());
        }
        // Display types 1 and 0 both take the display qualification; 1 adds the content-change
        // active link, and 0 with show-as-URL adds the URL active link and a parsed disable-href
        // qualification.
        if (column.getDisplayType() == 1) {
          column.setDisplayQualification(columnField.getMDisplayQual());
          column.setActiveLinkName(columnField.getMALOnContentChange());
        } else if (column.getDisplayType() == 0) {
          column.setDisplayQualification(columnField.getMDisplayQual());
          if (columnField.isMShowAsURL()) {
            column.setActiveLinkName(columnField.getMALOnURL());
            column.setShowURL(true);
            /* disable H-REF qualification parsing and processing */
            try {
              // The disable-href text is parsed against the schema through the admin login and
              // turned into an expression string; an ARException is logged and leaves it unset.
              QualifierInfo disableHrefQualInfo = ServerLogin.getAdmin(server).parseQualification(schema, columnField.getMDisableHrefQual());
              Qualifier disableHrefQual =  new Qualifier(disableHrefQualInfo, server);
              column.setDisableHrefQualification(disableHrefQual.getExpression());
            } catch(ARException ex) {
              MLog.log(Level.SEVERE, "disableHrefQualification parsing failed. " + server + ", " + schema + "," + column.getId());
            }
          }
        }
        // Each imgInfo row is read as key, image reference and text; a non-null reference becomes
        // an image URL, a null one stays null, and the pair is stored under the key, so a repeated
        // key keeps its last row.
        if (columnField.getMImgColValue() != null) {
            ImageRefProp imgProp = new ImageRefProp(columnField.getMImgColValue().toString());
            String[][] imgInfo = imgProp.getImgInfo();
            if (imgInfo != null && imgInfo.length > 0) {
                Map<String, List<String>> imgMap = new HashMap<>();
                for (int i = 0; i < imgInfo.length; i++) {
                    List<String> imgList = new ArrayList();
                    String imgStr = imgInfo[i][1];
                    String imgText = imgInfo[i][2];
                    if (imgStr != null) {
                        Value imgVal = new Value(imgStr);
                        imgList.add(columnField.getImageURL(imgVal));
                    } else
                        imgList.add(imgStr);

                    imgList.add(imgText);
                    imgMap.put(imgInfo[i][0], imgList);
                }
                SelectionFieldBasedInfo selectionField = new SelectionFieldBasedInfo();
                selectionField.setSelectionImageInfo(imgMap);
                selectionField.setEnumFieldId(imgProp.getEnumFid());
                selectionField.setfieldValueDefineImage(columnField.getmDefineImag());
                ColumnImageInfo columnImgInfo = new ColumnImageInfo(selectionField);
                column.setImageSelectOptions(columnImgInfo);
            }
        }
        // Thumbnail rendering replaces any image options set just above, since it is applied
        // afterwards.
        if (columnField.isMRenderThumbnail()) {
            ThumbnailBasedInfo thumbnailInfo = new ThumbnailBasedInfo();
            thumbnailInfo.setDefaultThumbnailImage(columnField.getImageURL(columnField.getmDefaultThumbnailImage()));
            thumbnailInfo.setThumbnailHeight(columnField.getmThumbnailHeight());
            thumbnailInfo.setThumbnailwidth(columnField.getmThumbnailWidth());
            thumbnailInfo.setRenderDataThumnail(columnField.isMRenderThumbnail());
            ColumnImageInfo columnImgInfo = new ColumnImageInfo(thumbnailInfo);
            column.setImageSelectOptions(columnImgInfo);
        }
        column.setProgressBarColumn(columnField.getMProgressBarField());
        // Width is the definition width times ARBox.MXFactor, rounded to the nearest integer.
        column.setWidth((int) Math.round(columnField.getMWidth() * ARBox.MXFactor));
        column.setLabel(columnField.getLabel());
        column.setHidden(columnField.getMInitialState());
        column.setButtonAlignment(columnField.getMButtonAlignment());
        column.setHrefLink(columnField.isMHrefLink());
        column.setHref(columnField.getMHref());
        column.setHrefTarget(columnField.getMHrefTarget());

        // Color list entry i is stored under enum id i - 1: the first entry gets the quoted key
        // "'-1'", the next ones "0" and "1". Null entries are skipped; an invalid or empty list
        // leaves the map unset.
        String colorStr = columnField.getMTableCellColorString();
        Map<String, String> columnColorMap = null;
        if (colorStr != null) {
            PropColorList pColor = new PropColorList(colorStr);
            if (pColor.isValidColorPropList()) {
                String[] ccList = pColor.getColorList();
                if (ccList != null && ccList.length > 0) {
                    column.setColorEnumId(pColor.getColorEnumId());
                    columnColorMap = new HashMap<>();
                    for (int i = 0; i < ccList.length; i++) {
                        if (ccList[i] != null) {
                            Integer enumid = i - 1;
                            String enumStr = enumid.toString();
                            if (enumid == -1) {
                                enumStr = "'" + enumStr + "'";
                            }
                            columnColorMap.put(enumStr, ccList[i]);
                        }

                    }
                    column.setmTableCellColorMap(columnColorMap);
                }
            }
        }

        // Set inlineField
        GoatField inlineField = null;
        // The source-form map is found under the parent table's id; when no table map was supplied
        // it is null here and getColumnInlineField loads the form itself.
        Map<Integer, GoatField> remoteGoatFieldMap = goatFieldsByTable == null ? null : goatFieldsByTable.get(columnField.getMParentFieldID());

        // CHAR and ENUM columns resolve their inline field, the definition of the field shown in
        // the column, to choose input type and options; when it is missing this is logged and the
        // column keeps its defaults.
        if (DataType.CHAR.equals(dataType) || DataType.ENUM.equals(dataType)) {
            inlineField = getColumnInlineField(fg, remoteGoatFieldMap, columnField, schema, viewName);

            if (inlineField != null) {
                /**
                 * Set dataType to be used on UI
                 */
                if (DataType.CHAR.equals(inlineField.getMDataType())) {

                    CharField inlineCharField = (CharField) inlineField;
                    String inputType = changeToInputType(inlineCharField.getMDisplayType());
                    // Character display types map as for fields, e.g. 2 gives "password".
                    column.setInputType(inputType);

                    /* Disable Sort for Text fields >255 or unlimited */
                    if(inlineCharField.getMMaxLength() == 0 || inlineCharField.getMMaxLength() > 255){
                        // A max length of 0 or above 255, e.g. 256, switches sorting off; 255
                        // keeps the column's own sort setting.
                        column.setEnableSort(false);
                    }

                } else if (DataType.ENUM.equals(inlineField.getMDataType())) {
                    EnumField enumField = (EnumField) inlineField;

                    /*
                     * Possible selection types: drop down, radio, check box
                     */
                    switch (enumField.getMEnumType()) {
                        // Enum types map as for fields; any other type leaves the input type
                        // unset.
                        case 0:
                            column.setInputType("select");
                            break;
                        case 1:
                            column.setInputType("radiobutton");
                            break;
                        case 2:
                            column.setInputType("checkbox");
                            break;
                        default:
                            break;
                    }
                    column.setOptions(getSelectionOptions(enumField));
                    // Filter select options share the same list object as the column options.
                    column.setFilterSelectOptions(column.getOptions());
                    if (enumField.getMDefaultValue() >= 0)
                        column.setDefaultValue(enumField.getMDefaultValue());
                }
            } else {
                // Log error
                MLog.log(Level.SEVERE, "Inline field is " + server + ", " + schema + "," + inlineField);
            }

        } else if (DataType.TIME.equals(dataType) || DataType.DATE.equals(dataType) || DataType.TIME_OF_DAY.equals(dataType)) {
            // Date-time, date and time-of-day columns take the display mode and input types
            // "datetime", "date" and "time"; filter columns also use that input type as filter
            // data type.
            if (DataType.TIME.equals(dataType)) {
                column.setDateFieldDisplayMode(columnField.getMDateDisplayMode());
                column.setInputType("datetime");
            } else if (DataType.DATE.equals(dataType)) {
                column.setDateFieldDisplayMode(columnField.getMDateDisplayMode());
                column.setInputType("date");
            } else if (DataType.TIME_OF_DAY.equals(dataType)) {
                column.setDateFieldDisplayMode(columnField.getMDateDisplayMode());
                column.setInputType("time");
            }
            if(columnField.isMFilter())
                column.setFilterDataType(column.getInputType());
        } else if (DataType.ATTACHMENT.equals(dataType)) {
            // Set Fieldobject to resolve fieldID and other properties to be
            // used by UI
            inlineField = getColumnInlineField(fg, remoteGoatFieldMap, columnField, schema, viewName);
            if (inlineField != null) {
                com.prilevel.arsys.goat.field.AttachmentField inlineAttachmentField = (com.prilevel.arsys.goat.field.AttachmentField) inlineField;
                // The inline field must be an attachment definition; its size limit and field
                // option become the column's attachment size and mode.
                column.setAttachmentSize(inlineAttachmentField.getMSizeLimit());
                column.setAttachmentMode(inlineAttachmentField.getMFieldOption());
            } else
                MLog.log(Level.SEVERE, "Inline field is " + server + ", " + schema + "," + inlineField);

        }

        /* Set View field values */
        if (column.getFieldType() != null && column.getFieldType().equals("viewfield")) {
            // View field columns take template or text, height and scrolling settings through
            // handleViewFieldColumn.
            handleViewFieldColumn(column, columnField, server, schema);
        }
        /* Set precision and range for decimal and real columns */
        if (column.getFieldType() != null && (column.getFieldType().equals("decimal") || column.getFieldType().equals("real"))) {
            // Precision and range come from the inline field when it is a decimal or real
            // definition, real limits going through BigDecimal.valueOf; any other inline field
            // leaves them unset.
            inlineField = getColumnInlineField(fg, remoteGoatFieldMap, columnField, schema, viewName);
            if( inlineField instanceof DecimalField ){
                DecimalField decimalField = (DecimalField) inlineField;
                column.setmPrecision(decimalField.getMPrecision());
                column.setMmin(decimalField.getMMin());
                column.setMmax(decimalField.getMMax());
            }else if( inlineField instanceof RealField ){
                RealField realField = (RealField) inlineField;
                column.setmPrecision(realField.getMPrecision());
                column.setMmin(BigDecimal.valueOf(realField.getMMin()));
                column.setMmax(BigDecimal.valueOf(realField.getMMax()));
            }
        }
        // Integer filter columns take the inline integer field's min and max as filter limits.
        if (column.isFilter() && column.getFieldType()!=null && column.getFieldType().equals("integer")) {
            inlineField = getColumnInlineField(fg, remoteGoatFieldMap, columnField, schema, viewName);
            if (inlineField instanceof IntegerField) {
                IntegerField integerField = (IntegerField) inlineField;
                column.setFilterIntMinValue(integerField.getMMin());
                column.setFilterIntMaxValue(integerField.getMMax());
            }
        }
        /* Set the menu field used by the filter of a character column */
        if (column.isFilter() && inlineField instanceof CharField) {
            // inlineField holds whatever the branches above last assigned, and this block runs
            // only when that is a CharField; the column's own menu name wins over the inline
            // field's menu.
            String menuViewName = columnField.getMenuName();
            CharField charField = (CharField) inlineField;
            if(menuViewName==null || menuViewName.isEmpty()){
                menuViewName = charField.getMCharMenu();
            }
            if (menuViewName != null && !menuViewName.isEmpty()) {
                String inlinefieldName = "ar" + charField.getMFieldID();
                // A complete character field is built from the inline definition as the filter's
                // menu field, while the column receives the menu details and autocomplete
                // settings; filter-display-as-select switches the filter data type to "select".
                Field menuField = processCharDataType(charField.getMFieldID(), inlineField, inlinefieldName, charField.getLabel(), charField.getServer(), schema);
                column.setMenuField(menuField);
                setMenuDetails(fieldId, server, schema, column, menuViewName);
                column.setAutoCompleteAfterKeyStrokes(charField.getMAutoCompleteAfterKeyStrokes());
                column.setAutoCompleteMatchBy(charField.getMAutoCompleteMatchBy());
                column.setAutoCompleteStyle(charField.getMAutoCompleteStyle());
                column.setMenuStyle(charField.getMMenuStyle());
                if(columnField.isMFilterDispAsSelect()){
                    column.setFilterDataType("select");
                }
            }
            // Set for every filter column whose inline field is a CharField, with or without a
            // menu.
            column.setUseValueAsQualification(columnField.isMFilterValAsQual());
        }
        return column;
    }

    /**
     * Height comes from the column box divided by 100, or 100 without a box. Text starting with
     * "template:" loads the named shared resource, using the rest untrimmed as the name; other
     * text becomes the view value directly, and null text leaves it unset.
     */
    private void handleViewFieldColumn(Column viewColumn, ColumnField columnField, String server, String schema) {
        viewColumn.setmScrollbars(columnField.getMScrollbars());
        viewColumn.setmBorder(columnField.getMBorder());
        ARBox arBox = columnField.getMARBox();
        viewColumn.setHeight(arBox == null ? 100 : arBox.getH() / 100);
        viewColumn.setAutoResize(columnField.isMAutoResize());
        viewColumn.setMinHeight(columnField.getMMinHeight());
        viewColumn.setMaxHeight(columnField.getMMaxHeight());
        if (columnField.getMText() != null) {
            if (columnField.getMText().startsWith("template:")) {
                String templateName = columnField.getMText().substring("template:".length());
                ARSharedResource sharedResource = ARSharedResource.get(server, templateName, 0, null, null, schema);
                if (sharedResource != null) {
                    try {
                        viewColumn.setViewValue(new String(sharedResource.getData(), "UTF-8"));
                    } catch (Exception e) {
                        MLog.log(java.util.logging.Level.INFO, "No template present with the given name.");
                    }
                }
            } else {
                viewColumn.setViewValue(columnField.getMText());
            }
        }
    }
    /**
     * Get InlineField
     *
     * @param currentFG
     * @param remoteGoatFieldMap
     * @param columnField
     * @param schema
     * @param view
     * @return
     */
    private GoatField getColumnInlineField(FieldGraph currentFG, Map<Integer, GoatField> remoteGoatFieldMap, ColumnField columnField, String schema, String view) throws GoatException {
        // Local-form columns read their definition from the current graph by data field id; others
        // look it up in the table's source-form map, loading it here when none was passed, without
        // storing it for the next column. An unknown id returns null.
        GoatField inlineField;
        if (columnField.isMFromLocalForm()) {
            inlineField = currentFG.getField(columnField.getDataFieldID());
        } else {
            // Fetch fields from a different schema
            if (remoteGoatFieldMap == null) {
                remoteGoatFieldMap = getRemoteGoatFieldMap(currentFG, (TableField) currentFG.getField(columnField.getMParentFieldID()));
            }
            inlineField = remoteGoatFieldMap.get(columnField.getDataFieldID());
        }
        return inlineField;
    }

    /**
     * Resolves the table's source form: sample server and schema when a sample server is set,
     * otherwise the table's own; "@" as server means the current server and "@" as schema the form
     * holding the table. Any failure loading the form is logged as a warning and yields an empty
     * map, so lookups then return null.
     */
    private Map<Integer, GoatField> getRemoteGoatFieldMap(FieldGraph currentFG, TableField tableField) throws GoatException {
        Boolean isSampleData = tableField.getSampleServer() != null && !tableField.getSampleServer().isEmpty();
        String schema = isSampleData ? tableField.getSampleSchema() : tableField.getMSchema();
        String server = isSampleData ? tableField.getSampleServer() : tableField.getMServer();

        if (server.equals("@")) {
            server = super.getServer();
        }
        if (schema.equals("@")) { // Set current schema name
            schema = tableField.getMLForm().getFormName();
        }
        Map<Integer, GoatField> goatFieldMap = null;
        try {
            Form form = Form.get(server, schema);
            // Definitions are read for the view chosen by getViewInfoByInference when no view name
            // is given.
            goatFieldMap = GoatField.get(form.getViewInfoByInference(null, false, false), true);
        } catch (Exception ex) {
            MLog.warning("Form does not exist on server [" + server + "]: " + schema);
            goatFieldMap = new HashMap<>();
        }
        return goatFieldMap;
    }

    /**
     * Copies display-as-text, fonts, alternative text, clear-button active link and the read-only
     * (access 1) and disabled (access 3) flags of a drop-down definition.
     */
    private void processDropDownField(Field field, EnumField enumField) {

        field.setDisplayAsText(enumField.isMTextOnly());
        field.setLabelFont(textStyleMap.get(enumField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(enumField.getMDataFont()));
        field.setAlternativeText((enumField.getMAltText()));
        field.setReadOnly(isReadOnly(enumField.getMAccess()));
        field.setDisabled(isDisabled(enumField.getMAccess()));
        field.setClearBtnActiveLink(enumField.getMClearBtnActiveLink());
    }



    /**
     * Copies display-as-text, alternative text, help text, fonts and CSS of a check box
     * definition.
     */
    private void processCheckBoxField(Field field, EnumField enumField) {

        field.setDisplayAsText(enumField.isMTextOnly());
        field.setAlternativeText((enumField.getMAltText()));
        field.setHelpText(enumField.getMHelpText());
        field.setLabelFont(textStyleMap.get(enumField.getMLabelFont()));
        field.setDataFont(textStyleMap.get(enumField.getMDataFont()));
        field.setCustomCSSStyle(enumField.getMCustomCSSStyle());
    }


    /**
     * Builds one option per enum id, taking the label and value at the same index, so the label
     * and value arrays must be at least as long as the id array. Ids 10 and 20 with labels "Low"
     * and "High" give two options in that order; null or empty ids give an empty list.
     */
    public List<SelectionOptions> getSelectionOptions(EnumField enumField) {
        long[] mEnumIds = enumField.getMEnumIds();
        String[] mEnumLabels = enumField.getMEnumLabels();
        String[] mEnumValues = enumField.getMEnumValues();
        List<SelectionOptions> selectionOptions = new ArrayList();
        if (mEnumIds != null && mEnumIds.length > 0) {
            SelectionOptions option;
            for (int i = 0; i < mEnumIds.length; i++) {
                option = new SelectionOptions();
                option.setId(mEnumIds[i]);
                option.setName(mEnumLabels[i]);
                option.setValue(mEnumValues[i]);
                selectionOptions.add(option);
            }
        }
        return selectionOptions;
    }

    /**
     * Set Text styles for form fields
     */
    private void initializeTextStyleMap() {
        // Replaces the map assigned at the field declaration; keys run from "f0" to "f18".
        textStyleMap = new HashMap<>();
        textStyleMap.put("f0", "Detail Text");
        textStyleMap.put("f1", "Edit Field");
        textStyleMap.put("f2", "Header Text 1");
        textStyleMap.put("f3", "Header Text 2");
        textStyleMap.put("f4", "Header Text 3");
        textStyleMap.put("f5", "Note Text");
        textStyleMap.put("f6", "Optional Field");
        textStyleMap.put("f7", "Push Button");
        textStyleMap.put("f8", "Radio Button");
        textStyleMap.put("f9", "Required Field");
        textStyleMap.put("f10", "System Field");
        textStyleMap.put("f11", "Header Text 4");
        textStyleMap.put("f12", "Header Text 5");
        textStyleMap.put("f13", "Header Text 6");
        textStyleMap.put("f14", "Info");
        textStyleMap.put("f15", "Warning");
        textStyleMap.put("f16", "Error");
        textStyleMap.put("f17", "Success");
        textStyleMap.put("f18", "dpHeader");
    }

    /**
     * @param fg
     * @param field
     * @return
     */
    private boolean isFieldDisplayed(FieldGraph fg, GoatField field) throws GoatException {
        // A field is displayed only when it is in the view and no ancestor on its parent chain is
        // out of view. For a field in panel 40 inside holder 30 whose parent is 0, panels 40 and
        // 30 are checked and the walk stops. The loop relies on the parent chain ending.
        if (!field.isMInView()) {
            return false;
        }

        int parentFieldId = field.getMParentFieldID();
        GoatField parentField;
        boolean noDisplay = false;

        while (parentFieldId != 0) {
            parentField = fg.getField(parentFieldId);
            if (parentField != null && !parentField.isMInView()) {
                noDisplay = true;
                break;
            }
            // A parent id missing from the graph ends the walk, so such a reference does not hide
            // the field.
            parentFieldId = parentField == null ? 0 : parentField.getMParentFieldID();
        }

        if (noDisplay) {
            return false;
        }
        return true;
    }

    /**
     * Delegates to the eight-argument form with no option list.
     */
    private Field createField(int id, String type, String name, String inputType, String label, int parentId, List<Validator> validators) {
        MLog.log(Level.FINE, String.format("Calling createField for field with id %s type %s name %s", id, type, name));
        return createField(id, type, name, inputType, label, parentId, validators, null);
    }

    /**
     * Chooses the domain class from the type string; unlisted types such as "radiobutton" fall to
     * a plain Field. Every field gets an empty children list and a validator list, empty when none
     * is given; inputType may be null.
     */
    private Field createField(int id, String type, String name, String inputType, String label, int parentId, List<Validator> validators, List<String> options) {

        Field field = null;
        switch (type) {
            case "checkbox":
                field = new CheckBoxField();
                break;
            case "input":
                field = new CharacterField();
                break;
            case "thumbNail":
                field = new ThumbnailField();
                break;
            case "select":
                field = new DropdownField();
                break;
            case "panel":
                field = new PanelField();
                break;
            case "panelholder":
                field = new PanelHolderField();
                break;
          case "helixGPTChat":
            field = new HelixGPTChatField();
            break;
            default:
                field = new Field();
        }



        field.setParentId(parentId);
        field.setId(id);
        field.setType(type);
        field.setLabel(label);
        field.setInputType(inputType);
        field.setName(name);
        field.setValidations(validators == null ? new ArrayList<>() : validators);
        field.setChildren(new ArrayList<>());

        return field;
    }

    /**
     * Buttons get no children list here; access code 3 disables them.
     */
    private Field createButton(int id, String name, String label, int controlType, String buttonType, String size, String icon, String iconPosition, String iconSpacing, int access, String customCSSStyle, int parentId) {
        Field button = new Button(controlType, buttonType, size, icon, iconPosition, iconSpacing);
        button.setParentId(parentId);
        button.setId(id);
        button.setType("button");
        button.setLabel(label);
        button.setName(name);
        button.setCustomCSSStyle(customCSSStyle);
        button.setDisabled(isDisabled(access));
        return button;
    }

    /**
     * Popup code 0 gives a date-time picker, 1 a time-only field without picker, and any other
     * code neither flag. All three date builders produce type "date" with input format "L" and
     * seconds allowed; they differ only in these flags and in the definition class they read.
     */
    private Field processDateTimeType(int id, DataType dataType, String name, String label, GoatField goatField, String server, String schema) {
        boolean isTimePicker = false;
        boolean isTimeOnly = false;
        boolean isSecondsAllowed = true;
        String dateInputFormat = "L";


        TimeField timeField = (TimeField) goatField;
        isTimePicker = timeField.getMDateTimePopup() == 0 ? true : false;
        if (timeField.getMDateTimePopup() == 1) {
            isTimePicker = false;
            isTimeOnly = true;
        }
        DateTime field = new DateTime(null, dateInputFormat, textStyleMap.get(timeField.getMLabelFont()), textStyleMap.get(timeField.getMDataFont()), isTimePicker, isTimeOnly, isSecondsAllowed);
        field.setId(id);
        field.setType("date");
        field.setLabel(label);
        field.setAriaLabel(timeField.getMAriaLabel());
        field.setName(name);
        field.setAlternativeText(timeField.getMAltText());
        field.setCustomCSSStyle(timeField.getMCustomCSSStyle());
        field.setDisplayAsText(timeField.isMTextOnly());
        field.setDefaultValue(timeField.getMDefault());
        field.setDateFieldDisplayMode(timeField.getMDisplayMode());
        populateToolTip(field, timeField, server, schema);

        return field;
    }

    /**
     * Date-only fields set neither the picker nor the time-only flag.
     */
    private Field processDateType(int id, DataType dataType, String name, String label,
                                  GoatField goatField, String server, String schema) {

        boolean isTimePicker = false;
        boolean isTimeOnly = false;
        boolean isSecondsAllowed = true;
        String dateInputFormat = "L";

        DateField dateField = (DateField) goatField;

        DateTime field = new DateTime(null, dateInputFormat, textStyleMap.get(dateField.getMLabelFont()),
                textStyleMap.get(dateField.getMDataFont()), isTimePicker, isTimeOnly, isSecondsAllowed);
        field.setId(id);
        field.setType("date");
        field.setLabel(label);
        field.setAriaLabel(dateField.getMAriaLabel());
        field.setName(name);
        field.setAlternativeText(dateField.getMAltText());
        field.setCustomCSSStyle(dateField.getMCustomCSSStyle());
        field.setDisplayAsText(dateField.isMTextOnly());
        field.setDefaultValue(dateField.getMDefault());
        field.setDateFieldDisplayMode(dateField.getMDisplayMode());
        populateToolTip(field, dateField, server, schema);

        return field;
    }

    /**
     * Time-of-day fields set both the picker and the time-only flag.
     */
    private Field processTimeOnlyType(int id, DataType dataType, String name, String label, GoatField goatField, String server, String schema) {
        boolean isTimePicker = true;
        boolean isTimeOnly = true;
        boolean isSecondsAllowed = true;
        String dateInputFormat = "L";


        TODField timeOnlyField = (TODField) goatField;
        DateTime field = new DateTime(null, dateInputFormat, textStyleMap.get(timeOnlyField.getMLabelFont()), textStyleMap.get(timeOnlyField.getMDataFont()), isTimePicker, isTimeOnly, isSecondsAllowed);
        field.setId(id);
        field.setType("date");
        field.setLabel(label);
        field.setAriaLabel(timeOnlyField.getMAriaLabel());
        field.setName(name);
        field.setAlternativeText(timeOnlyField.getMAltText());
        field.setCustomCSSStyle(timeOnlyField.getMCustomCSSStyle());
        field.setDisplayAsText(timeOnlyField.isMTextOnly());
        field.setDefaultValue(timeOnlyField.getMDefault());
        field.setDateFieldDisplayMode(timeOnlyField.getMDisplayMode());
        populateToolTip(field, timeOnlyField, server, schema);
        return field;
    }

    /**
     * Delegates with a null pattern.
     */
    private Validator createValidator(String name, String validation, String message) {
        return createValidator(name, validation, message, null);
    }

    private Validator createValidator(String name, String validation, String message, String pattern) {
        Validator validator = new Validator();
        validator.setName(name);
        validator.setValidator(validation);
        validator.setMessage(message);
        validator.setPattern(pattern);
        return validator;
    }

    /**
     * Maps a character display type to an input type: 2 password, 3 and 8 file, 1 dropdown, 6
     * email, 7 tel, 4 and 5 rtf, 9 rtfc, and any other code, including 0, text.
     */
    private String changeToInputType(int displayType) {
        if (displayType == 2)
            return "password";
        else if (displayType == 3 || displayType == 8)
            return "file";
        else if (displayType == 1)
            return "dropdown";
        else if (displayType == 6)
            return "email";
        else if (displayType == 7)
            return "tel";
        else if (displayType == 5 || displayType == 4) {
            return "rtf";
        }
        else if(displayType == 9){
            return "rtfc";
        }
        return "text";
    }

    /**
     * Only field option 1 counts as required; every other value gives false.
     */
    private boolean isRequired(int required) {
        return required == 1;
    }


    /**
     * Only field option 4 counts as display-only.
     */
    private boolean isDisplayOnly(int option) {
        return option == 4;
    }

    /**
     * Only access code 1 counts as read-only.
     */
    private boolean isReadOnly(long readOnly) {
        return readOnly == 1;
    }

    /**
     * Only access code 3 counts as disabled.
     */
    private boolean isDisabled(long disabled) {
        return disabled == 3;
    }

    /**
     * Resolves one menu by name through a throwaway field: returns the filled Menu, an empty Menu
     * when the lookup fails, and null when the menu is neither a query nor an SQL menu, since then
     * no menu is stored.
     */
    public Menu getMenuDetails(int fieldId, String server, String formName, String menuViewName) throws GoatException {
        Field field = new Field();
        setMenuDetails(fieldId, server, formName, field, menuViewName);
        return field.getMenu();
    }

    /**
     * Sets the menu details of a query or SQL menu on the field.
     *
     * @param fieldId
     * @param server
     * @param formName
     * @param field
     * @param menuViewName
     * @throws GoatException
     */
    private void setMenuDetails(int fieldId, String server, String formName, Field field, String menuViewName) throws GoatException {
        // A failed lookup stores an empty Menu and returns. Query menus are filled and may gain a
        // smart-menu view of their form's fields; SQL menus are filled only when configuration
        // allows, and otherwise the empty Menu is still stored. Other menu kinds leave the field's
        // menu untouched.
        Menu menu = new Menu();
        com.prilevel.arsys.goat.menu.Menu arMenu = null;
        try {
            arMenu = getMenu(menuViewName, server);
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "No Smart Menu Present Exception " + e);
            field.setMenu(menu);
            return;
        }
        if (arMenu instanceof QueryMenu) {
            com.prilevel.arsys.api.QueryMenu qARMenu = setQueryMenu(fieldId, server, formName, menuViewName, menu, arMenu);
            try {
                // A failure loading the menu form's view is logged at INFO and the menu stays a
                // plain query menu.
                setSmartMenu(server, menuViewName, qARMenu.getForm(), menu);
            } catch (Exception e) {
                MLog.log(Level.INFO, "No Smart Menu Present. It is a Flat Menu." + menu);
            }
        } else if (arMenu instanceof SQLMenu) {
            if (Configuration.getInstance().isSQLMenuSupportedPV()) {
                setSQLMenu(fieldId, server, formName, menuViewName, menu, arMenu);
            }

        } else {
            return;
        }
        field.setMenu(menu);
    }


    /**
     * Value and label indexes come from the SQL menu; server and remote server both take its
     * server; schema, remote schema and id take the calling form's name; name and associated form
     * name take the menu's name. The refresh code is stored as a string, e.g. 2 becomes "2".
     */
    private void setSQLMenu(int fieldId, String server, String formName, String menuViewName, Menu menu, com.prilevel.arsys.goat.menu.Menu arMenu) {
        SQLMenu sqlMenu = ((SQLMenu) arMenu);
        SqlMenu sqlARMenu = (SqlMenu) sqlMenu.getmAPIMenu();
        menu.setFormFieldId(fieldId);
        menu.setValuefield(sqlARMenu.getValueIndex());
        menu.setLabelfields(sqlARMenu.getLabelIndex());
        menu.setServer(sqlARMenu.getServer());
        menu.setAcstyle("" + sqlARMenu.getRefreshCode());
        menu.setSchema(formName);
        menu.setRServer(sqlARMenu.getServer());
        menu.setRSchema(formName);
        menu.setId(formName);
        menu.setName(sqlARMenu.getName());
        menu.setAssociatedFormName(sqlARMenu.getName());
        menu.setMenuType(MENU_TYPE_SQL);
        String sqlCmd = sqlARMenu.getSQLCommand();
        if (sqlCmd != null) {
            ARCommandString mCmdString = new ARCommandString(sqlCmd);
            if (mCmdString != null) {
                // Field and keyword references are extracted from the SQL command; a menu without
                // a command gets neither.
                menu.setFieldIds(new HashSet<>(mCmdString.getFieldReferences()));
                menu.setKeywordRef(mCmdString.getKeywordReferences());
            }
        }
    }


    /**
     * Fills a query menu: its qualification becomes an encoded string plus field id sets, the
     * external ids stored as the menu's field ids. Label fields, value field, view and remote form
     * come from the menu; the refresh code is stored as a string, id is the calling form and
     * associated form name is the menu's name.
     */
    private com.prilevel.arsys.api.QueryMenu setQueryMenu(int fieldId, String server, String formName, String menuViewName, Menu menu, com.prilevel.arsys.goat.menu.Menu arMenu) throws GoatException {
        QueryMenu qMenu = (QueryMenu) arMenu;
        com.prilevel.arsys.api.QueryMenu qARMenu = (com.prilevel.arsys.api.QueryMenu) qMenu.getmAPIMenu();
        menu.setFormFieldId(fieldId);
        if (qARMenu.getQualification() != null) {
            Qualifier qualExpression = new Qualifier(qARMenu.getQualification(), server);
            Map<String, Object> qualInfoMap = setQualificationMetadata(qualExpression, server);
            menu.setQualification((String) qualInfoMap.get("qualificationStr"));
            menu.setQualFieldIds((Set) qualInfoMap.get("qualFieldIds"));
            menu.setFieldIds((Set) qualInfoMap.get("externalFieldIds"));
        }
        menu.setMenuType(MENU_TYPE_QUERY);
        menu.setFormFieldId(fieldId);
        String str = qMenu.getJSStr();
        menu.setInfo(str);
        menu.setRSchema(qARMenu.getForm());
        menu.setLabelfields(qMenu.getmLFields());
        menu.setValuefield(qMenu.getValueField());
        menu.setAcstyle("" + qARMenu.getRefreshCode());
        menu.setAssociatedFormName(menuViewName);
        menu.setSortOnLabel(qARMenu.isSortOnLabel());
        menu.setId(formName);
        menu.setView(qMenu.getView());
        // Label field ids above 0 are looked up in the menu's form and view; if any has FTS option
        // 1, the menu's FTS option becomes 1. Any exception, such as a label field that is not a
        // CharField, ends the scan and is logged, and the menu is still returned.
        try {
            //Check FTS option Set for Char menu.
            FieldGraph fg = FieldGraph.get(server, qARMenu.getForm(), qMenu.getView());
            for (int counter = 0; counter < qMenu.getmLFields().size(); counter++) {
                if (qMenu.getmLFields().get(counter) > 0) {
                    CharField field = (CharField) fg.getField(qMenu.getmLFields().get(counter));
                    if (field != null) {
                        int ftsIndex = field.getMftsOption();
                        if (ftsIndex == 1) {
                            menu.setFtsOption(ftsIndex);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "Exception while checking FTS option, going ahead with non FTS option:  " + qARMenu.getForm() + ", " + menu + ", " + e.getCause() + ", " + e.getStackTrace() + ", " + e);
        }
        return qARMenu;
    }

    /**
     * Uses the menu's own view when set, otherwise the menu name as view name. When loading that
     * view fails for any reason, it retries once with the menu name; a second failure propagates
     * to setMenuDetails, which logs it.
     */
    private void setSmartMenu(String server, String menuViewName, String formName, Menu menu) throws GoatException, ARException, Exception {
        String viewName = menuViewName;
        if (null != menu.getView() && !StringUtils.isEmpty(menu.getView())) {
            viewName = menu.getView();
        }
        try {
            FieldGraph fg = FieldGraph.get(server, formName, viewName);
            ArrayList<Form.ViewInfo> views = fg.getForm().getViews();
            getFormDetailsForSmartMenu(server, menuViewName, formName, menu, viewName, views);
        } catch (Exception e) {
            FieldGraph fg = FieldGraph.get(server, formName, menuViewName);
            ArrayList<Form.ViewInfo> views = fg.getForm().getViews();
            getFormDetailsForSmartMenu(server, menuViewName, formName, menu, menuViewName, views);
        }
    }


    /**
     * @param server
     * @param menuViewName
     * @param formName
     * @param menu
     * @param viewName
     * @param views
     * @throws Exception
     */
    private void getFormDetailsForSmartMenu(String server, String menuViewName, String formName, Menu menu,
            String viewName, ArrayList<Form.ViewInfo> views) throws Exception {
        // Only an exact, case-sensitive view name match counts. The form's fields are loaded
        // through getFieldsFromCache without orphans, which can in turn resolve the menus of that
        // form's fields; no match leaves the menu view unset.
        for (Form.ViewInfo view : views) {
            if (view.getName().equals(viewName)) {
                MenuView menuView = new MenuView();
                menuView.setName(menuViewName);
                menuView.setFormFields(get().getFieldsFromCache(server, formName, viewName, false));
                menu.setMenuView(menuView);
                break;
            }
        }
    }

    /**
     * Menus are fetched by a key of server, session locale and menu name.
     */
    private com.prilevel.arsys.goat.menu.Menu getMenu(String menuViewName, String server) throws GoatException {
        com.prilevel.arsys.goat.menu.Menu.MKey key = new com.prilevel.arsys.goat.menu.Menu.MKey(server, SessionData.get().getLocale(), menuViewName);
        com.prilevel.arsys.goat.menu.Menu apiMenu = com.prilevel.arsys.goat.menu.Menu.get(key);
        return apiMenu;
    }

    /**
     * Returns a map that callers read by three keys: "qualificationStr", the encoded and escaped
     * qualification, and "qualFieldIds" and "externalFieldIds", the sets of field references. A
     * null qualifier is encoded with null info and gives empty sets. An escaped result consisting
     * of one backslash is stored as "".
     */
    private Map<String, Object> setQualificationMetadata(Qualifier qualExpression, String server) throws GoatException {
        Map<String, Object> qualificationInfoMap = new ConcurrentHashMap<String, Object>();
        Set<Integer> qualFieldIds = new HashSet<Integer>();
        Set<Integer> externalFieldIds = new HashSet<Integer>();

        QualifierInfo info = qualExpression == null ? null : qualExpression.extractARQualifierInfo();
        String qualStr = WebWriter.escapeString(Qualifier.AREncodeARQualifierStruct(SessionData.get().getServerLogin(server), info));
        if ("\\".equals(qualStr)) {
            qualStr = "";
        }
        if (qualExpression != null && qualExpression.getExpression() != null)
            qualExpression.getExpression().collectFieldReferences(qualFieldIds, externalFieldIds);
        qualificationInfoMap.put("qualificationStr", qualStr);
        qualificationInfoMap.put("qualFieldIds", qualFieldIds);
        qualificationInfoMap.put("externalFieldIds", externalFieldIds);
        return qualificationInfoMap;
    }

    /**
     * Maps a data type to the column field type string; DATE and TIME both become "date". A null,
     * NULL or unlisted type such as ATTACHMENT or CURRENCY gives "", which matches none of the
     * column branches that test the field type.
     */
    private String getFieldDataTypeString(DataType dataType){
        String fieldDataTypeString = "";
        if (dataType == null || dataType == DataType.NULL)
            return fieldDataTypeString;
        if (dataType.equals(DataType.CHAR)) {
            fieldDataTypeString = "input";
        } else if (dataType.equals(DataType.DATE) || dataType.equals(DataType.TIME)) {
            fieldDataTypeString = "date";
        } else if (dataType.equals(DataType.TIME_OF_DAY)) {
            fieldDataTypeString = "time";
        } else if (dataType.equals(DataType.CONTROL)) {
            fieldDataTypeString = "button";
        } else if (dataType.equals(DataType.TABLE)) {
            fieldDataTypeString = "table";
        } else if (dataType.equals(DataType.COLUMN)) {
            fieldDataTypeString = "column";
        } else if (dataType.equals(DataType.PAGE)) {
            fieldDataTypeString = "panel";
        } else if (dataType.equals(DataType.PAGE_HOLDER)) {
            fieldDataTypeString = "panelholder";
        } else if (dataType.equals(DataType.TRIM)) {
            fieldDataTypeString = "text";
        } else if (dataType.equals(DataType.ENUM)) {
            fieldDataTypeString = "select";
        } else if (dataType.equals(DataType.VIEW)) {
            fieldDataTypeString = "viewfield";
        } else if (dataType.equals(DataType.INTEGER)) {
            fieldDataTypeString = "integer";
        } else if (dataType.equals(DataType.DECIMAL)) {
            fieldDataTypeString = "decimal";
        } else if(dataType.equals(DataType.REAL)){
            fieldDataTypeString = "real";
        }

        return fieldDataTypeString;
    }
    /**
     * Returns the view's request id field, or 0 when the field graph cannot be loaded.
     */
    public int getRequestIdField(String serverName, String formName, String viewName) {
        int requestIdField = 0;
        try {
            FieldGraph fg = FieldGraph.get(serverName, formName, viewName);
            Form.ViewInfo mViewInfo = fg.getViewInfo();
            requestIdField = mViewInfo.getRequestIdField();
        } catch (GoatException e) {
            MLog.log(java.util.logging.Level.INFO, "Could not set RequestField");
        }
        return requestIdField;
    }


    /**
     * Each brace group becomes one RichMenu holding comma-separated key=value pairs.
     * "{name=People,type=@,labels=Full Name}" gives one menu named People with type "@" and labels
     * "Full Name". Values cannot contain commas, braces or a further "=", since the splits cut
     * them; name and type need a value; unknown keys are ignored, and text without groups gives an
     * empty list.
     */
    private RichMenus propertyToObject(String xmlString){
        Pattern p = Pattern.compile("\\{(.*?)\\}");
        Matcher m = p.matcher(xmlString);
        RichMenus rms = new RichMenus();
        ArrayList<RichMenu> richmenus = new ArrayList<>();
        while (m.find()) {
            String[] props = m.group(1).split(",");
            RichMenu rm = new RichMenu();
            for (String prop : props) {
                // An entry without "=" yields a one-element array, so only the keys guarded by a
                // length check accept it.
                String[] obj = prop.split("=");
                switch (obj[0]) {
                    case "name":
                        rm.setName(obj[1]);
                        break;
                    case "activelink":
                        if (obj.length > 1) {
                            rm.setActivelink(obj[1]);
                        }
                        break;
                    case "labels":
                        if (obj.length > 1) {
                            rm.setLabelNamesToShow(obj[1]);
                        }
                        break;
                    case "type":
                        rm.setType(obj[1]);
                        break;
                    case "autoCompleteKeyStroke":
                        if (obj.length > 1) {
                            rm.setAutoCompleteKeyStroke(obj[1]);
                        }
                        break;
                    case "rtfLabels":
                        if (obj.length > 1) {
                            rm.setRtfLabels(obj[1]);
                        }
                        break;
                    default:
                        break;
                }
            }
            richmenus.add(rm);
        }
        rms.setRichmenu(richmenus);
        return rms;
    }
}
