/*
 * Serves back-channel requests from a web client to an AR System server. It marshals request
 * objects to JSON through cached JAXB contexts and expands query and SQL menus into a size-limited
 * tree of MenuResponse nodes. It also runs bulk active-link batches grouped by execution order on
 * a thread pool, trades an authorization code for a token at an identity endpoint, and produces to
 * or consumes from Kafka topics. Menu data flows getMenuDataResponse, getMenuData, getMenutItem
 * (which first rewrites the request's qualification in applyFilter), the server's expandMenu, then
 * createResponse. Shared state is the JAXB context cache and POOLCOUNT, which caps live Kafka
 * consumers at 50.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.MenuItem;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.SqlMenu;
import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.api.Value;
import com.bmc.arsys.arencrypt.AREncryptionException;
import com.bmc.arsys.arencrypt.PasswordEncryption;
import com.prilevel.arsys.backchannel.CompileExternalQualificationAgent;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.XSSCleaner;
import com.prilevel.arsys.goat.ARQualifier;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.field.type.GoatType;
import com.prilevel.arsys.goat.field.type.GoatTypeFactory;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.goat.menu.QueryMenu;
import com.prilevel.arsys.goat.menu.SQLMenu;
import com.prilevel.arsys.log.MeasureTime;
import com.prilevel.arsys.rest.BulkData;
import com.prilevel.arsys.rest.BulkExpression;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.EntryResponceData;
import com.prilevel.arsys.rest.domain.KafkaMessage;
import com.prilevel.arsys.rest.domain.KafkaPayload;
import com.prilevel.arsys.rest.domain.MenuRequest;
import com.prilevel.arsys.rest.domain.MenuResponse;
import com.prilevel.arsys.rest.domain.SwarmRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkActiveLink;
import com.prilevel.arsys.rest.domain.bulk.BulkRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkResponse;
import com.prilevel.arsys.rest.util.BulkHelper;
import com.prilevel.arsys.share.GoatThread;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.PropertyException;

import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * Singleton service: the constructor is private, so callers reach the one instance through get().
 */
public class BackChannelService extends Service {
    /**
     * Created eagerly at class load and never reassigned in this class.
     */
    private static BackChannelService backChannelServices = new BackChannelService();

    /**
     * Field id in the configuration entry read by getSecretValue whose value becomes the request's
     * tenant id.
     */
    private static final int MSTEAM_TENANT_FIELDID = 304460551;

    /**
     * Field id in the same configuration entry whose value is the encrypted secret that
     * getSecretValue decrypts.
     */
    private static final int MSTEAM_SECRET_FIELDID = 123;

    /** the setting naming the identity platform's base URL (up to the tenant) for the swarm token */
    private static final String SWARM_TOKEN_BASE_URL = "arsystem.swarm_token_base_url";

    /**
     * Cache of contexts keyed by class name with slashes removed; a ConcurrentHashMap lets lookups
     * run from many request threads without extra locking.
     */
    private static Map<String, JAXBContext> jaxbContextsByClassName = new ConcurrentHashMap<>();

    static {
        // Selects the EclipseLink JAXB factory before any context is built; the eclipselink.*
        // marshaller properties in getRequestString only work with contexts from that factory.
        System.setProperty("jakarta.xml.bind.JAXBContextFactory",
                "org.eclipse.persistence.jaxb.JAXBContextFactory");
    }

    private BackChannelService() {
    }

    /**
     * Returns the eagerly created instance.
     */
    public static synchronized BackChannelService get() {
        return backChannelServices;
    }

    /**
     * Marshals the request to pretty-printed JSON with the root element name kept as the outer
     * key, using the cached context for className. The name goes through getJaxbContext, so it
     * must name a loadable class once slashes are removed. A new Marshaller is made on each call,
     * which keeps the shared context free of per-call settings.
     */
    public String getRequestString(final BackChannelRequest requestEntry, String className) throws Exception, ClassNotFoundException {
        JAXBContext jaxbContext = getJaxbContext(className);
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty("eclipselink.media-type", "application/json");
        jaxbMarshaller.setProperty("eclipselink.json.include-root", true);
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter sw = new StringWriter();
        jaxbMarshaller.marshal(requestEntry, sw);
        return sw.toString();
    }

    /**
     * Returns the cached JAXB context for a class name, building it on first use. Slashes are
     * stripped first, so "/com.x.Req" and "com.x.Req" share one entry. On a miss the class is
     * loaded with Class.forName, JAXBContext.newInstance builds the context, and the result is
     * stored under the stripped name.
     */
    public JAXBContext getJaxbContext(String className) throws ClassNotFoundException, JAXBException, PropertyException {
        JAXBContext jaxbContext = null;
        if (className != null) {
             // Stripping here makes the cache key and the name passed to Class.forName the same
             // string.
             className = className.replace("/","");
             jaxbContext = jaxbContextsByClassName.get(className);
        }
        Class cls;
        if (jaxbContext == null) {
            // Interning gives one monitor per distinct name, so builds for different classes do
            // not block each other.
            synchronized(className.intern()) {
                if(jaxbContext == null) {
                    cls = Class.forName(className);
                    jaxbContext = JAXBContext.newInstance(cls);
                    jaxbContextsByClassName.put(className, jaxbContext);
                }
            }
        }
        return jaxbContext;
    }

    /**
     * Count of live Kafka consumers. createKafkaConsumer raises it, but never past 50, and the
     * consumer's close paths lower it again.
     */
    private static volatile AtomicInteger POOLCOUNT = new AtomicInteger();
    
