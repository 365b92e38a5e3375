/*
 * Renders a table field as an HTML div whose ar* attributes carry its columns, widths, sort and
 * group orders, qualification and label strings for client-side script, then closes that div and
 * writes the field's default JavaScript properties. The display type picks the layout: 3 goes to
 * emitTreeOpenMarkup, 5 to emitPageArrayOpenMarkup, and any other value to the grid built in
 * emitOpenMarkup. All three open one div that emitCloseMarkup closes. Nearly every value is read
 * through getters that forward to the TableField stored by setGf, so setGf must run before any
 * emit call. Five header colour getters instead pass through skin advice, which can replace the
 * field's colour with a skin property when skins are enabled for the server in the current
 * thread's context.
 */
package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.TextDirStyleContext;
import com.prilevel.arsys.goat.aspects.skins.TableFieldAspect;
import com.prilevel.arsys.goat.field.CharField;
import com.prilevel.arsys.goat.field.ColumnField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.GoatImageButton;
import com.prilevel.arsys.goat.field.TableField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.skins.SkinPropertyMapper;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import java.util.logging.Level;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TableFieldEmitter
extends GoatFieldEmitter  {

    /**
     * Shared by all instances; it takes fine-grained progress messages during markup emission and
     * severe entries when a placeholder box is created or a qualifier fails to encode.
     */
    protected static final transient Log mLog = Log.get(11);

    /**
     * Passes both arguments to the base emitter; tableField is assigned only through setGf, so the
     * delegating getters below depend on that call having been made.
     */
    public TableFieldEmitter(GoatField gf, IEmitterFactory emitterFactory) {
        super(gf, emitterFactory);
    }

    /**
     * Keeps the same field a second time, typed as TableField, so the table-specific getters can
     * reach it; a field of any other class makes the cast throw ClassCastException.
     */
    public void setGf(GoatField gf) {
        super.setGf(gf);
        setTableField((TableField) gf);
    }
    private void setTableField(TableField tableField) {
        this.tableField = tableField;
    }
    private TableField getTableField() {
        return tableField;
    }
    /**
     * Typed view of the emitted field, read by every delegating getter; it is null until setGf has
     * stored a value.
     */
    private TableField tableField;

    /**
     * Normalises properties before markup is emitted. For a page array (display type 5) a negative
     * panel count becomes 0, and a positive panel border width with no colour gets black; both
     * changes are written back into the TableField, so later emits and any other reader of the
     * field see them.
     */
    public void initOpenProperties(FieldGraph.Node n) {
        super.initOpenProperties(n);


        if (getMDisplayType()==5){
            if(getMVisibleColumns() < 0) setMVisibleColumns(0);
            if(getMPanelBorderWid() > 0 && getMPanelBorderColor() == null)
            {
                setMPanelBorderColor("black");
            }
        }

        ARBox arbox = getMARBox();
        // The field with ID 1020 and database name CustomResultsList can lack a box; a zero-sized
        // ARBox is stored so the later toBox call has an object to work on. emitOpenMarkup repeats
        // this guard, so the box exists there even if this method was not called first.
        if(getMFieldID() == 1020 && getMDBName().equals("CustomResultsList") && arbox == null)
        {

            setMARBox(new ARBox(0, 0, 0, 0 ));
            mLog.log(Level.SEVERE, "initOpenProperties created new MARbox" );

        }


    }

    /**
     * Builds the grid layout: one div carrying layout CSS, per-column lists and many ar*
     * attributes, then two sort indicator images, a hidden header with an optional paging cell, a
     * scroll container and a hidden footer. The base class writes its part first. The div is left
     * open for emitCloseMarkup.
     */
    public void emitOpenMarkup(FieldGraph.Node node,HTMLWriter hw) {
        super.emitOpenMarkup(node, hw);

        mLog.fine("Start processing emitOpenMarkup for node: " + node);
        // Tree and page array layouts leave here through their own methods, so nothing below runs
        // for display types 3 and 5.
        if(getMDisplayType() == 3) {
            emitTreeOpenMarkup(node, hw);
            return;
        }
        if(getMDisplayType() == 5) {
            emitPageArrayOpenMarkup(node, hw);
            return;
        }

        // Fetched once and used both for the voice accessibility checks and for the image URL of
        // the sort images.
        final FormContext fctx = FormContext.get();

        ARBox arbox = getMARBox();
        mLog.fine("arbox: " + arbox );

        if(getMFieldID() == 1020 && getMDBName().equals("CustomResultsList") && arbox == null)
        {

            setMARBox(new ARBox(0, 0, 0, 0 ));
            mLog.log(Level.SEVERE, "emitOpenMarkup created new MARbox" );

        }

        // From here the box is taken as non-null: either the field already had one or the guard
        // above has just stored a zero box.
        Box box = getMARBox().toBox();

        if(!isMAmInPane()) {
            // Work around for broken ARS table field dimensions when not in a pane.
            box = box.getFixedVersionForBrokenARSystemTableFieldDimensions();
        }

        // The id and arid attributes both carry the field ID; for example field 700 gets id
        // "WIN_0_700" and arid 700.
        hw.openTag("div")
          .attr("id", "WIN_0_"+getMFieldID())
          .attr("arid", getMFieldID())
          .attr("artype",getMDataTypeString())

          .attr("ardbn",getMDBName());

        emitOpenMarkupForHelp(hw);

        // Both helpers may add attributes to the open tag and return CSS text or null; any
        // returned text is appended to the style after the box and visibility rules.
        String fillStyle = emitFillAttsInMarkup(node, hw);
        String flowStyle = emitFlowAttsInMarkup(node, hw);
        StringBuilder cssstyle = new StringBuilder();
        cssstyle.append(box.toCSS(getMAlignment()));

        // A parent with fill style 2 gives the table the FillWidth class, and an auto-fit table
        // adds AutoFitTable too, so the class becomes the selector names followed by " FillWidth
        // AutoFitTable".
        if(getParentFillStyle(node) == 2)
        {
            String flowWidth = isMAutoFitColumns() ? " FillWidth AutoFitTable" : " FillWidth";
            hw.attr("class", getSelectorClassNames()+ flowWidth);
        }
        else
            hw.attr("class", getSelectorClassNames());

        // Node state 2 hides the table fully: it is made invisible, taken out of layout and pushed
        // 10000px to the right, and no z-index is written in that case.
        if (node.getState() == 2)
        {
            cssstyle.append("visibility:hidden;display:none;z-index:1;left:10000px;");
        }
        else
        {
            // Field 1020 always starts hidden here even when its visible flag is set. display:none
            // is added only inside a fill layout, so elsewhere the hidden table still keeps its
            // space.
            if (!isMVisible() || getMFieldID() == 1020)
            {
                cssstyle.append("visibility:hidden;");
                if(isChildOfFillLayout(node))
                    cssstyle.append("display:none;");
            }
            // A z-order of -1 means none is set, so no z-index is written.
            if (getMZOrder()!=-1)
                cssstyle.append("z-index:"+getMZOrder()+";");
        }

        if(fillStyle != null) cssstyle.append(fillStyle);
        if(flowStyle != null) cssstyle.append(flowStyle);
        hw.attr("style", cssstyle.toString());

        // columns
        FieldGraph.Node [] children = TableField.getSortedColumnChildren(node);
        mLog.fine("node = [" + node + "], children = [" + children + "]");
        long totw = 0;  // total width of visible columns.
        // One width per column, indexed like children; these become the arcolws list.
        long[] widths = new long[children.length];
        for(int i=0; i<children.length; i++) {
            // A column whose initial state is 0 counts as width 0, so it adds nothing to totw and,
            // being weighted by its own width, receives no share of the slack below.
            int state = ((ColumnField)children[i].mField).getMInitialState();
            if (state == 0 )
                widths[i] = 0;
            else
                widths[i] = ((ColumnField)children[i].mField).getMWidth();

            totw += widths[i];
        }
        // setup the column widths (with no width to share out, they stay as they are):
        if(isMAutoFitColumns() && totw > 0) {
            // Slack is the room the box has beyond the visible columns, negative when they are
            // wider than the box. Each column gains slack scaled by its share of totw, truncated
            // toward zero. Example: box width 500 and widths 100 and 200 give totw 300 and slack
            // 200, so 100 becomes 166 and 200 becomes 333, summing to 499.
            long slack = box.mW - totw;
            long sum = 0;
            for(int i=0; i<children.length; i++) {
                long width = widths[i];
                // With negative slack the same formula shrinks columns: box 200 and widths 100 and
                // 200 give shares of -33 and -66, so the widths become 67 and 134 and sum to 201.
                widths[i] += ((slack*width)/totw);
                assert widths[i] >= 0;
                sum += widths[i];
            }
            // Truncation leaves the total a few units off; the last column absorbs the difference
            // so the widths add up to exactly the box width. In the examples above the last column
            // becomes 334 or 133. A visible last column is then kept at least 1 wide, while a last
            // column with initial state 0 is not clamped.
            if (children.length > 0) {
                widths[children.length -1] += (box.mW - sum);
                int state = ((ColumnField)children[children.length -1].mField).getMInitialState();
                if (widths[children.length -1] < 1 && state != 0 )
                    widths[children.length -1] = 1;
            }
        }
        else {
            // Use the unscaled column width.
            for(int i=0; i<widths.length; i++) {
                // Without auto-fit, each stored width is converted through an ARBox of that width,
                // so it comes out in the same units as the box used for the table's CSS.
                widths[i] = (new ARBox(0, 0,  widths[i], 0)).toBox().mW;
            }
        }

        // add the column names and widths:
        boolean first=true;
        // colstr, colw and coldlen are comma-separated, one entry per column in children order;
        // coledit and colwrap instead get exactly one character per column with no separator.
        StringBuilder colstr = new StringBuilder();
        StringBuilder colw = new StringBuilder();
        StringBuilder coledit = new StringBuilder();
        StringBuilder colwrap = new StringBuilder();
        StringBuilder coldlen = new StringBuilder();
        FieldGraph fg;
        // The form's field graph is loaded only to find each column's data field and its maximum
        // length. A schema of "@" means the form this field sits on, so that form's own name is
        // used. If loading throws GoatException, fg stays null and every sortable column reports
        // -1.
        try{
            mLog.fine("Getting fieldgraph now for getMSchema() = [" + getMSchema() +"], getMLForm().getFormName() = [" + children + "]");
            fg = FieldGraph.get(
                      Form.get(getServer(),
                       getMSchema().equals("@") ? getMLForm().getFormName().toString() : getMSchema())
                      .getViewInfoByInference(null, false, false));
        }
        catch(GoatException gex){
            fg = null;
        }

        // Stays -1 unless some column's field ID equals the configured row header column; only
        // then is arrowheadercol written for voice-accessible users.
        int rowheadercol = -1;

        for(int i=0; i<children.length; i++) {
            // Every column child is expected to be in emit mode 1; the check runs only when
            // assertions are enabled.
            assert children[i].getEmitMode() == 1;
            ColumnField cf = (ColumnField)children[i].mField;
            // Separators go before every entry except the first, so three columns yield "a,b,c"
            // with no trailing comma.
            if(!first){colstr.append(",");colw.append(",");coldlen.append(",");}

            if(getMRowHeaderColumn() != 0)
            {
                if(cf.getMFieldID() == getMRowHeaderColumn())
                {
                    rowheadercol = getMRowHeaderColumn();
                }
            }

            first = false;

            // The client identifies each column by the column field's own ID, not by its data
            // field ID.
            colstr.append("" + cf.getMFieldID());
            colw.append(widths[i]);
            // Column display type 4 maps to "2", 1 to "1" and anything else to "0"; three columns
            // of types 4, 0 and 1 give coledit "201".
            if(cf.getMDisplayType() == 4)
                coledit.append("2");
            else if (cf.getMDisplayType() == 1)
                coledit.append("1");
            else
                coledit.append("0");
            // A column that wraps text contributes "1", any other "0", so two columns with only
            // the second wrapping give "01".
            colwrap.append(cf.isMWrapText() ? "1" : "0");
            // dlen ends as 0 for a column that cannot be sorted, as the maximum length when the
            // column's data field holds character data, and as -1 otherwise, including when fg is
            // null, the data field is not found or not character data, or the lookup throws.
            int dlen = -1;
            if (  !cf.getMAllowSort() )
                dlen=0;
            else if(fg != null ){ // look up the maximum length of the column's character data field.
                try{
                    GoatField fld = fg.getField(cf.getDataFieldID());
                    if(fld != null && DataType.CHAR.equals(fld.getMDataType()))
                        dlen = ((CharField)fld).getMMaxLength();
                }
                catch(GoatException ex){}
            }

            coldlen.append(dlen);

        }

        // The column check flag is sent as the string "1" or "0" rather than as a number.
        hw.attr("arcolcheck", getMColCheck() ? "1" : "0");
        hw.attr("arcols", colstr.toString());
        hw.attr("arcolws", colw.toString());
        hw.attr("arcoldlen", coldlen.toString());

		// Each of the two column header gradient colours is emitted only when set, and each brings
		// the column header gradient type with it.
		if (getMColHdrGradBkgColor() != null) {
            hw.attr("arcolgradbkgcol", getMColHdrGradBkgColor());
            hw.attr("arcolgradtype", getMColHdrGradtype());
        }
		if (getMColHdrGradColor() != null) {
            hw.attr("arcolgradcol", getMColHdrGradColor());
            hw.attr("arcolgradtype", getMColHdrGradtype());
        }
        // The header text colour is written unconditionally, whether it comes from a skin or from
        // the field.
        hw.attr("arcolhdrtxtcol", getMColHdrTxtCol());

        // edit types per column: only emit this if any column is editable.
        if(coledit.indexOf("1") != -1 || coledit.indexOf("2") != -1 )
            hw.attr("arcoledit", coledit.toString());

        // wrapping: only emit this if requested.
        if(colwrap.indexOf("1") != -1)
            hw.attr("arcolwrap", colwrap.toString());

        // Accessibility attributes go out only for voice-accessible users. For the select label a
        // non-blank alt text wins; the select label is used only when the alt text is null or only
        // whitespace, and only if it is non-empty.
        if(fctx.IsVoiceAccessibleUser()) {

            if(rowheadercol != -1) hw.attr("arrowheadercol", rowheadercol);
            if(getMAltText() != null && getMAltText().trim().length() > 0)
                hw.attr("arselectlabel", getMAltText());
            else if(getMSelectLabel() != null && getMSelectLabel().length() > 0)
                hw.attr("arselectlabel", getMSelectLabel());
        }
        if(isMDrillDown())
            hw.attr("ardrill", 1);

        mLog.fine("Done setting columns node = [" + node + "]");

        // Server, schema, row limit, display type and chunk size are always sent, even when zero
        // or unset.
        hw.attr("arserver", getMServer());
        hw.attr("arschema", getMSchema());
        hw.attr("armaxrows", getMMaxRows());
        hw.attr("ardtype", getMDisplayType());
        hw.attr("arcsize", getMChunkSize());

        if(isMFixedTableHeaders())
            hw.attr("arfixhdr", 1);

        // The three selection settings are always written as the integers stored on the field.
        hw.attr("arselrows", getMSelrowsDisable());
        hw.attr("arselinit", getMSelInit());
        hw.attr("arselrefresh", getMSelRefresh());
        // are we auto fitting the columns.
        hw.attr("arautofit", isMAutoFitColumns() ? 1: 0 );
        if (isMAutoRefresh())
            hw.attr("arautorefresh", 1 );

        // arbottom is written only for a table in a pane whose parent field graph asks for the
        // results list at the bottom.
        if(isMAmInPane() && node.getParentFieldGraph().getResultsListBottom())
            hw.attr("arbottom", 1);

        // Unread window strings:
        if(getMDisplayType() == 2)
        {
            if(getMReadStr() != null)
                hw.attr("arreadstr", getMReadStr());
            if(getMUnreadStr() != null)
                hw.attr("arunreadstr", getMUnreadStr());
            if(getMAutoRefreshStr() != null)
                hw.attr("arautorefstr", getMAutoRefreshStr());
        }

        // Records whether the header receives the paging cell built by emitChunkingControl.
        boolean chunking=false;
        // 'chunking' buttons.
        if(getMFieldID() == 1020 && getMDBName().equals("CustomResultsList"))
        {
            // The CustomResultsList field 1020 always gets paging buttons, whatever its chunk size
            // or labels, and it gets no archunkmenu attribute.
            hw.attr("archunkbuttons", 1);
            chunking=true;
        }
        else if( getMChunkSize() > 0 &&
           ((getMChunkNextStr() != null && getMChunkNextStr().length() > 0) ||
             (getMChunkPrevStr() != null && getMChunkPrevStr().length() > 0) )
          )
        {
            {
                // Other tables need a positive chunk size and a non-empty next or previous label;
                // archunkmenu is then "0" when the chunk menu is disabled and "1" otherwise.
                hw.attr("archunkbuttons", 1);
                hw.attr("archunkmenu", getDisableChunkMenu() ? "0" : "1");
                chunking=true;
            }
        }


        // The grid sends the delete label for every display type except 0, with no permission
        // check, unlike the page array layout.
        if(getMDisplayType() != 0 &&
           getMDeleteStr() != null) {
            hw.attr("ardeletestr", getMDeleteStr());
        }

        if(getMSelectAllStr() != null) {
            hw.attr("arselallstr", getMSelectAllStr());
        }
        if(getMDeselectAllStr() != null) {
            hw.attr("ardeselallstr", getMDeselectAllStr());
        }
        if(getMEntriesReturnedStr() != null) {
            hw.attr("arentretstr", getMEntriesReturnedStr());
        }
        if(getMNotRefreshedStr() != null) {
            hw.attr("arnotrefstr", getMNotRefreshedStr());
        }
        if(getMRefreshStr() != null) {
            hw.attr("arrefstr", getMRefreshStr());
        }
        if(getMPreferences() != null) {
            hw.attr("arprefsstr", getMPreferences());
        }
        // The report label is left out for display type 2, the same type that receives the read,
        // unread and auto refresh labels above.
        if(getMDisplayType() != 2 && getMReportStr()!= null) {
            hw.attr("arrepstr", getMReportStr());
        }
        // sorted columns:
        FieldGraph.Node []  sortchildren = TableField.getColumnSortOrder(node);
        mLog.fine("Sortchildren = [" + sortchildren + "], node = [" + node + "]");
        // map[i] is the position in children of the i-th column in sort order, found by reference
        // comparison; a sort column absent from children leaves its entry at the int default 0.
        int [] map = new int[sortchildren.length];
        for(int i=0; i<sortchildren.length; i++)
        {
            for(int j=0; j<children.length; j++)
    	        if (sortchildren[i] == children[j]) {
                    map[i] = j;
        	    break;

    	        }
        }
        StringBuilder sortorder = new StringBuilder();
        StringBuilder grouporder = new StringBuilder();
        StringBuilder funcorder = new StringBuilder();
        // Sort, group and function orders are flat lists of "position,value" pairs for columns
        // whose sequence or function number is above 0. The sort value is -1 when the sort
        // direction is 1 and 1 otherwise. Example: children A, B with sort order B (direction 1)
        // then A (direction 0), both with sequence above 0, give map [1, 0] and arsort "1,-1,0,1".
        for(int i=0; i<sortchildren.length; i++) {
            ColumnField cf = (ColumnField)sortchildren[i].mField;
            if(cf.getMSortSeq() > 0) {
                if(sortorder.length() > 0)
                    sortorder.append(",");
                sortorder.append(map[i] + "," + (cf.getMSortDir() == 1 ? -1 : 1));
            }
            if(cf.getMGroupSeq() > 0) {
                if(grouporder.length() > 0)
                    grouporder.append(",");
                // The group pair carries the group sequence number itself, so B in group 2 at
                // position 1 adds "1,2".
                grouporder.append(map[i] + "," + cf.getMGroupSeq() );
            }
            if(cf.getMFunc() > 0) {
                if(funcorder.length() > 0)
                    funcorder.append(",");
                funcorder.append(map[i] + "," + cf.getMFunc() );
            }
        }
        // The three order attributes are always written, as empty strings when no column
        // qualifies.
        hw.attr("arsort", sortorder.toString());
        hw.attr("argroup", grouporder.toString());
        hw.attr("arfunc", funcorder.toString());

        mLog.fine("Done with sorting for node = [" + node + "]");

        // The header and footer gradient colour and background colour are each written only when
        // set, each bringing the header and footer gradient type along.
        if(getMHdrFtrGradColor() != null) {
            hw.attr("arhdrftrgradcol", getMHdrFtrGradColor());
            hw.attr("arhdrftrgradtype", getMHdrFtrGradType());
        }
        if(getMHdrFtrGradBkgColor() != null) {
            hw.attr("arhdrftrgradbkgcol", getMHdrFtrGradBkgColor());
            hw.attr("arhdrftrgradtype", getMHdrFtrGradType());
        }

        // Default encoding used when the field has no qualifier, and kept when encoding throws;
        // the failure is logged and emission continues with this default.
        String qual = "{qual:\"\", ids:[],extids:[]}";
        if(getMQualifier() != null) {
            try{
                qual = getMQualifier().emitEncodedAsString();
            }
            catch(GoatException e) {
                mLog.log(Level.SEVERE, "Table field qualification encoding failed", e);
            }
        }
        hw.attr("arqual", qual);

        // The array getters only decide whether the attribute is written; the value sent is the
        // string form returned by the matching getQueryList method.
        if(getMQueryListColours() != null) {
            hw.attr("arcolours",getQueryListColours());
        }
        if(getMQueryListBKGColours() != null) {
            hw.attr("arbkgcolours",getQueryListBKGColours());
        }

        // Closes only the start tag; the div stays open until emitCloseMarkup.
        hw.endTag(false);

        // Both sort images are written inside the div, after its start tag, each with an empty alt
        // text and arindom set.
        hw.openTag("img").attr("src", fctx.getImageURL() + "arrow-down-white.gif").attr("alt","")
            .attr("class", "TableSortImgUp")
            .attr("arindom", 1).closeOpenTag(false);
        hw.openTag("img").attr("src", fctx.getImageURL() + "arrow-up-white.gif").attr("alt","")
            .attr("class", "TableSortImgDown")
            .attr("arindom", 1).closeOpenTag(false);

        // emit header:
        hw.append("<div class='TableHdr' style='visibility:hidden'>");

        // Header row: the optional paging cell comes first, then empty left and right cells; the
        // whole header starts hidden.
        hw.append("<table class='TableHdr' cellpadding=0 cellspacing=0><tbody><tr>");

        if(chunking) {
            hw.append(emitChunkingControl());
        }
        hw.append("<td nowrap valign=middle class='TableHdrL'></td>");
        hw.append("<td nowrap valign=middle class='TableHdrR'>");
        hw.append("</td></tr></tbody></table></div>");

        // inner div which is the scroll container:
        hw.append("<div class='TableInner'></div>");

        // emit footer:
        hw.append("<div class='TableFtr' style='visibility:hidden'>");
        // The footer repeats the header's empty left and right cells without a paging cell and
        // also starts hidden.
        hw.append("<table class='TableFtr' cellpadding=0 cellspacing=0><tbody><tr><td nowrap valign=middle class='TableFtrL'>");
        hw.append("</td><td nowrap valign=middle class='TableFtrR'>");
        hw.append("</td></tr></tbody></table></div>");

    }

    /**
     * Returns the paging header cell as a string: a left arrow, a read-only input inside a small
     * div, an optional menu arrow and a right arrow, all at fixed pixel offsets. The three alt
     * texts come from MessageTranslation in the session locale, each with the field label filled
     * into {0}.
     */
    protected String emitChunkingControl() {
        final FormContext fctx = FormContext.get();
        final HTMLWriter htmlStr = new HTMLWriter();
        htmlStr.append("<td class='TableHdrChunk' nowrap>");
        htmlStr.append("<div class='TableHdrChunk' style='top:0px;left:0px;width:100%;height:19px;position:relative'>");
        // One argument array is shared by all three alt texts, holding the field label as the
        // single argument.
        String[] lmsgArgs = new String[1];
        lmsgArgs[0] = getMLabel();

        String leftAltTxt = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Click to move to the previous page in table {0}",lmsgArgs);
        String rightAltTxt = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Click to move to the next page in table {0}", lmsgArgs);
        String downAltTxt = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Click to show a menu to choose a record set displayed in table {0}", lmsgArgs);

        // The left arrow occupies the box from 10 to 28 horizontally, left of the record div that
        // starts at 33.
        getMChunkLeftArrow().emitMarkup(htmlStr, new Box(10, 0, 28, 18), "chunkleft", leftAltTxt, false, false, true, true);

        // Element ID linking the hidden label to the input; it is written only for
        // voice-accessible users, so field 700 gets "ART700" in that case.
        final String tfid = "ART"+getMFieldID();

        htmlStr.append("<div class=\"TableChunkDiv\" style=\"top:0px;left:33px;width:78px;height:17px;visibility:inherit;\">");
        if(fctx.IsVoiceAccessibleUser()) {
            htmlStr.append("<label class=hidden for=");
            htmlStr.append(tfid);
            htmlStr.append(">");
            final String showrecs = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "showing records");
            htmlStr.append(showrecs);
            htmlStr.append("</label>");
        }
        htmlStr.append("<input");
        if(fctx.IsVoiceAccessibleUser()) {
            htmlStr.append(" id='" + tfid + "'");
        }
        // the record field is read-only; the down arrow is only shown when the chunk menu is available.
        if (1 != getMDisplayType() && getDisableChunkMenu())
        {
            htmlStr.append(" type=text style='position:absolute;top:0px;left:0px;width:inherit;height:17px;margin:0px; border-top: 1px solid black; border-left: 1px solid black;text-align:right;'"
              + " readonly/>");
        } else
        {
            htmlStr.append(" type=text style='position:absolute;top:0px;left:0px;width:61px;height:17px;margin:0px; border-top: 1px solid black; border-left: 1px solid black;text-align:right;'"
              + " readonly/>");
            getMChunkDownArrow().emitMarkup(htmlStr, new Box( 60, 0, 78, 17), "", downAltTxt, false, false, false, false);
        }
        htmlStr.append("</div>");
        // The right arrow sits from 116 to 134, beyond the record div, which starts at 33 and is
        // 78px wide.
        getMChunkRightArrow().emitMarkup(htmlStr, new Box(116, 0, 134, 18), "chunkright", rightAltTxt, false, false, true, true);

        htmlStr.append("</div></td>");

        return htmlStr.toString();
    }

    /**
     * Renders display type 5, a page array of panels. Column, sort, label and qualifier handling
     * follows emitOpenMarkup, without grouping, functions or the row header lookup, and panel
     * layout attributes are added together with arptemplate, the start tag of one panel held as
     * text with placeholder tokens. The div is left open for emitCloseMarkup.
     */
    protected void emitPageArrayOpenMarkup(FieldGraph.Node node,HTMLWriter hw) {

        Box box = getMARBox().toBox();

        if(!isMAmInPane()) {
            // Work around for broken ARS table field dimensions when not in a pane.
            box = box.getFixedVersionForBrokenARSystemTableFieldDimensions();
        }

        hw.openTag("div")
          .attr("id", "WIN_0_"+getMFieldID())
          .attr("arid", getMFieldID())
          .attr("artype","PageArray")

          .attr("ardbn",getMDBName());

        emitOpenMarkupForHelp(hw);

        String fillStyle = emitFillAttsInMarkup(node, hw);
        String flowStyle = emitFlowAttsInMarkup(node, hw);
        StringBuilder cssstyle = new StringBuilder();
        cssstyle.append(box.toCSS(getMAlignment()));

        // Only FillWidth is added here; auto-fit never adds the AutoFitTable class for page
        // arrays.
        if(getParentFillStyle(node) == 2)
        {
            hw.attr("class", getSelectorClassNames() + " FillWidth");
        }
        else
            hw.attr("class", getSelectorClassNames());

        // Visibility follows the grid rules: state 2 hides the element and moves it off to the
        // right, and field 1020 starts hidden.
        if (node.getState() == 2)
        {
            cssstyle.append("visibility:hidden;display:none;z-index:1;left:10000px;");
        }
        else
        {
            if (!isMVisible() || getMFieldID() == 1020)
            {
                cssstyle.append("visibility:hidden;");
                if(isChildOfFillLayout(node))
                    cssstyle.append("display:none;");
            }
            if (getMZOrder()!=-1)
                cssstyle.append("z-index:"+getMZOrder()+";");
        }

        if(fillStyle != null) cssstyle.append(fillStyle);
        if(flowStyle != null) cssstyle.append(flowStyle);
        hw.attr("style", cssstyle.toString());

        // columns
        FieldGraph.Node [] children = TableField.getSortedColumnChildren(node);
        // Unlike the grid, columns are not zeroed by initial state here; every column's width
        // counts toward totw and receives a share of the slack.
        long totw = 0;  // total width of all columns.
        long[] widths = new long[children.length];
        for(int i=0; i<children.length; i++) {
            widths[i] = ((ColumnField)children[i].mField).getMWidth();
            totw += widths[i];
        }
        // setup the column widths (with no width to share out, they stay as they are):
        if(isMAutoFitColumns() && totw > 0) {
            long slack = box.mW - totw;
            long sum = 0;
            for(int i=0; i<children.length; i++) {
                long width = widths[i];
                // Same proportional share as the grid: box 500 with widths 100 and 200 gives 166
                // and 333 before the remainder step.
                widths[i] += ((slack*width)/totw);
                assert widths[i] >= 0;
                sum += widths[i];
            }
            // The rounding remainder goes to the last column as in emitOpenMarkup, and here the
            // last column is kept at least 1 wide in every case.
            if (children.length > 0)
            {
                widths[children.length -1] += (box.mW - sum);
                if (widths[children.length -1] < 1)
                    widths[children.length -1] = 1;
            }
        }
        else {
            // Use the unscaled column width.
            for(int i=0; i<widths.length; i++) {
                // Without auto-fit, widths are converted through ARBox just as in the grid layout.
                widths[i] = (new ARBox(0, 0,  widths[i], 0)).toBox().mW;
            }
        }

        // add the column names and widths:
        boolean first=true;
        StringBuilder colstr = new StringBuilder();
        StringBuilder colw = new StringBuilder();
        StringBuilder coledit = new StringBuilder();
        StringBuilder colwrap = new StringBuilder();
        StringBuilder coldlen = new StringBuilder();
        FieldGraph fg;
        try{
            fg = FieldGraph.get(
                      Form.get(getServer(),
                      getMSchema().equals("@") ? getMLForm().getFormName().toString() : getMSchema())
                      .getViewInfoByInference(null, false, false));
        }
        catch(GoatException gex){
            fg = null;
        }

        for(int i=0; i<children.length; i++) {
            assert children[i].getEmitMode() == 1;
            ColumnField cf = (ColumnField)children[i].mField;
            if(!first){colstr.append(",");colw.append(",");coldlen.append(",");}
            first = false;

            colstr.append("" + cf.getMFieldID());
            colw.append(widths[i]);
            if(cf.getMDisplayType() == 4)
                coledit.append("2");
            else if (cf.getMDisplayType() == 1)
                coledit.append("1");
            else
                coledit.append("0");
            colwrap.append(cf.isMWrapText() ? "1" : "0");

            // Every column looks up its data field length here, sortable or not; dlen stays -1
            // when fg is null, the data field is not found or not character data, or the lookup
            // throws.
            int dlen = -1;
            if(fg != null ){ // look up the maximum length of the column's character data field.
                try{
                    GoatField fld = fg.getField(cf.getDataFieldID());
                    if(fld != null && DataType.CHAR.equals(fld.getMDataType()))
                        dlen = ((CharField)fld).getMMaxLength();
                }
                catch(GoatException ex){}
            }
            coldlen.append(dlen);
        }

        if(getMHdrFtrGradColor() != null) {
            hw.attr("arhdrftrgradcol", getMHdrFtrGradColor());
            hw.attr("arhdrftrgradtype", getMHdrFtrGradType());
        }
        if(getMHdrFtrGradBkgColor() != null) {
            hw.attr("arhdrftrgradbkgcol", getMHdrFtrGradBkgColor());
            hw.attr("arhdrftrgradtype", getMHdrFtrGradType());
        }

        // The grid's column check, header gradient and header text colour attributes are not
        // written for page arrays.
        hw.attr("arcols", colstr.toString());
        hw.attr("arcolws", colw.toString());
        hw.attr("arcoldlen",coldlen.toString());

        // edit types per column: only emit this if any column is editable.
        if(coledit.indexOf("1") != -1 || coledit.indexOf("2") != -1 )
            hw.attr("arcoledit", coledit.toString());

        // wrapping: only emit this if requested.
        if(colwrap.indexOf("1") != -1)
            hw.attr("arcolwrap", colwrap.toString());

        if(isMDrillDown())
            hw.attr("ardrill", 1);

        hw.attr("arserver", getMServer());
        hw.attr("arschema", getMSchema());
        hw.attr("armaxrows", getMMaxRows());
        hw.attr("ardtype", getMDisplayType());
        hw.attr("arcsize", getMChunkSize());
        // arcontentclipped is written only by this layout.
        hw.attr("arcontentclipped", getMContentClipped());

        if(isMFixedTableHeaders())
            hw.attr("arfixhdr", 1);

        hw.attr("arselrows", getMSelrowsDisable());
        hw.attr("arselinit", getMSelInit());
        hw.attr("arselrefresh", getMSelRefresh());

        if (isMAutoRefresh())
            hw.attr("arautorefresh", 1);

        if(isMAmInPane() && node.getParentFieldGraph().getResultsListBottom())
            hw.attr("arbottom", 1);

        // Unread window strings:
        if(getMDisplayType() == 2)
        {
            if(getMReadStr() != null)
                hw.attr("arreadstr", getMReadStr());
            if(getMUnreadStr() != null)
                hw.attr("arunreadstr", getMUnreadStr());
            if(getMAutoRefreshStr() != null)
                hw.attr("arautorefstr", getMAutoRefreshStr());
        }

        boolean chunking=false;
        // 'chunking' buttons.
        if( getMChunkSize() > 0 &&
           ((getMChunkNextStr() != null && getMChunkNextStr().length() > 0) ||
             (getMChunkPrevStr() != null && getMChunkPrevStr().length() > 0) )
          )
        {
            {
                hw.attr("archunkbuttons", 1);
                hw.attr("archunkmenu", getDisableChunkMenu() ? "0" : "1");
                chunking=true;
            }
        }

        // Page arrays send the delete label only when the form's server login reports an
        // administrator or sub-administrator. If fetching the login throws, sl stays null and the
        // label is skipped; if the admin check throws ARException, the label is skipped too;
        // either way emission goes on.
        if(getMDisplayType() != 0 &&
           getMDeleteStr() != null) {
            ServerLogin sl = null;
            try{
                sl = node.getParentFieldGraph().getForm().getServerLogin();
            }catch(GoatException gex){
                // no server login available. Ignore.
            }
            try{
                if(sl != null && (sl.getAdminFlag() || sl.isSubAdministrator())) {
                    hw.attr("ardeletestr", getMDeleteStr());
                }
            }
            catch(ARException re) {
                // The admin check failed. Ignore it.
            }
        }
        if(getMSelectAllStr() != null) {
            hw.attr("arselallstr", getMSelectAllStr());
        }
        if(getMDeselectAllStr() != null) {
            hw.attr("ardeselallstr", getMDeselectAllStr());
        }
        if(getMEntriesReturnedStr() != null) {
            hw.attr("arentretstr", getMEntriesReturnedStr());
        }
        if(getMNotRefreshedStr() != null) {
            hw.attr("arnotrefstr", getMNotRefreshedStr());
        }
        if(getMRefreshStr() != null) {
            hw.attr("arrefstr", getMRefreshStr());
        }
        final FormContext fctx = FormContext.get(); // for accessibility features
        // Here arrowheadercol is the configured value itself, written whenever it is 0 or more,
        // without matching it against the columns as emitOpenMarkup does; only the alt text can
        // become arselectlabel.
        if(fctx.IsVoiceAccessibleUser()) {
            if(getMRowHeaderColumn() >= 0)
                hw.attr("arrowheadercol", getMRowHeaderColumn());
            if(getMAltText() != null && getMAltText().trim().length() > 0)
                hw.attr("arselectlabel", getMAltText());
        }
        if(getMPreferences() != null) {
            hw.attr("arprefsstr", getMPreferences());
        }
        if(getMDisplayType() != 2 && getMReportStr()!= null) {
            hw.attr("arrepstr", getMReportStr());
        }

        // sorted columns:
        FieldGraph.Node[] sortchildren = TableField.getColumnSortOrder(node);
        // Same reference lookup as in the grid: a sort column missing from children maps to
        // position 0.
        int [] map = new int[sortchildren.length];
        for(int i=0; i<sortchildren.length; i++)
        {
            for(int j=0; j<children.length; j++)
    	        if (sortchildren[i] == children[j]) {
                    map[i] = j;
        	    break;
    	        }
        }
        StringBuilder sortorder = new StringBuilder();
        // Only the sort order is emitted; group and function numbers are not read for page arrays.
        for(int i=0; i<sortchildren.length; i++) {
            ColumnField cf = (ColumnField)sortchildren[i].mField;
            if(cf.getMSortSeq() > 0) {
                if(sortorder.length() > 0)
                    sortorder.append(",");
                sortorder.append(map[i] + "," + (cf.getMSortDir() == 1 ? -1 : 1));
            }
        }
        hw.attr("arsort",sortorder.toString());

        // Same qualifier fallback as the grid: the default string stays when there is no qualifier
        // or encoding throws.
        String qual = "{qual:\"\", ids:[],extids:[]}";
        if(getMQualifier() != null) {
            try{
                qual = getMQualifier().emitEncodedAsString();
            }
            catch(GoatException e) {
                mLog.log(Level.SEVERE, "Table field qualification encoding failed", e);
            }
        }
        hw.attr("arqual",qual);

        if(getMQueryListColours() != null) {
            hw.attr("arcolours",getQueryListColours());
        }
        if(getMQueryListBKGColours() != null) {
            hw.attr("arbkgcolours",getQueryListBKGColours());
        }

        // numbers of panels to display
        final StringBuilder ptemplate = new StringBuilder();
        // The template begins a fieldset whose arrow attribute and style start with the literal
        // tokens ROW_NUMBER and BKG_COLOR; nothing in this class replaces them.
        ptemplate.append("<fieldset id=\"pagerow\" arrow=\"ROW_NUMBER\" style=\"BKG_COLOR;overflow:hidden");
        // A negative panel count is stored back as 0 before it is emitted, the same normalisation
        // initOpenProperties applies.
        if (getMVisibleColumns() < 0) setMVisibleColumns(0);
        hw.attr("arpanelnumber", getMVisibleColumns());

        // From here box holds the panel size, not the table's; a field without a panel box uses
        // ARBox(0, 0, 72000, 6400) converted through toBox.
        if(getMPanelBox()!=null)
            box=getMPanelBox().toBox();
        else{ // default
            box = (new ARBox(0, 0, 72000, 6400)).toBox();
        }
        // dimensions of panels
        if(getMVisibleColumns() > 0) {
            // Panel width and height are written only for a positive panel count; with 0 the
            // template below uses floating panels instead of absolute placement.
            hw.attr("arpanelwidth", box.mW);
            hw.attr("arpanelheight", box.mH);
        }
        hw.attr("arpanelhorspace", getMPanelHorSpace());
        hw.attr("arpanelverspace", getMPanelVerSpace());
        // margin
        hw.attr("arpanellmargin", getMLeftMargin());
        hw.attr("arpanelrmargin", getMRightMargin());
        hw.attr("arpaneltmargin", getMTopMargin());
        hw.attr("arpanelbmargin", getMBottomMargin());
        // background image
        // contribution to template
        // only if we have an image, otherwise just the default will do.
        String pageBodyDiv = null;
        // With an image, the panel body div is written by the image into a separate writer, sized
        // to the panel box and left open; otherwise a bare PageBody div start tag is used. Either
        // way the result travels as the arimagediv attribute, not as markup.
        if(getMImage() != null ) {

            final HTMLWriter hw11 = new HTMLWriter();
            getMImage().emitAsBackgroundImageWithoutCloseTag(
                hw11, getMAlign(), getMJustify(),
                box.mH, box.mW, -1, -1, "PageBody");
            pageBodyDiv = hw11.toString();
        }
        if(pageBodyDiv == null)
            pageBodyDiv = "<div class=\"PageBody\">";

        hw.attr("arimagediv", pageBodyDiv);


        // A background colour is appended to the style only when set; otherwise the style goes
        // straight from overflow to the border.
        if(getMBackgroundColor() != null) {
            ptemplate.append(";background-color:");
            ptemplate.append(getMBackgroundColor());
        }

        ptemplate.append(";border:");
        // A positive border width gives "Npx solid colour", defaulting the colour to black and
        // storing that default in the field; a width of 0 or less gives a 2px transparent border.
        if(getMPanelBorderWid() > 0) {
            ptemplate.append(getMPanelBorderWid());
            ptemplate.append("px ");
            ptemplate.append("solid ");
            if(getMPanelBorderColor() == null) setMPanelBorderColor("black");
            ptemplate.append(getMPanelBorderColor());
        }
        else {
            ptemplate.append("2px solid transparent");
        }
        // With 0 panels set, panels float left, or right for right-to-left text; with a positive
        // count they are absolutely placed using the LEFT_VALUE and TOP_VALUE tokens, and for
        // right-to-left text LEFT_VALUE feeds the right property.
        boolean rtl = TextDirStyleContext.get().isRTL();
        if(rtl) {
            if (getMVisibleColumns() == 0)
                ptemplate.append(";position:relative;float:right");
            else {
                ptemplate.append(";position:absolute;");
                ptemplate.append("right:");
                ptemplate.append("LEFT_VALUE");
                ptemplate.append(";top:");
                ptemplate.append("TOP_VALUE");
            }
        }
        else {
            if (getMVisibleColumns() == 0)
                ptemplate.append(";position:relative;float:left");
            else {
                ptemplate.append(";position:absolute;");
                ptemplate.append("left:");
                ptemplate.append("LEFT_VALUE");
                ptemplate.append(";top:");
                ptemplate.append("TOP_VALUE");

            }
        }
        // Example: border width 2 in "red", no background colour, left-to-right text, 3 panels and
        // a 300 by 80 box make the style end with ";border:2px solid
        // red;position:absolute;left:LEFT_VALUE;top:TOP_VALUE;width:300px;height:80px;" followed
        // by the closing quote and bracket.
        ptemplate.append(";width:");
        ptemplate.append(box.mW);
        ptemplate.append("px");
        ptemplate.append(";height:");
        ptemplate.append(box.mH).append("px;");

        ptemplate.append("\">");
        hw.attr("arptemplate", ptemplate.toString());

        // When the border width is 0 or less, the black default above is never applied, so this
        // attribute carries whatever colour the field holds.
        hw.attr("arpanelbordercolor", getMPanelBorderColor());
        hw.attr("arpanelborderwidth", getMPanelBorderWid());

        // Closes only the start tag; the header, scroll container and footer that follow match the
        // grid layout.
        hw.endTag(false);

        // emit header:
        hw.append("<div class='TableHdr' style='visibility:hidden'>");

        hw.append("<table class='TableHdr' cellpadding=0 cellspacing=0><tbody><tr>");

        if(chunking) {
            hw.append(emitChunkingControl());
        }

        hw.append("<td nowrap valign=middle class='TableHdrL'></td>");
        hw.append("<td nowrap valign=middle class='TableHdrR'>");
        hw.append("</td></tr></tbody></table></div>");

        // inner div which is the scroll container:
        hw.append("<div class='TableInner'></div>");

        // emit footer:
        hw.append("<div class='TableFtr' style='visibility:hidden'>");
        hw.append("<table class='TableFtr' cellpadding=0 cellspacing=0><tbody><tr><td nowrap valign=middle class='TableFtrL'>");
        hw.append("</td><td nowrap valign=middle class='TableFtrR'>");
        hw.append("</td></tr></tbody></table></div>");
    }

    /**
     * Renders display type 3 as a tree view div. The box correction is applied whether or not the
     * field is in a pane, and the column widths are sent as stored on each column, without the
     * ARBox conversion or auto-fit used by the other layouts. After the start tag it writes a
     * fixed set of tree icon images from the image URL.
     */
    private void emitTreeOpenMarkup(FieldGraph.Node node,HTMLWriter hw) {

        ARBox arbox = getMARBox();
        Box box = arbox.toBox();

        // Work around for broken ARS table field dimensions.
        box = box.getFixedVersionForBrokenARSystemTableFieldDimensions();

        hw.openTag("div")
          .attr("id", "WIN_0_"+getMFieldID())
          .attr("arid", getMFieldID())
          .attr("artype","TreeView")

          .attr("ardbn",getMDBName());

        emitOpenMarkupForHelp(hw);

        final FormContext fctx = FormContext.get(); // for accessibility features
        // For voice-accessible users a non-blank alt text is sent as aralttext, a different
        // attribute name from the arselectlabel used by the other layouts.
        if(fctx.IsVoiceAccessibleUser()) {
            if(getMAltText() != null && getMAltText().trim().length() > 0)
                hw.attr("aralttext", getMAltText());
        }

        String fillStyle = emitFillAttsInMarkup(node, hw);
        String flowStyle = emitFlowAttsInMarkup(node, hw);
        StringBuilder cssstyle = new StringBuilder();
        // overflow:auto comes before the box CSS, so the tree div scrolls its own content.
        cssstyle.append("overflow:auto; ");
        cssstyle.append(box.toCSS(getMAlignment()));

        // The class list always begins with "tree", so a fill parent gives "tree " plus the
        // selector names plus " FillWidth".
        if(getParentFillStyle(node) == 2)
        {
            hw.attr("class", "tree " + getSelectorClassNames()+ " FillWidth");
        }
        else
            hw.attr("class", "tree " + getSelectorClassNames());


        if (node.getState() == 2)
        {
            cssstyle.append("visibility:hidden;display:none;z-index:1;left:10000px;");
        }
        else
        {
            // Unlike the other layouts, field 1020 is not forced hidden here; only the visible
            // flag counts.
            if (!isMVisible() )
            {
                cssstyle.append("visibility:hidden;");
                if(isChildOfFillLayout(node))
                    cssstyle.append("display:none;");
            }
             if (getMZOrder()!=-1)
                cssstyle.append("z-index:"+getMZOrder()+";");
        }

          if(fillStyle != null) cssstyle.append(fillStyle);
          if(flowStyle != null) cssstyle.append(flowStyle);
        hw.attr("style", cssstyle.toString());

        // columns
        FieldGraph.Node [] children = TableField.getSortedColumnChildren(node);
        long totw = 0;  // total width of all columns.
        long[] widths = new long[children.length];
        for(int i=0; i<children.length; i++) {
            widths[i] = ((ColumnField)children[i].mField).getMWidth();
            totw += widths[i];
        }

        // add the column names and widths:
        boolean first=true;
        final StringBuilder colstr = new StringBuilder();
        final StringBuilder colw = new StringBuilder();
        final StringBuilder coledit = new StringBuilder();
        final StringBuilder colwrap = new StringBuilder();
        final StringBuilder coldlen = new StringBuilder();

        for(int i=0; i<children.length; i++) {
            assert children[i].getEmitMode() == 1;
            final ColumnField cf = (ColumnField)children[i].mField;
            if(!first){colstr.append(",");colw.append(",");coldlen.append(",");}
            first = false;

            colstr.append("" + cf.getMFieldID());
            colw.append(widths[i]);
            if(cf.getMDisplayType() == 4)
                coledit.append("2");
            else if (cf.getMDisplayType() == 1)
                coledit.append("1");
            else
                coledit.append("0");
            colwrap.append(cf.isMWrapText() ? "1" : "0");
            // Tree columns never look up data lengths, so every entry is -1 and three columns give
            // "-1,-1,-1".
            coldlen.append("-1");
        }

        hw.attr("arcols", colstr.toString());
        hw.attr("arcolws", colw.toString());
        hw.attr("arcoldlen", coldlen.toString());

        // wrapping: only emit this if requested.
        if(colwrap.indexOf("1") != -1)
            hw.attr("arcolwrap", colwrap.toString());

        if(isMDrillDown())
            hw.attr("ardrill", 1);

        if(getMNullValue() != null) {
            // server attribute indicating that we should treat fields
            // holding this value as NULL.
            hw.attr("arnullvalue", getMNullValue());
        }

        hw.attr("arserver",getMServer());
        hw.attr("arschema",getMSchema());
        hw.attr("armaxrows",getMMaxRows());
        hw.attr("ardtype", getMDisplayType());
        hw.attr("arcsize", 0); /* we ignore this */
        hw.attr("arselinit", getMSelInit());
        hw.attr("arselrefresh", getMSelRefresh());
        if(isMAutoRefresh())
            hw.attr("arautorefresh",1);
        if(getMNotRefreshedStr() != null)
            hw.attr("arnotrefstr",getMNotRefreshedStr());

        // The root image's URL, height and width are sent, followed by its format and optional alt
        // text.
        if(getMRootImage() != null) {
            final GoatImage gImg = getMRootImage();
            hw.attr("arrtimg", gImg.getUrl());
            hw.attr("arrtimgh", gImg.getH());
            hw.attr("arrtimgw", gImg.getW());
            String contentType = gImg.getContentType();
            String imgType = "bmp";
            // The format is the part of the content type after the first slash, so "image/png"
            // gives "png"; it stays "bmp" when the type has no slash or starts with one.
            int imgindex = contentType.indexOf("/");
            assert imgindex > 0;
            if(imgindex > 0)
                imgType = contentType.substring(imgindex+1);
            hw.attr("arrtf", imgType);
            if(getMRootAltText() != null)
                hw.attr("arrtalt", getMRootAltText());
        }

        // sorted columns:
        FieldGraph.Node[] sortchildren = TableField.getColumnSortOrder(node);
        // Same reference lookup as the other layouts, mapping sort order to column positions.
        int [] map = new int[sortchildren.length];
        for(int i=0; i<sortchildren.length; i++)
        {
            for(int j=0; j<children.length; j++)
                if (sortchildren[i] == children[j]) {
                    map[i] = j;
                    break;
                }
        }
        StringBuilder sortorder = new StringBuilder();
        for(int i=0; i<sortchildren.length; i++) {
            ColumnField cf = (ColumnField)sortchildren[i].mField;
            if(cf.getMSortSeq() > 0) {
                if(sortorder.length() > 0)
                    sortorder.append(",");
                // Trees send only the sort order, built from the same pairs as the grid.
                sortorder.append(map[i] + "," + (cf.getMSortDir() == 1 ? -1 : 1));
            }
        }
        hw.attr("arsort",sortorder.toString());

        // Same qualifier fallback as the other layouts: the default string stays when there is no
        // qualifier or encoding throws.
        String qual = "{qual:\"\", ids:[],extids:[]}";
        if(getMQualifier() != null) {
            try{
                qual = getMQualifier().emitEncodedAsString();
            }
            catch(GoatException e) {
                mLog.log(Level.SEVERE, "Table field qualification encoding failed", e);
            }
        }
        hw.attr("arqual",qual);

        if(getMQueryListColours() != null) {
            hw.attr("arcolours",getQueryListColours());
        }

        // Only the query list colours are sent for trees; background colours are not.
        hw.endTag(false);

        // Tree view icon images used on the client side.
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "plus_no_root.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "plus_last_no_root.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "plus.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "plus_last.gif").endTag(false);

        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "minus_no_root.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "minus_last_no_root.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "minus.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "minus_last.gif").endTag(false);

        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "lastnode.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "line.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "white.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "t.gif").endTag(false);
        hw.openTag("img").attr("alt","").attr("src", fctx.getImageURL() + "t_no_root.gif").endTag(false);
    }

    /**
     * Closes the one div opened by whichever open method ran, after the base class has written its
     * own close markup.
     */
    public void emitCloseMarkup(FieldGraph.Node node,HTMLWriter hw) {

        super.emitCloseMarkup(node, hw);
        hw.closeTag("div");

    }

    // Table field default properties.
    public void emitDefaults(FieldGraph.Node n, JSWriter jw) {
        // Base defaults are written first. Only nodes in emit mode 0 get the table's own
        // properties: label, access, and singular and plural row labels, each null label sent as
        // an empty string. The visible flag is left out for field 1020.
        super.emitDefaults(n, jw);
        int emitmode = n.getEmitMode();

        if (emitmode == 0)
        {
            jw.property("l", getMLabel() == null ? "" : getMLabel());
            if (getMFieldID()!=1020)
                jw.property("v", isMVisible());
            jw.property("a", getMAccess());
            jw.property("rl", getMRowLabel() == null ? "" : getMRowLabel());
            jw.property("rlp", getMRowLabelPlural() == null ? "" : getMRowLabelPlural());
        }
    }

    /**
     * This and the plain getters that follow read straight from the TableField stored by setGf;
     * only the five header colour getters further down go through skin advice.
     */
    protected String getMRowLabel() {
        return getTableField().getMRowLabel();
    }

    protected String getMRowLabelPlural() {
        return getTableField().getMRowLabelPlural();
    }


    /**
     * The display type chooses the layout and several label rules: 3 tree, 5 page array, 2 adds
     * read and unread labels and drops the report label, 0 drops the delete label.
     */
    protected int getMDisplayType() {
        return getTableField().getMDisplayType();
    }

    

    protected boolean isMAmInPane() {
        return getTableField().isMAmInPane();
    }

    protected boolean isMAutoFitColumns() {
        return getTableField().isMAutoFitColumns();
    }

    protected int getMRowHeaderColumn() {
        return getTableField().getMRowHeaderColumn();
    }

    protected String getMSchema() {
        return getTableField().getMSchema();
    }

    protected String getMSelectLabel() {
        return getTableField().getMSelectLabel();
    }

    protected boolean isMDrillDown() {
        return getTableField().isMDrillDown();
    }

    protected String getMServer() {
        return getTableField().getMServer();
    }

    protected int getMMaxRows() {
        return getTableField().getMMaxRows();
    }

    /**
     * Chunk size gates the grid and page array paging controls, which appear only when it is above
     * 0 and a next or previous label is present.
     */
    protected int getMChunkSize() {
        return getTableField().getMChunkSize();
    }

    protected int getMContentClipped() {
        return getTableField().getMContentClipped();
    }

    protected boolean isMFixedTableHeaders() {
        return getTableField().isMFixedTableHeaders();
    }

    protected int getMSelrowsDisable() {
        return getTableField().getMSelrowsDisable();
    }

    protected int getMSelInit() {
        return getTableField().getMSelInit();
    }

    protected int getMSelRefresh() {
        return getTableField().getMSelRefresh();
    }

    protected boolean isMAutoRefresh() {
        return getTableField().isMAutoRefresh();
    }

    protected String getMReadStr() {
        return getTableField().getMReadStr();
    }

    protected String getMUnreadStr() {
        return getTableField().getMUnreadStr();
    }

    protected String getMAutoRefreshStr() {
        return getTableField().getMAutoRefreshStr();
    }

    protected String getMChunkNextStr() {
        return getTableField().getMChunkNextStr();
    }

    protected String getMChunkPrevStr() {
        return getTableField().getMChunkPrevStr();
    }

    protected String getMDeleteStr() {
        return getTableField().getMDeleteStr();
    }

    protected String getMSelectAllStr() {
        return getTableField().getMSelectAllStr();
    }

    protected String getMDeselectAllStr() {
        return getTableField().getMDeselectAllStr();
    }

    protected String getMEntriesReturnedStr() {
        return getTableField().getMEntriesReturnedStr();
    }

    protected String getMNotRefreshedStr() {
        return getTableField().getMNotRefreshedStr();
    }

    protected String getMRefreshStr() {
        return getTableField().getMRefreshStr();
    }

    protected String getMPreferences() {
        return getTableField().getMPreferences();
    }

    protected String getMReportStr() {
        return getTableField().getMReportStr();
    }

    protected Qualifier getMQualifier() {
        return getTableField().getMQualifier();
    }

    protected String getQueryListColours() {
        return getTableField().getQueryListColours();
    }

    protected String getQueryListBKGColours() {
        return getTableField().getQueryListBKGColours();
    }

    protected String[] getMQueryListBKGColours() {
        return getTableField().getMQueryListBKGColours();
    }

    protected String[] getMQueryListColours() {
        return getTableField().getMQueryListColours();
    }

    protected GoatImageButton getMChunkLeftArrow() {
        return getTableField().getMChunkLeftArrow();
    }

    protected GoatImageButton getMChunkDownArrow() {
        return getTableField().getMChunkDownArrow();
    }

    protected GoatImageButton getMChunkRightArrow() {
        return getTableField().getMChunkRightArrow();
    }

    protected int getMPanelHorSpace() {
        return getTableField().getMPanelHorSpace();
    }

    protected int getMPanelVerSpace() {
        return getTableField().getMPanelVerSpace();
    }

    protected int getMLeftMargin() {
        return getTableField().getMLeftMargin();
    }

    protected int getMRightMargin() {
        return getTableField().getMRightMargin();
    }

    protected int getMTopMargin() {
        return getTableField().getMTopMargin();
    }

    protected int getMBottomMargin() {
        return getTableField().getMBottomMargin();
    }

    protected GoatImage getMImage() {
        return getTableField().getMImage();
    }

    protected int getMAlign() {
        return getTableField().getMAlign();
    }

    protected int getMJustify() {
        return getTableField().getMJustify();
    }

    /**
     * For page arrays this is the panel count; 0 makes panels float instead of being placed
     * absolutely.
     */
    protected int getMVisibleColumns() {
        return getTableField().getMVisibleColumns();
    }

    /**
     * Writes through to the TableField, so the new value is seen by every later reader of that
     * field, not only by this emitter.
     */
    protected void setMVisibleColumns(int mVisibleColumns) {
        getTableField().setMVisibleColumns(mVisibleColumns);
    }

    protected ARBox getMPanelBox() {
        return getTableField().getMPanelBox();
    }

    protected String getMPanelBorderColor() {
        return getTableField().getMPanelBorderColor();
    }

    /**
     * Writes through to the TableField, so a default of black set during emission stays on the
     * field afterwards.
     */
    protected void setMPanelBorderColor(String mPanelBorderColor) {
        getTableField().setMPanelBorderColor(mPanelBorderColor);
    }

    protected String getMBackgroundColor() {
        return getTableField().getMBackgroundColor();
    }

    /**
     * Border width in pixels for page array panels; it is written into the panel template followed
     * by "px".
     */
    protected long getMPanelBorderWid() {
        return getTableField().getMPanelBorderWid();
    }

    protected String getMNullValue() {
        return getTableField().getMNullValue();
    }

    protected int getMAccess() {
        return getTableField().getMAccess();
    }

    protected String getMRootAltText() {
        return getTableField().getMRootAltText();
    }

    public GoatImage getMRootImage() {
        return getTableField().getMRootImage();
    }

	public boolean getMColCheck() {
       return getTableField().getMColCheck();
    }

    protected String getMAltText() {
        return getTableField().getMAltText();
    }

    /**
     * The five colour getters from here on do not read the field directly: each calls its Advice
     * method with the aspect instance and the static part made for that getter in ajc$preClinit,
     * and that method returns either a skin colour or the field's own value.
     */
    public String getMHdrFtrGradColor() {
        final TableField tableField = getTableField();
        return TableFieldEmitter.getMHdrFtrGradColorAdvice(this,
                                  tableField,
                                  TableFieldAspect.aspectOf(),
                                  tableField, null, ajc$tjp_0);
    }

    public String getMHdrFtrGradBkgColor() {
        final TableField tableField = getTableField();
        return TableFieldEmitter.getMHdrFtrGradBkgColorAdvice(this,
                                  tableField,
                                  TableFieldAspect.aspectOf(),
                                  tableField, null, ajc$tjp_1);
    }

    /**
     * Gradient types bypass the skin advice and are always the field's own values.
     */
    public long getMHdrFtrGradType() {
        return getTableField().getMHdrFtrGradType();
    }

	public String getMColHdrGradColor() {
        final TableField tableField = getTableField();
		return TableFieldEmitter.getMColHdrGradColorAdvice(this,
                                  tableField,
                                  TableFieldAspect.aspectOf(),
                                  tableField, null, ajc$tjp_2);
	}

	public String getMColHdrGradBkgColor() {
        final TableField tableField = getTableField();
		return TableFieldEmitter.getMColHdrGradBkgColorAdvice(this,
                                  tableField,
                                  TableFieldAspect.aspectOf(),
                                  tableField, null, ajc$tjp_3);
	}

	public long getMColHdrGradtype() {
		return getTableField().getMColHdrGradtype();
	}

    public String getMColHdrTxtCol() {
        final TableField tableField = getTableField();
		return TableFieldEmitter.getMColHdrTxtColAdvice(this,
                                  tableField,
                                  TableFieldAspect.aspectOf(),
                                  tableField, null, ajc$tjp_4);
    }

    /**
     * When true, the grid and page array send archunkmenu "0", and emitChunkingControl may drop
     * the down arrow.
     */
    public boolean getDisableChunkMenu() {
        return this.getTableField().getDisableChunkMenu();
    }

    /*
     * Skin advice: when skins are enabled, the colour comes from the skin property
     * matching the called getter; otherwise, or when no skin value exists, the
     * field's own value is returned.
     */