    /**
     * Chooses the row limit, fetches the items and turns them into the response tree. The tenant's
     * autocomplete maximum is used unless the request's chunk size is zero or more. For example,
     * chunk size 20 overrides a configured 100, 0 is also honored, and -1 keeps 100. The limit
     * actually used is copied onto the response.
     */
    public MenuResponse getMenuDataResponse(final MenuRequest menuRequest) throws GoatException {

        final MenuRequest menuRequestObjFinal = menuRequest;

        Integer maxRetrieve = (Configuration.getInstance(TenantUtil
                .getTenantFromContext()))
                .getMaxRetrieveForAutoCompleteMenu();
        if (menuRequestObjFinal.getChunkSize() >= 0) {
            maxRetrieve = ((Integer) menuRequestObjFinal.getChunkSize())
                    .intValue();
        }
        List<MenuItem> cItems = getMenuData(menuRequestObjFinal, null, maxRetrieve);
        MenuResponse menuResponse = createResponse(cItems, menuRequestObjFinal, maxRetrieve);
        menuResponse.setMaxRetrieve(maxRetrieve);
        MLog.log(Level.INFO, "response of Expand Menu BackChannel call"
                + menuResponse.toString());
        return menuResponse;
    }

    /**
     * Builds the root node whose children mirror the top-level items. Items of type 1 become leaf
     * nodes through computeValue. Other items become branch nodes only when they have a submenu,
     * and recurCreateRestResponse then fills them. When the request is not a full query, one
     * running count covers every level and also counts items skipped past the limit, so it ends as
     * the total. Example: limit 2 and three leaves gives counts 1 and 2 added, then 3 > 2 skipped,
     * total 3.
     */
    private MenuResponse createResponse(List<MenuItem> cInfo, MenuRequest menuRequest, Integer maxRetrieve) {

        MenuResponse mainData = new MenuResponse();
        List<MenuResponse> children = new LinkedList<MenuResponse>();
        mainData.setChildren(children);

        // A null list becomes a null array, which takes the empty branch below; setTotalCount also
        // checks for null.
        MenuItem menuItems[]  = cInfo == null ? null : cInfo.toArray(new MenuItem[0]);
        // A mutable counter passed into the recursion so nested levels add to the same total.
        OutputInteger currentCount = new OutputInteger(0);

        if (null != menuItems && menuItems.length > 0) {
            for (int index = 0; index < menuItems.length; index++) {
                MenuResponse data;
                if (null != menuItems[index]) {
                    data = new MenuResponse();

                    if (menuItems[index].getType() == 1) {
                        
                        // The count rises before the limit test, so leaves past the limit are
                        // still counted though not added.
                        if (!menuRequest.isFullQuery()) {
                            currentCount.setValue(currentCount.intValue() + 1);
                            if (currentCount.intValue() > maxRetrieve.intValue()) {
                                continue;
                            }
                        }
                        computeValue(menuRequest, maxRetrieve, currentCount, menuItems, index, data, false);

                        mainData.getChildren().add(data);
                    } else {
                        if (menuItems[index].getSubMenu() != null) {
                            //If full query entries count check required to calculate the exact count of total entries

                            if (!(menuRequest.isFullQuery())) {
                                // Branches test count + 1 without counting themselves when within
                                // the limit. A branch over the limit is counted once and skipped,
                                // and none of its children are visited or counted.
                                if ((currentCount.intValue() + 1) > (maxRetrieve.intValue())) {
                                    currentCount.setValue(currentCount.intValue() + 1);
                                    continue;
                                }
                            }
                            String label =menuItems[index].getLabel();
                            assert (label != null);

                            // Adds the labeled branch to the root before recursion gives it its
                            // own children list.
                            computeSubMenuData(menuRequest, maxRetrieve, currentCount, mainData, menuItems, index, data, label);

                            recurCreateRestResponse(menuRequest, data, menuItems[index].getSubMenu(), currentCount, maxRetrieve);
                        }
                    }
                }
            }
        } else {
            noRecordsFoundDataCreation(mainData);
        }
        setTotalCount(menuRequest, currentCount, mainData, menuItems);
        return mainData;
    }

    /**
     * Fills a branch node by the same rules as createResponse, one level down, replacing the
     * node's children with a fresh list. Leaves here pass isTypeLabel true, so their labels go
     * through the XSS cleaner when that is enabled. An empty submenu yields a branch with no
     * children, not the "no entries" node.
     */
    private void recurCreateRestResponse(MenuRequest menuRequest, MenuResponse mainData, List<MenuItem> cInfo, OutputInteger curCnt, Integer maxRetrieve) {

        // cInfo is non-null here because both callers check getSubMenu() before recursing.
        MenuItem mItems[] = cInfo.toArray(new MenuItem[0]);
        LinkedList<MenuResponse> children = new LinkedList<MenuResponse>();
        mainData.setChildren(children);

        MenuResponse data;

        if (null != mItems && mItems.length > 0) {
            for (int index = 0; index < mItems.length; index++) {

                if (null != mItems[index]) {
                    data = new MenuResponse();
                    if (mItems[index].getType() == 1) {

                        if (!menuRequest.isFullQuery()) {
                            curCnt.setValue(curCnt.intValue() + 1);
                            if (curCnt.intValue() > maxRetrieve.intValue()) {
                                continue;
                            }
                        }
                        computeValue(menuRequest, maxRetrieve, curCnt, mItems, index, data, true);

                        mainData.getChildren().add(data);
                    } else {
                        if (mItems[index].getSubMenu() != null) {

                            // The same limit test as in createResponse, written as the condition
                            // to descend rather than to skip.
                            if (menuRequest.isFullQuery()
                                    || ((curCnt.intValue() + 1) <= (maxRetrieve.intValue()))) {
                                String label = mItems[index].getLabel();
                                assert (label != null);

                                computeSubMenuData(menuRequest, maxRetrieve, curCnt, mainData, mItems, index, data, label);

                                recurCreateRestResponse(menuRequest, data, mItems[index].getSubMenu(), curCnt, maxRetrieve);

                            } else {
                                curCnt.setValue(curCnt.intValue() + 1);
                                continue;
                            }
                          }
                    }
                }
            }
        }
    }

    /**
     * For a full query the total is the number of top-level items only, with null entries and
     * branches each counting as one. For example, three top-level items, one of them a branch with
     * ten children, gives 3. Otherwise it is the running count built during the walk.
     */
    private void setTotalCount(MenuRequest menuData, OutputInteger curCnt , MenuResponse mainData, MenuItem mItems[])
    {
        if (menuData.isFullQuery()) {
            if (null == mItems) {
                mainData.setTotalCount(0);
            } else {
                mainData.setTotalCount(mItems.length);
            }
        } else
            mainData.setTotalCount(curCnt.intValue());
    }

    /**
     * Marks the root as the empty-menu node. The label holds the localized text escaped for HTML,
     * noRecordFound holds it raw, and the value is the literal "clearValue".
     */
    private void noRecordsFoundDataCreation(MenuResponse mainData) {
        String emptyMenuStr = MessageTranslation.getLocalizedText(
                SessionData.get().getLocale(),
                "(no entries in menu)");
        mainData.setLabel(propertyDestinedForHTML(emptyMenuStr));
        mainData.setValue("clearValue");
        mainData.setNoRecordFound(emptyMenuStr);
    }

    /**
     * Fills a leaf node. An empty label falls back to the value, and a whitespace-only label
     * becomes empty. The value is set only when it differs from the label after that fallback, and
     * it is compared before any escaping. Example: label "" and value "A" gives label "A" and no
     * value set.
     */
    private void computeValue(MenuRequest menuData, Integer maxRetrieve, OutputInteger curCnt, MenuItem mItems[], int index , MenuResponse data, boolean isTypeLabel)
    {
        String label =  mItems[index].getLabel();
        String value =  (String)mItems[index].getContent(); // Retrieve the value part before any modifications

            assert (label != null && value != null);

            if (label.length() == 0)
                label = value;

            if (label.trim().length() == 0)
                label = "";

            // Only nested leaves (isTypeLabel true) are XSS-cleaned when the global anti-XSS
            // setting is on; top-level leaf labels are always HTML-escaped instead.
            if (isTypeLabel && Configuration.getInstance().getantiXSS())
            {
                XSSCleaner clean = new XSSCleaner();
                data.setLabel(clean.cleanXSS(label));
                clean = null;
            }
            else
                data.setLabel(propertyDestinedForHTML(label));

            if (!value.equals(label)) {
                    // skipEscapeInValue lets the client receive the value exactly as the server
                    // returned it.
                    if (menuData.isSkipEscapeInValue()) {
                        data.setValue(value);
                    } else
                        data.setValue(propertyDestinedForHTML(value));
            }
    }

    /**
     * Labels a branch node, XSS-cleaned or HTML-escaped according to the global anti-XSS setting,
     * and appends it to the parent's children; the caller fills the branch's own children
     * afterwards.
     */
    private void computeSubMenuData(MenuRequest menuRequest, Integer maxRetrieve, OutputInteger currentCount, MenuResponse parentData, MenuItem mItems[], int index  , MenuResponse data, String label){

        if (Configuration.getInstance().getantiXSS()) {
            XSSCleaner clean = new XSSCleaner();
            data.setLabel(clean.cleanXSS(label));
            clean = null;
        } else
            data.setLabel(propertyDestinedForHTML(label));

        parentData.getChildren().add(data);
    }

    private String propertyDestinedForHTML(String property) {
        assert (null != property);
        return HTMLWriter.escape(property);
    }

    /**
     * Fetches menu items for the request. It works on a clone because applyFilter rewrites the
     * qualification and full-query flag, and those changes must not reach the caller's object.
     * When the server's first status has the message number tested below, it retries once with an
     * empty filter, which makes applyFilter mark a full query and drop the like clause. Other
     * ARExceptions, and any failure of the retry, are wrapped in a GoatException.
     */
    public List<MenuItem> getMenuData(final MenuRequest menuRequest,
                                                     OutputInteger matchFound, Integer maxRetrieve) throws GoatException {
        MeasureTime.Measurement mes = new MeasureTime.Measurement(6);
        List menutItem;
        try {
            MenuRequest localMenuRequest = menuRequest.clone();
            return getMenutItem(localMenuRequest, matchFound, maxRetrieve);
        } catch (ARException e) {

            List<StatusInfo> statusInfo = e.getLastStatus();
            // on a qualification syntax error retry without the filter
            if (statusInfo != null && statusInfo.size() > 0 && statusInfo.get(0) != null
                    && statusInfo.get(0).getMessageNum() == 313L) {
                try {

                    // Cloned again from the untouched original, so the retry starts from the
                    // caller's qualification rather than the one the first attempt rewrote.
                    MenuRequest retryMenuRequest = menuRequest.clone();
                    retryMenuRequest.setFilter("");

                    menutItem = getMenutItem(retryMenuRequest, matchFound, maxRetrieve);
                } catch (ARException ex) {

                    throw new GoatException(ex, false);
                }
            } else

                throw new GoatException(e, false);
        } finally {
            // Ends the timing on normal return, on retry and on throw.
            mes.end();
        }
        return menutItem;
    }

    /**
     * Collapses each doubled backslash into one and removes every double quote; null passes
     * through. Example: the characters a\\b"c" become a\bc.
     */
    public String escapeCharacters(String data){

        if (null != data) {
            data = replaceAllDoubleSlash(data);
            data = replaceAllDoubleQuotes(data);
        }
        return data;
    }