//Table field Header Gradient

    private static final String getMHdrFtrGradColorBody(final TableFieldEmitter emitter,
                                                        final TableField f) {
        // Returns the field's own value; every fallback path in the advice below ends in this
        // call.
        return f.getMHdrFtrGradColor();
    }


    private static final String getMHdrFtrGradColorAdvice(final TableFieldEmitter emitter,
                                                          final TableField target,
                                                          final TableFieldAspect aspectInstance,
                                                          final TableField tf,
                                                          final AroundClosure aroundClosure,
                                                          final JoinPoint.StaticPart joinPointStaticPart) {
        // When skins are off for the server in the current thread's context, the field value is
        // returned without touching the aspect.
        if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
            return TableFieldEmitter.getMHdrFtrGradColorBody(emitter, tf);
        }
        try {
            // The aspect is initialised with this field before its skins, form and logger are read
            // below.
            TableFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(aspectInstance, tf);
            int dprop = -1;
            // The getter name held in the static part is compared with the aspect's name constants
            // to choose a skin property number; for this method the static part is ajc$tjp_0, made
            // for getMHdrFtrGradColor. If no constant matches, dprop stays -1 and is still passed
            // to the lookup.
            final String sign = joinPointStaticPart.getSignature().getName();
            if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(aspectInstance))) {
                dprop = 5208;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(aspectInstance))) {
                dprop = 5209;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(aspectInstance))) {
                dprop = 5214;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(aspectInstance))) {
                dprop = 5215;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(aspectInstance))) {
                dprop = 5207;
            }
            final String o = "Table Field";
            // The lookup key combines the field ID as a string, the object type "Table Field", the
            // field's skin selector and the chosen property number.
            final Value prop = TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(aspectInstance).getProperty(tf.getMFieldID() + "", o, tf.getMSkinSelector(), dprop);
            // With no skin value the field's own colour is used; otherwise the skin value is
            // converted to an HTML colour string by SkinPropertyMapper.
            if (prop == null) {
                return TableFieldEmitter.getMHdrFtrGradColorBody(emitter, tf);
            }
            return SkinPropertyMapper.mPropToHTMLColour(prop);
        }
        catch (GoatException e) {
            // The warning is skipped for field 1020, but the field's own value is returned either
            // way.
            if (tf.getMFieldID() != 1020) {
                TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + tf.getMFieldID() + " " + "for Form: " + TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(aspectInstance).getName());
            }
            return TableFieldEmitter.getMHdrFtrGradColorBody(emitter, tf);
        }
    }

    private static final String getMHdrFtrGradBkgColorBody(final TableFieldEmitter emitter,
                                                           final TableField f) {
        // Fallback for getMHdrFtrGradBkgColorAdvice, returning the field's stored header and
        // footer gradient background colour.
        return f.getMHdrFtrGradBkgColor();
    }


    private static final String getMHdrFtrGradBkgColorAdvice(final TableFieldEmitter emitter,
                                                             final TableField target,
                                                             final TableFieldAspect aspectInstance,
                                                             final TableField tf,
                                                             final AroundClosure aroundClosure,
                                                             final JoinPoint.StaticPart joinPointStaticPart) {
        // The same skin switch as the header gradient colour: with skins off, the field's value is
        // returned directly.
        if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
            return TableFieldEmitter.getMHdrFtrGradBkgColorBody(emitter, tf);
        }
        try {
            TableFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(aspectInstance, tf);
            int dprop = -1;
            // Same name dispatch as getMHdrFtrGradColorAdvice; here the static part is ajc$tjp_1,
            // built for getMHdrFtrGradBkgColor.
            final String sign = joinPointStaticPart.getSignature().getName();
            if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(aspectInstance))) {
                dprop = 5208;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(aspectInstance))) {
                dprop = 5209;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(aspectInstance))) {
                dprop = 5214;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(aspectInstance))) {
                dprop = 5215;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(aspectInstance))) {
                dprop = 5207;
            }
            final String o = "Table Field";
            final Value prop = TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(aspectInstance).getProperty(tf.getMFieldID() + "", o, tf.getMSkinSelector(), dprop);
            // A missing skin value or a GoatException both fall back to the field's own background
            // colour.
            if (prop == null) {
                return TableFieldEmitter.getMHdrFtrGradBkgColorBody(emitter, tf);
            }
            return SkinPropertyMapper.mPropToHTMLColour(prop);
        }
        catch (GoatException e) {
            if (tf.getMFieldID() != 1020) {
                TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + tf.getMFieldID() + " " + "for Form: " + TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(aspectInstance).getName());
            }
            return TableFieldEmitter.getMHdrFtrGradBkgColorBody(emitter, tf);
        }
    }