    /**
     * Builds the keyword and qualification entries, lets applyFilter rewrite the qualification,
     * then compiles it. The external-qualification agent is used when the request carries field
     * ids; otherwise the qualification string is decoded. The cached Menu for the remote server,
     * session locale and name decides whether a query or SQL expansion runs. Both ask the server
     * for maxRetrieve + 1 rows, for example 51 for a limit of 50. Other menu types, and non-AR
     * exceptions, give null, which createResponse turns into the empty-menu node.
     */
    private List<MenuItem> getMenutItem(MenuRequest menuRequest, OutputInteger matchFound, Integer maxRetrieve) throws ARException, GoatException {
        ServerLogin context = SessionData.get().getServerLogin(
                menuRequest.getServer());

        Entry qualItems = buildEntryItems(menuRequest.getServer(),
                menuRequest.getQualFieldIds(), menuRequest.getQualFieldValues(), menuRequest.getQualFieldTypes());
        Entry keywords = buildEntryItems(menuRequest.getServer(),
                menuRequest.getKeywordIds(), menuRequest.getKeywordVals(), menuRequest.getKeywordTypes());

        // This must run before compilation because it replaces the request's qualification with
        // the escaped, filter-combined one that both branches below read.
        applyFilter(menuRequest, context);

        QualifierInfo qualInfo;
        if (menuRequest.getFieldIds() != null && menuRequest.getFieldIds().length > 0) {
            Qualifier qualifier = CompileExternalQualificationAgent
                    .compileExternalQualification(menuRequest.getServer(),
                            menuRequest.getSchema(), menuRequest.getVui(),
                            menuRequest.getrServer(), menuRequest.getrSchema(),
                            menuRequest.getQualification(), menuRequest.getFieldIds(),
                            menuRequest.getFieldValues(), menuRequest.getFieldTypes());
            qualInfo = qualifier.extractARQualifierInfo();
        } else {

            qualInfo = createQualifier(context, qualItems,menuRequest.getQualification());
        }
        Menu.MKey key = new Menu.MKey(menuRequest.getrServer(),
                SessionData.get().getLocale(), menuRequest.getName());

        try {

            Menu menu = Menu.get(key);
            if (menu instanceof QueryMenu) {

                com.prilevel.arsys.api.QueryMenu qMenu = createQueryMenu(menuRequest, qualInfo);

                // qualItems is used twice: once inside the qualifier and again as the expansion's
                // own field values.
                return context.expandMenu(qMenu, keywords, qualItems,
                        maxRetrieve.intValue() + 1, matchFound);

            } else if (menu instanceof SQLMenu) {
                // SQL menus receive the request's field values, passed into the parameter named
                // qualItems, rather than the qualification entry built above.
                Entry fields = buildEntryItems(menuRequest.getServer(),
                        menuRequest.getFieldIds(), menuRequest.getFieldValues(), menuRequest.getFieldTypes());
                return getSqlMenuRecords(menuRequest, matchFound, maxRetrieve, context, fields, keywords, menu);
            }
        } catch (ARException e) {
            // Rethrown unchanged so getMenuData can read its status and decide on the retry.
            throw e;
        } catch (Exception e)

        {
            MLog.log(Level.SEVERE, "Exception while retrieving menu data: "
                    + menuRequest.getName());
            return null;
        }

        return null;
    }

    /**
     * Builds a fresh SqlMenu from the cached menu's SQL command and the request's label and value
     * fields, then expands it. The server check runs before the remote server is assigned, so an
     * unlisted server throws before any expansion.
     */
    private List<MenuItem> getSqlMenuRecords(MenuRequest menuRequest, OutputInteger matchFound, Integer maxRetrieve, ServerLogin context, Entry qualItems, Entry keywords, Menu menu) throws GoatException, ARException {
        SqlMenu arMenu = (SqlMenu) menu.getmAPIMenu();
        // build a copy of the cached menu with the request's fields
        SqlMenu sqlMenu = new SqlMenu(menuRequest.getServer(),
                arMenu.getSQLCommand(), menuRequest.getLabelFields(),
                menuRequest.getValueField());
        checkifServerAccessible(menuRequest.getrServer());
        sqlMenu.setName(menuRequest.getName());
        sqlMenu.setServer(menuRequest.getrServer());
        return context.expandMenu(sqlMenu,
                keywords, qualItems, maxRetrieve.intValue() + 1,
                matchFound);
    }

    /**
     * The regex of four backslashes matches two literal backslashes, and the replacement of two
     * yields one, so each non-overlapping pair collapses. Example: \\\\ (four characters) becomes
     * \\ (two). The contains test skips the regex when no pair exists.
     */
    private String replaceAllDoubleSlash(String data) {

        if (data.contains("\\\\"))
            return data.replaceAll("\\\\\\\\", "\\\\");
        return data;
    }
    /**
     * Removes every double quote; no escaped form is kept.
     */
    private String replaceAllDoubleQuotes(String data){

        return data.replaceAll("\"", "");



    }

    /**
     * Creates the query menu against the local schema and server, then points its form and server
     * at the remote ones. The accessibility check comes first, so an unlisted remote server throws
     * before it is set.
     */
    private com.prilevel.arsys.api.QueryMenu createQueryMenu(MenuRequest menuData, QualifierInfo qualInfo) throws GoatException {
        com.prilevel.arsys.api.QueryMenu qMenu = new com.prilevel.arsys.api.QueryMenu(menuData.getSchema(),
                menuData.getServer(), qualInfo, menuData.getLabelFields(),
                menuData.getValueField(), menuData.isSortOnLabel(), menuData.getSchema(),
                menuData.getServer());
        qMenu.setForm(menuData.getrSchema());
        checkifServerAccessible(menuData.getrServer());
        qMenu.setServer(menuData.getrServer());
        return qMenu;
    }

    /**
     * Returns an empty QualifierInfo for a null or empty qualification. Otherwise the string is
     * decoded and passed through ARQualifier together with qualItems. The result is never null.
     */
    private QualifierInfo createQualifier(ServerLogin context, Entry qualItems, String qual) throws GoatException {
        QualifierInfo qualInfo = null;

        if (qual != null && qual.length() > 0) {

            qualInfo = Qualifier.ARDecodeARQualifierStruct(context, qual);

            ARQualifier arqual = new ARQualifier(qualInfo, qualItems);
            qualInfo = arqual.getQualInfo();

        }
        if (null == qualInfo)
            qualInfo = new QualifierInfo();
        return qualInfo;
    }

    /**
     * Trims and lowercases the name, maps it to its long name through the global configuration,
     * then requires an exact match in the tenant's server list. Otherwise it throws GoatException
     * 9280 carrying the mapped name.
     */
    @Override
    protected void checkifServerAccessible(final String remoteServer) throws GoatException {
        List<String> servers = (Configuration.getInstance(TenantUtil
                .getTenantFromContext())).getServers();

        String rServer = remoteServer.trim().toLowerCase();
        rServer = Configuration.getInstance().getLongName(rServer);
        if (servers != null && servers.contains(rServer)) {
        } else {
            throw new GoatException(
                    9280,
                    rServer);
        }
    }

    /**
     * Converts three parallel arrays into an Entry of field id to Value through GoatTypeFactory.
     * The loop length comes from ids, so values and types must be at least as long as ids.
     */
    protected static Entry buildEntryItems(final String server, final int[] ids, final String[] values,
                                           final int[] types)
            throws GoatException {
        int size = ids.length;
        Entry entry = new Entry();
        for (int i = 0; i < size; i++) {
            GoatType type = GoatTypeFactory.create(values[i], types[i], ids[i]);
            entry.put(ids[i], type.toValue());
        }
        return entry;
    }

    /**
     * Rewrites the request's qualification to include a like clause for the typed filter. An empty
     * filter only escapes the qualification and marks a full query. The field is the leaf label
     * field for autocomplete combos and the value field otherwise. Acstyle "1" means starts-with
     * (filter%), anything else means contains (%filter%). The clause is parsed against the remote
     * and local field maps and combined with the existing qualification. If parsing fails, it
     * falls back to a full query with the escaped qualification.
     */
    private void applyFilter(final MenuRequest requestMenuObj, final ServerLogin context) throws GoatException {

        String qualification = escapeCharacters(requestMenuObj.getQualification());

        ARQualifier arqual;

        String filter =  requestMenuObj.getFilter();

        String id;

        // Only the empty string counts as no filter here.
        if ("".equals(filter)) // if no filter
        {
            requestMenuObj.setFullQuery(true);
            requestMenuObj.setQualification(qualification);
            return;
        }

        if (null != requestMenuObj.getArautocmb() && requestMenuObj.getArautocmb().equals("1")) {
            // String concatenation turns the int into text; getLeafLabelField gives -1 when no
            // usable label field exists.
            id = ("" + getLeafLabelField(requestMenuObj.getLabelFields()));
        } else {
            id = ("" + requestMenuObj.getValueField());
        }

        String qual = "";
        // Both field maps go to ARQualifier: the remote form's map, fetched with the true flag,
        // and the local form's cached map.
        Map fieldmap1 = Form.get(requestMenuObj.getrServer(),
                requestMenuObj.getrSchema()).getCachedFieldMap(true);
        Map fieldmap2 = Form.get(requestMenuObj.getServer(),
                requestMenuObj.getSchema()).getCachedFieldMap();

        QualifierInfo decodeQual = null;
        // Decoded only when present, so an empty qualification leaves just the filter clause
        // below.
        if (qualification.length() > 0)
            decodeQual = Qualifier.ARDecodeARQualifierStruct(context, qualification);

        if (requestMenuObj.getAcstyle().equals("1")) {
            //startsWith
            if (null != requestMenuObj.getArautocmb() && requestMenuObj.getArautocmb().equals("1")) {
                qual = createMultilevelQualification(requestMenuObj, filter, qual, "");
            }
            else {
                // Example: field 8 and filter ab give '8' like "ab%".
                qual = "\'" + id + "\' like \"" + filter
                        + "%\"";
            }
            try {
                arqual = new ARQualifier(context, qual, fieldmap1, fieldmap2,
                        1);

            } catch (GoatException e) {
                MLog.log(Level.INFO, "Error Occure During ARQualifier creation" + e.getMessage());
                requestMenuObj.setFullQuery(true);
                requestMenuObj.setQualification(qualification);
                return;
            }

            // The existing qualification and the filter clause become the two operands of one
            // QualifierInfo with operation code 1, then are encoded back to a string.
            if (decodeQual != null) {
                qualification = Qualifier.AREncodeARQualifierStruct(context,
                        new QualifierInfo(1, decodeQual,
                                arqual.getQualInfo()));
            } else {
                qualification = Qualifier.AREncodeARQualifierStruct(context,
                        arqual.getQualInfo());
            }
        } else {
            if (null != requestMenuObj.getArautocmb() && requestMenuObj.getArautocmb().equals("1")) {
                qual = createMultilevelQualification(requestMenuObj, filter, qual, "%");
            }
            else {
                // Example: field 8 and filter ab give '8' like "%ab%".
                qual = "\'" + id + "\' like \"%" + filter
                        + "%\"";
            }
            try {

                arqual = new ARQualifier(context, qual, fieldmap1, fieldmap2,
                        1);
            } catch (GoatException e) {
                MLog.log(Level.INFO, "Error Occure During ARQualifier creation" + e.getMessage());
                requestMenuObj.setFullQuery(true);
                requestMenuObj.setQualification(qualification);
                return;
            }

            if (decodeQual != null) {
                qualification = Qualifier.AREncodeARQualifierStruct(context,
                        new QualifierInfo(1, decodeQual,
                                arqual.getQualInfo()));
            } else {
                qualification = Qualifier.AREncodeARQualifierStruct(context,
                        arqual.getQualInfo());
            }
        }
        requestMenuObj.setQualification(qualification);
    }