//Table field column Gradient

    private static final String getMColHdrGradColorBody(final TableFieldEmitter emitter,
                                                        final TableField f) {
        // Fallback for getMColHdrGradColorAdvice, returning the field's stored column header
        // gradient colour.
        return f.getMColHdrGradColor();
    }


    private static final String getMColHdrGradColorAdvice(final TableFieldEmitter emitter,
                                                          final TableField target,
                                                          final TableFieldAspect aspectInstance,
                                                          final TableField tf,
                                                          final AroundClosure aroundClosure,
                                                          final JoinPoint.StaticPart joinPointStaticPart) {
        if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
            return TableFieldEmitter.getMColHdrGradColorBody(emitter, tf);
        }
        try {
            TableFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(aspectInstance, tf);
            int dprop = -1;
            // Same name dispatch as the other advice methods; the static part here is ajc$tjp_2,
            // built for getMColHdrGradColor.
            final String sign = joinPointStaticPart.getSignature().getName();
            if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(aspectInstance))) {
                dprop = 5208;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(aspectInstance))) {
                dprop = 5209;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(aspectInstance))) {
                dprop = 5214;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(aspectInstance))) {
                dprop = 5215;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(aspectInstance))) {
                dprop = 5207;
            }
            final String o = "Table Field";
            final Value prop = TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(aspectInstance).getProperty(tf.getMFieldID() + "", o, tf.getMSkinSelector(), dprop);
            // A missing skin value falls back to the field's colour, so a table with no skin entry
            // keeps its stored column header gradient colour.
            if (prop == null) {
                return TableFieldEmitter.getMColHdrGradColorBody(emitter, tf);
            }
            return SkinPropertyMapper.mPropToHTMLColour(prop);
        }
        catch (GoatException e) {
            if (tf.getMFieldID() != 1020) {
                TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + tf.getMFieldID() + " " + "for Form: " + TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(aspectInstance).getName());
            }
            return TableFieldEmitter.getMColHdrGradColorBody(emitter, tf);
        }
    }

    private static final String getMColHdrGradBkgColorBody(final TableFieldEmitter emitter,
                                                           final TableField f) {
        // Fallback for getMColHdrGradBkgColorAdvice, returning the field's stored column header
        // gradient background colour.
        return f.getMColHdrGradBkgColor();
    }


    private static final String getMColHdrGradBkgColorAdvice(final TableFieldEmitter emitter,
                                                             final TableField target,
                                                             final TableFieldAspect aspectInstance,
                                                             final TableField tf,
                                                             final AroundClosure aroundClosure,
                                                             final JoinPoint.StaticPart joinPointStaticPart) {
        if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
            return TableFieldEmitter.getMColHdrGradBkgColorBody(emitter, tf);
        }
        try {
            TableFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(aspectInstance, tf);
            int dprop = -1;
            // Same name dispatch as the other advice methods; the static part here is ajc$tjp_3,
            // built for getMColHdrGradBkgColor.
            final String sign = joinPointStaticPart.getSignature().getName();
            if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(aspectInstance))) {
                dprop = 5208;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(aspectInstance))) {
                dprop = 5209;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(aspectInstance))) {
                dprop = 5214;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(aspectInstance))) {
                dprop = 5215;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(aspectInstance))) {
                dprop = 5207;
            }
            final String o = "Table Field";
            final Value prop = TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(aspectInstance).getProperty(tf.getMFieldID() + "", o, tf.getMSkinSelector(), dprop);
            if (prop == null) {
                return TableFieldEmitter.getMColHdrGradBkgColorBody(emitter, tf);
            }
            return SkinPropertyMapper.mPropToHTMLColour(prop);
        }
        catch (GoatException e) {
            if (tf.getMFieldID() != 1020) {
                TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + tf.getMFieldID() + " " + "for Form: " + TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(aspectInstance).getName());
            }
            return TableFieldEmitter.getMColHdrGradBkgColorBody(emitter, tf);
        }
    }