    /**
     * Builds one like clause per label field that is non-zero and not excluded, joined with OR;
     * temp is the leading wildcard, "" for starts-with and "%" for contains. Example: fields [1,
     * 2, 0], filter x and temp "" give ('1' like "x%") OR ('2' like "x%") followed by a trailing
     * space. When no field qualifies the result is the incoming qual, which both callers pass as
     * "".
     */
    private String createMultilevelQualification(MenuRequest requestMenuObj, String filter, String qual, String temp) {

        List<Integer> labelFields =requestMenuObj.getLabelFields();
        for (int i = 0; i < labelFields.size(); i++) {
            if ((labelFields.get(i) != 0) && !(requestMenuObj.getExcludefields().contains(labelFields.get(i)))) {
                qual = qual + "(\'" + labelFields.get(i) + "\' like \""+temp+ filter + "%\") OR ";
            }
        }
        // Cuts at the last "OR" to drop the trailing joiner, leaving its following space.
        if (qual.lastIndexOf("OR") != -1)
            qual = qual.substring(0, qual.lastIndexOf("OR"));
        return qual;
    }

    /**
     * Returns the last non-zero label field, or -1 for a null or empty list or one whose first
     * entry is 0. Examples: [5, 7, 0] gives 7 and [0, 7] gives -1.
     */
    public int getLeafLabelField(List<Integer> mLFields) {
        if (mLFields == null || mLFields.size() == 0 || mLFields.get(0) == 0) {
            return -1;
        }

        int size = mLFields.size();
        for (int i = (size - 1); i >= 0; i--) {
            Integer f = mLFields.get(i);
            if (f != 0) {
                return f.intValue();
            }
        }
        return -1;
    }


    /**
     * Runs the request's active links grouped by execution order, in the iteration order of the
     * map BulkHelper returns. Input entries fill a shared field-value map, and the links of one
     * order run in parallel on a five-thread pool. After each order, a true result from any task
     * stops further orders. If that happens in the first order and the response holds only errors,
     * that error is thrown. The pool is shut down on every exit.
     */
    public void executeBulk (String serverName, String newFormName, String newVuiName, String newGroupName, BulkRequest bulkRequest, BulkResponse bulkResponse) throws GoatException, InterruptedException, ExecutionException {
        Map<Integer, Map<String, BulkActiveLink>> backChannelRequestList = BulkHelper.classifyOnExecutionOrder(bulkRequest , serverName , newFormName , newVuiName);
        Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap = new ConcurrentHashMap<>();

        List<EntryResponceData> inputEntryList = bulkRequest.getInputEntryList();
        if(inputEntryList != null) {
            if(MLog.isInfoEnabled()) {
                MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                        + ", Group:" + newGroupName + " - Found entry list with size:" + inputEntryList.size());
            }
            BulkHelper.populateBulkFieldMap(serverName, newFormName, inputEntryList, bulkFieldValueMap);
        }

        Map<String, String> keywords = new HashMap<String, String>();
        // HashMap accepts the null value, so the $NULL$ keyword resolves to null.
        keywords.put("$NULL$", null);
        keywords.put("$USER$", SessionData.get().getUserName());
        keywords.put("$SERVER$", serverName);
        keywords.put("$VUI$", newVuiName);
        keywords.put("$EVENTTYPE$", bulkRequest.getEventType());
        if(MLog.isInfoEnabled()) {
            MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                    + ", Group:" + newGroupName + ", $USER$:" + SessionData.get().getUserName());
        }

        BulkExpression exEval = new BulkExpression();
        exEval.setReferenceFieldValueMap(bulkFieldValueMap);
        exEval.setKeywords(keywords);

        // OR of every task result seen in the current order; checked after each order completes.
        AtomicBoolean exit = new AtomicBoolean();
        exit.set(false);
        boolean isFirstExecOrder = true;

        ExecutorService executorService = Executors.newFixedThreadPool(5);

        try {
//iterte for each execution order
        for (final Map.Entry<Integer, Map<String, BulkActiveLink>> execOrderEntry : backChannelRequestList.entrySet()) {
            final Map<String, BulkActiveLink> execOrderALsMap = execOrderEntry.getValue();
            List<Callable<Boolean>> taskList = new ArrayList<Callable<Boolean>>();

//iterate for each activelink of an execution order
            if(MLog.isInfoEnabled()) {
                MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                        + ", Group:" + newGroupName + ", execution order:" + execOrderEntry.getKey() + ",  number of activelinks:" + execOrderALsMap.size() );
            }
            for (final Map.Entry<String, BulkActiveLink> bullkActiveLinkEntry : execOrderALsMap.entrySet()) {
                if(MLog.isInfoEnabled()) {
                    MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                            + ", Group:" + newGroupName + ", activelink:" + bullkActiveLinkEntry.getKey() );
                }
                // Each task has its own BulkData but shares the response, field-value map,
                // evaluator and keywords with the others in its order.
                BulkBackchannelThread thread = new BulkBackchannelThread (new BulkData(serverName, newFormName, newGroupName, bulkResponse, bulkFieldValueMap, exEval, bullkActiveLinkEntry, keywords));
                // Called on the request thread before submission, so the copied context comes from
                // the caller.
                GoatThread.cloneThreadContext(thread);
                taskList.add(thread);
            }

//execute all activelink of an execution order in parallel
            if(MLog.isInfoEnabled()) {
                MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                        + ", Group:" + newGroupName + " number of tasks (activelinks) going to execute in parallel:" + taskList.size() );
            }
            // invokeAll returns only after every task in this order has finished.
            List<Future<Boolean>> futureList = executorService.invokeAll(taskList);

            for (Future<Boolean> future : futureList) {
                // get rethrows a task's failure as ExecutionException, which leaves the method and
                // skips all remaining orders.
                boolean result = future.get();
                if(MLog.isInfoEnabled()) {
                    MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + newFormName + ", View:" + newVuiName
                            + ", Group:" + newGroupName + ", result of task (activelink) executed in parallel:" + result );
                }
                exit.set(exit.get() | result);
            }

            if (!exit.get()) {
                isFirstExecOrder = false;
                continue;
            }

            if (isFirstExecOrder) {
                GoatException exception = bulkResponse.fetchMessageIfOnlyErrorInResponses();
                if (exception != null)
                    throw exception;
            }

            break;
        }
        } finally {
            executorService.shutdown();
        }
    }
    /**
     * Loads the client secret and tenant id from configuration, then posts an authorization_code
     * grant as a form to the configured base URL plus tenant id plus /oauth2/v2.0/token. The
     * parsed body is returned as a plain Object. The base setting must end with a slash because
     * the parts are joined directly. getSecretValue only logs its failures, so the post proceeds
     * with whatever secret and tenant the request already had.
     */
    public Object callMicrosoftGraph(SwarmRequest swarmRequest)
    {
        MLog.log(Level.INFO," MS Team start:" +swarmRequest);
        getSecretValue(swarmRequest);
        MLog.log(Level.INFO," MS Team after receiving secret Value: " +swarmRequest);
        jakarta.ws.rs.core.Form jerseyForm = new jakarta.ws.rs.core.Form();
        jerseyForm.param("client_id", swarmRequest.getClientId());
        jerseyForm.param("scope","user.read chat.create user.read.all chat.readWrite teamsAppInstallation.readWriteForChat appCatalog.read.all");
        jerseyForm.param("client_secret", swarmRequest.getSecretKey());
        jerseyForm.param("grant_type", "authorization_code");
        jerseyForm.param("redirect_uri", swarmRequest.getRedirectUri());
        jerseyForm.param("code", swarmRequest.getCode());
        // A new client per call, closed in finally even when the post throws.
        Client client = ClientBuilder.newClient();
        MLog.log(Level.INFO," MS Team call MS Graph API");
        Object response;
        try {
            response =  client
                .target(Configuration.getInstance().getProperty(SWARM_TOKEN_BASE_URL, "https://login.microsoftonline.com/")+swarmRequest.getTenantId()+"/oauth2/v2.0/token")
                .request()
                .post(Entity.form(jerseyForm), Object.class);
        } finally {
            client.close();
        }
        MLog.log(Level.INFO," MS Team after calling graph API: "+swarmRequest);
        return response;
    }
    /**
     * Reads the configuration entry named by the request's entry id from the
     * CFG:CR_ConfigurationSetting form, decrypts its secret field and stores the secret and tenant
     * id on the request. The session's client type is switched to 4020 for the read and restored
     * in finally for every outcome. GoatException, ARException and decryption errors are logged,
     * not thrown.
     */
    private void getSecretValue(SwarmRequest swarmRequest)
    {
        int clType = 0;
        ServerLogin context = null;
        try {
            MLog.log(Level.FINE," MS Team getSecretValue method started ");
            context = SessionData.get().getServerLogin(swarmRequest.getServer());
            // Saved before it is overwritten so the finally block can put it back.
            clType = context.getClientType();
            context.setClientType(4020);

            Entry entry =context.getEntry("CFG:CR_ConfigurationSetting",swarmRequest.getEntryId() ,null);
            MLog.log(Level.FINE, swarmRequest+" MS Team getSecretValue context: "+context);
            try {
                int idx = 6;
                PasswordEncryption arEncryption = new PasswordEncryption(idx, false);
                String encodedPassword = (String)(entry.get(MSTEAM_SECRET_FIELDID).getValue());
                String decodedString =new String(arEncryption.decryptPasswordEx(encodedPassword.getBytes()));
                swarmRequest.setSecretKey(decodedString);
                swarmRequest.setTenantId((String) (entry.get(MSTEAM_TENANT_FIELDID).getValue()));
                MLog.log(Level.INFO, " MS Team getSecretValue method ends: " +swarmRequest);
            } catch (AREncryptionException e) {
                MLog.log(Level.SEVERE, " MS Team getSecretValue : AREncryptionException: " +swarmRequest + " error:" + e);
            }
        }  catch (GoatException e) {
            MLog.log(Level.SEVERE, " MS Team getSecretValue : GoatException: " +swarmRequest + " error:" + e);
         }  catch (ARException e) {
            MLog.log(Level.SEVERE, " MS Team getSecretValue : ARException: " +swarmRequest + " error:" + e);
        } finally {
            if (context != null) {
                context.setClientType(clType);
            }
        }
    }

    /**
     * Sends the payload's value, with no key, to its topic with a producer created for this call;
     * it does nothing when the payload has no properties. String serializers are set first, so
     * payload properties with the same keys replace them. A synchronous send failure is logged and
     * rethrown as a bare Exception; asynchronous results reach the callback.
     */
    public void createKafkaProducer(KafkaPayload payload) throws Exception{
        if(null != payload.getProperties()) {
            Properties prop = new Properties();
            prop.setProperty("key.serializer", StringSerializer.class.getName());
            prop.setProperty("value.serializer", StringSerializer.class.getName());
            createProperty(payload, prop);
            KafkaProducer<String, String> first_producer = new KafkaProducer<>(prop);
            ProducerRecord<String, String> record = new ProducerRecord<>(payload.getTopicName(), (String) payload.getValue());
            try {
                first_producer.send(record, new Callback() {
                    @Override
                    public void onCompletion(RecordMetadata recordMetadata, Exception e) {
                        if (e == null) {
                            MLog.log(Level.INFO, "Topic:" + recordMetadata.topic() + "\nPartition:" + recordMetadata.partition() + "\nOffset" + recordMetadata.offset() + "\nTimestamp" + recordMetadata.timestamp());
                        } else {
                            MLog.log(Level.INFO, "Can't produce,getting error" + e);
                        }
                    }
                });
            } catch (Exception e) {
                MLog.log(Level.SEVERE, "Exception while producing message "+e);
                throw new Exception();
            }
            finally {
                // flush blocks until the record is sent, so the callback has run before close and
                // before the method returns.
                first_producer.flush();
                first_producer.close();
            }
        }
    }
    /**
     * Consumes from the payload's topic for a bounded time and returns the collected messages, or
     * null when the payload has no properties. The slot check raises the count only while it is
     * below 50. For example, 49 becomes 50 and proceeds, while 50 stays 50 and is rejected after
     * the consumer is closed. stop-time defaults to 20000 ms and schedules a Task holding the same
     * Properties object that the poll loop watches for the enable-consumer key.
     */
    public List<KafkaMessage> createKafkaConsumer(KafkaPayload payload) throws Exception{
        List<KafkaMessage> messages = null;
        {           if(null != payload.getProperties()) {
            Properties prop = new Properties();
            prop.setProperty("key.deserializer", StringDeserializer.class.getName());
            prop.setProperty("value.deserializer", StringDeserializer.class.getName());
            createProperty(payload, prop);
            KafkaConsumer<String, String> consumer = new KafkaConsumer<>(prop);
            messages = new ArrayList<>();
            // Runs after the consumer is constructed, so a rejected call must close the consumer
            // itself; the count was not raised, so it is not lowered.
            if(POOLCOUNT.getAndUpdate(n -> n < 50 ? n + 1 : n) >= 50) {
                MLog.log(Level.SEVERE, "Exception while running consumer as all threads are busy ");
                consumer.close();
                throw new Exception("Exception while running consumer as all threads are busy ");
            }
            // Defaulted after createProperty, so a stop-time given in the payload wins.
            if(prop.getProperty("stop-time") == null) {
                prop.setProperty("stop-time", "20000");
            }

            Timer t = new Timer();
            try {
                consumer.subscribe(Arrays.asList(payload.getTopicName()));
                Task t1 = new Task(prop);
                t.schedule(t1, Long.parseLong(prop.getProperty("stop-time")));
            } catch (RuntimeException e) {
                t.cancel();
                consumer.close();
                POOLCOUNT.getAndDecrement();
                throw e;
            }
            try {
                pollToCreateMessage(consumer, messages, prop);
            } finally {
                // Stops the timer thread; the consumer and the slot are released inside
                // pollToCreateMessage.
                t.cancel();
            }
        }
        }
        return messages;
    }

    /**
     * Sleeps 100 ms, then polls for up to 100 ms, collecting records until enable-consumer appears
     * in prop, the count exceeds 50 or a record fails to convert. Interruption and poll errors are
     * logged, not thrown. The finally block always runs: it commits synchronously when
     * enable.auto.commit is "false", then closes the consumer and releases its slot, so each
     * consumer that reaches this method is closed once here.
     */
    private void pollToCreateMessage(KafkaConsumer<String, String> consumer, List<KafkaMessage> messages, Properties prop) {
        try {

            while (prop.get("enable-consumer") == null && POOLCOUNT.get() <= 50) {
                Thread.sleep(100);
                ConsumerRecords<String, String> records = consumer.poll(Duration.ofMillis(100));
                try {
                    for (ConsumerRecord<String, String> record : records) {
                        addKafkaMessage(messages, record);
                    }
                } catch (Exception e) {
                    MLog.log(Level.SEVERE, "Error while consuming kafka messages inside consumer records " + e);
                    break;
                }
            }
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "Error while polling kafka Consumer "+e);

        } finally {
            // With auto commit off, this commits the offsets of the records polled so far.
            if(null != prop.get("enable.auto.commit") && prop.get("enable.auto.commit").equals("false")) {
                consumer.commitSync();
            }
            consumer.close();
            POOLCOUNT.getAndDecrement();
        }
    }
    /**
     * Copies key, value, partition and offset into a KafkaMessage and appends it.
     */
    private void addKafkaMessage(List<KafkaMessage> messages, ConsumerRecord<String, String> record) {
        KafkaMessage msg = new KafkaMessage(record.key(), record.value(), record.partition(), record.offset());
        messages.add(msg);
    }
    /**
     * Parses "k1=v1;k2=v2" into prop, splitting each item only at its first '=' so values may
     * contain '='. Example: "group.id=g;x=a=b" sets group.id to g and x to a=b. Items without '='
     * are logged and skipped. Keys and values are not trimmed. Any exception, such as null
     * properties, is logged and swallowed, leaving the entries parsed before it.
     */
    private void createProperty(KafkaPayload payload,Properties prop){
        try {
            String[] propertiesArray = payload.getProperties().split(";");
            for (String property: propertiesArray) {
                String[] entry = property.split("=", 2);
                if (entry.length < 2) {
                    MLog.log(Level.SEVERE, "error while parsing kafka consumer property : "+entry[0]);
                    continue;
                }
                prop.setProperty(entry[0], entry[1]);
                MLog.log(Level.INFO," kafka consumer properties : "+entry[0]);
            }
        }
        catch (Exception e)
        {
            MLog.log(Level.SEVERE, "error while parsing kafka consumer properties");
        }
    }
}