//Table field column text color


    private static final String getMColHdrTxtColBody(final TableFieldEmitter emitter,
                                                           final TableField f) {
        // Fallback for getMColHdrTxtColAdvice, returning the field's stored column header text
        // colour.
        return f.getMColHdrTxtCol();
    }


    private static final String getMColHdrTxtColAdvice(final TableFieldEmitter emitter,
                                                             final TableField target,
                                                             final TableFieldAspect aspectInstance,
                                                             final TableField tf,
                                                             final AroundClosure aroundClosure,
                                                             final JoinPoint.StaticPart joinPointStaticPart) {
        if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
            return TableFieldEmitter.getMColHdrTxtColBody(emitter, tf);
        }
        try {
            TableFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$init(aspectInstance, tf);
            int dprop = -1;
            // Same name dispatch as the other advice methods; the static part here is ajc$tjp_4,
            // built for getMColHdrTxtCol.
            final String sign = joinPointStaticPart.getSignature().getName();
            if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_COLOR(aspectInstance))) {
                dprop = 5208;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_HDRFTR_GRAD_BKG_COLOR(aspectInstance))) {
                dprop = 5209;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRAD_COLOR(aspectInstance))) {
                dprop = 5214;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_GRADBKG_COLOR(aspectInstance))) {
                dprop = 5215;
            }
            else if (sign.equals(TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$GET_COLHDR_TEXT_COLOR(aspectInstance))) {
                dprop = 5207;
            }
            final String o = "Table Field";
            final Value prop = TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$skins(aspectInstance).getProperty(tf.getMFieldID() + "", o, tf.getMSkinSelector(), dprop);
            if (prop == null) {
                return TableFieldEmitter.getMColHdrTxtColBody(emitter, tf);
            }
            // The converted skin colour replaces the field's text colour; the grid layout writes
            // it as arcolhdrtxtcol.
            return SkinPropertyMapper.mPropToHTMLColour(prop);
        }
        catch (GoatException e) {
            if (tf.getMFieldID() != 1020) {
                TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + tf.getMFieldID() + " " + "for Form: " + TableFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$com_prilevel_arsys_goat_aspects_skins_TableFieldAspect$form(aspectInstance).getName());
            }
            return TableFieldEmitter.getMColHdrTxtColBody(emitter, tf);
        }
    }

    static {
        // Fills the static parts before any advice can run; their declarations below carry no
        // initialisers, so appearing later in the source does not reset the values set here.
        ajc$preClinit();
    }

    /**
     * One static part per skinned getter, each holding a method-call signature for a TableField
     * getter that returns String; the advice methods read only the signature's name.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    private static JoinPoint.StaticPart ajc$tjp_3;

    private static JoinPoint.StaticPart ajc$tjp_4;

    /**
     * Builds all five static parts with a Factory tied to this class; the trailing number in each
     * call is stored in the static part, and the advice methods here use only the signature name.
     */
    private static void ajc$preClinit() {

        Factory factory = new Factory("TableFieldEmitter.java", com.prilevel.arsys.goat.field.emit.html.TableFieldEmitter.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMHdrFtrGradColor", "com.prilevel.arsys.goat.field.TableField", "", "", "", "java.lang.String"), 1682);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMHdrFtrGradBkgColor", "com.prilevel.arsys.goat.field.TableField", "", "", "", "java.lang.String"), 1686);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMColHdrGradColor", "com.prilevel.arsys.goat.field.TableField", "", "", "", "java.lang.String"), 1694);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMColHdrGradBkgColor", "com.prilevel.arsys.goat.field.TableField", "", "", "", "java.lang.String"), 1698);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMColHdrTxtCol", "com.prilevel.arsys.goat.field.TableField", "", "", "", "java.lang.String"), 1706);
    }

}
