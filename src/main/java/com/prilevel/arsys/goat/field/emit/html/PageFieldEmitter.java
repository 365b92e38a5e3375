/*
 * Writes the HTML markup and client defaults for a page field, which takes one of three forms
 * depending on the page-holder field above it. Display type 0 makes it a tab page, any other
 * display type a stacked panel, and no page-holder parent a free-standing panel. emitOpenMarkup
 * picks the form and leaves elements open; emitCloseMarkup must then run against the same field
 * state so it closes the matching div and fieldset tags. emitTabMarkup separately writes the
 * clickable entry in a tab strip. Every property is read from, and some are written back to, the
 * PageField given to setGf, so later calls see the changed parent, sizes, rounding, borderless
 * flag and background colour. Colours pass through hex2Rgb into rgba() lists for the
 * gradient-style background rules.
 */
package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.TextDirStyleContext;
import com.prilevel.arsys.goat.field.FieldGraph.Node;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Keeps its own typed PageField reference beside the GoatField held by the base class; the
 * protected accessors at the end forward to it, so subclasses can read and change page properties
 * without casting.
 */
public class PageFieldEmitter extends GoatFieldEmitter {

    /**
     * Set only through setGf; every accessor below dereferences it through getPageField, so a null
     * value here makes any emit call fail with a NullPointerException.
     */
    private PageField pageField;
   
    /**
     * Passes both arguments to the base emitter; pageField is filled in only when setGf runs.
     */
    public PageFieldEmitter(GoatField gf, IEmitterFactory emitterFactory){
        super(gf, emitterFactory);
        
    }
   
    /**
     * Stores the field in the base class first and then casts it, so a GoatField that is not a
     * PageField raises ClassCastException after the base class already holds it.
     */
    @Override
    public void setGf (GoatField gf){
        super.setGf(gf);
        setPageField ( (PageField) gf);
    }

    private void setPageField (PageField pageField){
        this.pageField = pageField;
    }
    private PageField getPageField(){
        return pageField;
    }

    /**
     * Writes one entry of a tab strip as a dd element holding a left cap span, a middle span with
     * the clickable anchor and label, and a right cap span. tabIndex is this page's position among
     * its siblings, and node.mNext tells whether it is the last one; together they decide which
     * caps get the rounded class.
     */
    public void emitTabMarkup (int tabIndex, Node node, HTMLWriter hw) {

        assert (isMInView ());

        final TextDirStyleContext dirCtx = TextDirStyleContext.get();
        // In left-to-right layout the first tab (index 0) has a rounded left cap and the last tab
        // (no next sibling) a rounded right cap; right-to-left mirrors this. Example with three
        // tabs in LTR: tab 0 gets TabLeftRounded and TabRight, tab 1 gets TabLeft and TabRight,
        // tab 2 gets TabLeft and TabRightRounded. A lone tab is both first and last, so both of
        // its caps are rounded.
        boolean isRoundedLeft = dirCtx.isRTL() ?
            (node.mNext == null ? true : false) :
            (tabIndex == 0 ? true : false);

        boolean isRoundedRight = dirCtx.isRTL() ?
            (tabIndex == 0 ? true : false) :
            (node.mNext == null ? true : false);


        // Voice-accessibility users also get the alt text as artabalttext, but only when it has
        // non-whitespace content; every branch writes the same class and artabid, so the tab
        // carries the field ID of its page.
        if (FormContext.get ().IsVoiceAccessibleUser()) {
            if (getMAltText() != null && getMAltText().trim().length() > 0)
                hw.openTag ("dd").attr ("class", "OuterTab")
                  .attr ("artabid", getMFieldID())
                  .attr ("artabalttext", getMAltText()).endTag (false);
            else
                // No alt text specified
                hw.openTag ("dd").attr ("class", "OuterTab")
                  .attr ("artabid", getMFieldID())
                  .endTag (false);
        }
        else
            hw.openTag ("dd").attr ("class", "OuterTab").attr ("artabid", getMFieldID()).endTag (false);

        // The left cap, and the right cap after the anchor, each hold a single &nbsp; as their
        // content.
        hw.openTag ("span").attr ("class", (isRoundedLeft ? "TabLeftRounded" : "TabLeft")).endTag (false)
                .append ("&nbsp;").closeTag ("span");
        hw.openTag ("span").attr ("class", "Tab").endTag (false);
        // The anchor's href runs no script, and its class joins btn with the field's font value; a
        // non-empty colour becomes an inline color style.
        hw.openTag ("a").attr ("href", "javascript:").attr ("class", "btn " + getMFont());
        if(getMColour()!=null && getMColour().length()>0)
            hw.attr ("style", "color:"+ getMColour()+";");
        
        // With no braces, the nested if/else is a single statement under the outer if, so the
        // title is written only for voice-accessibility users. A null alt text falls back to the
        // {0} Tab pattern, while a non-null but blank alt text is used as is, unlike the trimmed
        // check above.
        if (FormContext.get ().IsVoiceAccessibleUser())
            if (getMAltText() != null)
                hw.attr ("title", getLocalizedDescriptionStringForWidget (getMAltText() + " Tab"));
            else
                hw.attr ("title", getLocalizedDescriptionStringForWidget ("{0} Tab"));

        hw.endTag (false);

        if ((getMLabel ( ) != null) && (getMLabel ( ).length ( ) > 0)) {
            // The "&&" pattern has no regex meta characters, so "A&&B" becomes "A&B". Spaces
            // become &nbsp; so the label does not wrap.
            String l = getMLabel ( ).replaceAll ("&&", "&");
            l = l.replaceAll (" ", "&nbsp;");
            hw.append (l);
        }
        else {
            // Empty label: pad the tab with six non-breaking spaces
            hw.append ("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        // Closes the anchor and the middle Tab span opened above, in reverse order of opening.
        hw.closeTag ("a").closeTag ("span");
        hw.openTag ("span").attr ("class", (isRoundedRight ? "TabRightRounded" : "TabRight")).endTag (false).append ("&nbsp;").closeTag ("span");
        hw.closeTag ("dd");

    }

    /**
     * Adds page-specific client defaults after the base class's own. v is always written from the
     * visible flag, while font, label and colour go out only in emit mode 0, where the field is
     * asserted to be in view. A null font is left out, a null label is sent as an empty string,
     * and an empty colour is left out.
     */
    @Override
    public void emitDefaults (Node n, JSWriter jw) {
        super.emitDefaults (n, jw);
        jw.property ("v", isMVisible ());

        int emitmode = n.getEmitMode ( );
        if (emitmode == 0) {
            assert (isMInView ());
            if (getMFont ( ) != null)
                jw.property ("f", getMFont ( ));
            jw.property ("l", ((getMLabel ( ) == null) ? "" : getMLabel ( )));
            if(getMColour()!=null && getMColour().length()>0)
                jw.property ("c", getMColour());
        }
    }

    /**
     * Normalises the PageField before markup is written and stores the results back into it, so
     * later emit calls read the adjusted values. The parent is set only when the parent node's
     * field has the page-holder data type; otherwise the parent the PageField already holds is
     * kept.
     */
    @Override
    public void initOpenProperties (Node node) {
        super.initOpenProperties (node);
        if ((node.mParent != null) && (node.mParent.mField != null) && DataType.PAGE_HOLDER.equals (node.mParent.mField.getMDataType ( ))) {
            setMParent ( (PageHolderField) node.mParent.mField);
        }

        // With a page-holder parent, display type 0 means tab pages, which become borderless when
        // they have both a border colour and border thickness. Any other display type is treated
        // as a stacked panel: its sizes are clamped and it is never borderless.
        if (getMParent ( ) != null) {
            // has parent (PageHolder)
            // either tab type
            if (getMParent ( ).getMDisplayType ( ) == 0) {
                if (getMBorderColor ( ) != null && isMBorderThickness())
                    setMborderless (true);

            }
            else {
                // Must be panel type
                
                
                if (getMMinSize ( ) < 25 && isMHeader ( )) {
                    // A page with a header has its minimum size raised to 25; without a header,
                    // the minimum may stay below 25.
                    setMMinSize (25);
                }

                // The clamps run in the order min, init, max, so each bound is raised to the one
                // before it. Example: header on, min 10, init 20, max 15 becomes min 25, then init
                // 25, then max 25. With min 10, init 40, max 100 and no header, nothing changes.
                if (getMInitSize ( ) < getMMinSize ( )) {
                    setMInitSize (getMMinSize ( ));
                }

                if (getMMaxSize ( ) < getMInitSize ( )) {
                    setMMaxSize (getMInitSize ( ));
                }
                setMborderless (false);

                // An image page is not drawn with rounded corners; this runs before the rounded
                // test below, so that test does not recompute the background of an image page.
                if (getMImage ( ) != null) {
                    setMRounded (false);
                }

            }

            // A rounded page, and any page whose opacity is set at all, has its background colour
            // replaced by getColor(node); both checks can run for the same page.
            if (isMRounded ( ))
                setMBackgroundColor(getColor(node));

            if(getMOpacity()!=null)
                setMBackgroundColor(getColor(node));

        } else {
            // panel has no parent
            if ( getMImage() != null )
                setMRounded(false);
            // Without a parent the conditions are narrower than above. Opacity triggers the
            // recomputation only when it differs from the exact string 1.0, and rounding only when
            // no image is present. Example: opacity 0.5 recomputes the colour, while 1.0 or null
            // leaves it unchanged.
            if ( getMOpacity() != null)
                if( !getMOpacity().equals("1.0"))
                    setMBackgroundColor(getColor(node));
            if ( getMOpacity() != null)
                if( !getMOpacity().equals("1.0"))
                    setMBackgroundColor(getColor(node));
            if (getMImage() == null)
                if (isMRounded())
                    setMBackgroundColor(getColor(node));

        }

    }

    /**
     * Chooses the layout from the parent page holder: display type 0 writes a tab page, any other
     * type a stack panel, and no page-holder parent a free-standing panel. Each branch leaves
     * elements open for emitCloseMarkup, which uses the same parent and display-type tests to
     * close them.
     */
    @Override
    public void emitOpenMarkup (Node node, HTMLWriter hw) {
        assert (isMInView ());

        // Same parent lookup as in initOpenProperties, so getMParent is set for the branch test
        // below even if that method was not called on this field first.
        if ((node.mParent != null) && (node.mParent.mField != null) && DataType.PAGE_HOLDER.equals (node.mParent.mField.getMDataType ( ))) {
            setMParent ( (PageHolderField) node.mParent.mField);
        }

        if (getMParent ( ) != null) {
            // either tab type
            if (getMParent ( ).getMDisplayType ( ) == 0) {
                emitTabPageMarkup (node, hw);
            }
            else {
                // Must be the stack type
                if (getMMinSize ( ) < 25 && isMHeader ( )) {
                    // Same minimum, initial and maximum clamps as in initOpenProperties; running
                    // them again leaves already clamped values unchanged, and emitStackPageMarkup
                    // then writes the final values as attributes.
                    setMMinSize (25);
                }

                if (getMInitSize ( ) < getMMinSize ( )) {
                    setMInitSize (getMMinSize ( ));
                }

                if (getMMaxSize ( ) < getMInitSize ( )) {
                    setMMaxSize (getMInitSize ( ));
                }
                emitStackPageMarkup (node, hw);
            }
        }else emitPanels(node,hw);
                    
    }

    /**
     * Opens a stack panel in this order: an outer StackPanel div with size, visibility and layout
     * attributes; an optional header written by the page holder's emitter; a fieldset with a
     * hidden legend; the PageBody div that carries colours, borders and radii; and, for fill style
     * 2, an extra flowP div. getMParent() is dereferenced with no null check, so this runs only in
     * the page-holder branch.
     */
    protected void emitStackPageMarkup (Node node, HTMLWriter hw) {

        TextDirStyleContext dirCtx = TextDirStyleContext.get ();       

        hw.openTag ("div").attr ("id", "WIN_0_" + getMFieldID ( )).attr ("arid", getMFieldID ( )).attr ("class", "StackPanel " + getSelectorClassNames()).attr (
                "artype", getMDataTypeString ( )).attr ("ardbn", getMDBName ( ));
        emitOpenMarkupForHelp (hw);
        hw.attr ("arfillstyle", getMFillStyle ( ));
        if (FormContext.get ().IsVoiceAccessibleUser() && getMAltText() != null && getMAltText ( ).trim ( ).length ( ) > 0)
            hw.attr ("aralttext", getMAltText ( ));
        hw.attr ("arvisibility", (isMVisible ( ) ? "visible" : "hidden"));
        // Sizes are written as decimal strings, for example arinitsize="200" for an initial size
        // of 200.
        hw.attr ("arinitsize", "" + getMInitSize ( )).attr ("arminsize", "" + getMMinSize ( )).attr ("armaxsize", "" + getMMaxSize ( ));
        hw.attr ("arslackorder", "" + getMSlackOrder ( ));
        hw.attr ("arwhitespace",(isMHdWhitespace ( ) ? "1" : "0"));
        hw.attr ("arvspace", getMVerSpace ( ));
        // The stack view type selects extra markup below. fixed adds arstate, resizable sets a
        // pixel size on the main axis, a horizontal accordion floats the panel, and any other
        // non-null value gets an auto size. A null type gets none of these.
        String stckType = getMParent ( ).getStackViewType ( );

        // getPanelAttributes writes arbcolor only for pages that are not borderless, so clearing
        // the flag here keeps it for every stack page. The image rule must also run before
        // getPanelAttributes reads isMRounded.
        setMborderless (false);

        if (getMImage ( ) != null) {
            setMRounded (false);
        }
        if (stckType != null && stckType.equals ("fixed"))
            hw.attr ("arstate", "" + getMState ( ));

        StringBuilder cssstyle = new StringBuilder ( );

        // Position depends on text direction. LTR always gets position:relative. In RTL the last
        // panel gets only position:static, and any earlier one gets both declarations, where the
        // later position:static takes effect.
        if (!dirCtx.isRTL() || node.mNext != null) {
            cssstyle.append ("position:relative;");
        }

        if (dirCtx.isRTL()) {
        	cssstyle.append ("position:static;");

        }

        // A z-order of -1 leaves out z-index; any other value, such as 3, adds z-index:3;.
        if (getMZOrder ( ) != -1)
            cssstyle.append ("z-index:" + getMZOrder ( ) + ";");

        // Orientation 0 sizes by width, otherwise by height
        if (stckType != null && stckType.equals ("resizable"))
            cssstyle.append ( (getMParent ( ).getOrientation ( ) == 0 ? "width:" : "height:") + getMInitSize ( ) + "px;");
        else if (stckType != null) {
            // Resizable views are sized from the initial size, e.g. 200 in orientation 0 gives
            // width:200px;. A horizontal accordion floats toward dirCtx.lleft and collapses to
            // width:0px when not visible, which pairs with the display:none exception below. Other
            // view types get an auto size on the main axis.
            if (stckType.equals ("accordion") && getMParent ( ).getOrientation ( ) == 0) {
                cssstyle.append ("float:" + dirCtx.lleft + ";width:");
                if (!isMVisible ( )) {
                    cssstyle.append ("0px;");
                }else{
                    cssstyle.append("auto;");
                }
            } else
                cssstyle.append (getMParent ( ).getOrientation ( ) == 0 ? "width:auto;float:" + dirCtx.lleft + ";" : "height:auto;");
        }

        // The cross axis fills the parent. Horizontal panels get height:100%, or height:auto for
        // fill style 3; vertical panels get width:100%.
        cssstyle.append (getMParent ( ).getOrientation ( )
                         == 0 ? (getMFillStyle()==3 ? "height:auto;" : "height:100%;") : "width:100%;");
        if (!isMVisible ( )&&!(stckType!=null && stckType.equals ("accordion") && getMParent ( ).getOrientation ( ) == 0)) // inactive accordion panels stay displayed
            cssstyle.append ("display:none;");

        // endTag() finishes the StackPanel div's opening tag; the div itself stays open until
        // emitCloseMarkup.
        hw.attr ("style", cssstyle.toString ( ));
        hw.endTag ( );

        // The header is written before the body, except for horizontal stacks in RTL, where
        // emitCloseMarkup writes it after the closing fieldset instead.
        if ( isMHeader() && ((getMParent ( ).getMOrientation ( )==1 ) || !dirCtx.isRTL())){

            PageHolderField pageholderField = getMParent ();
            // The factory's emitter for the holder is cast, so it has to be a
            // PageHolderFieldEmitter or a ClassCastException follows.
            PageHolderFieldEmitter pageholderFieldEmitter = (PageHolderFieldEmitter) getEmitterFactory().getEmitter(pageholderField );
            pageholderFieldEmitter.emitPageHeaderMarkup( node, hw , getMLabel() , getMHeaderColor(), getMFont (), getMColour(),
                                                                 getMHdrGradientColor(), getMHdrGradientType() );
        }

        // The fieldset class encodes orientation, e.g. PageBodyHorizontal for orientation 0; fill
        // style 2 combined with header whitespace forces height:auto.
        hw.openTag ("fieldset").attr( "class", "PageBody" + (getMParent ( ).getMOrientation ( ) == 0 ? "Horizontal" : "Vertical") );
        if ( (getMFillStyle( ) == 2 ) && isMHdWhitespace ( ) ){
            hw.attr( "style", "height:auto;" );
        }
        // getPanelAttributes may replace the stored background colour with getColor(node), so the
        // PageBody style built below reads the updated value.
        getPanelAttributes(node, hw);
        hw.endTag();

        // The legend is hidden by its class. Its text is the alt text for voice-accessibility
        // users when that is non-blank, and the label otherwise.
        hw.openTag( "legend" ).attr( "class" , "hidden acc" ).endTag( false );
        if (FormContext.get().IsVoiceAccessibleUser()) {
            if ( getMAltText() != null && getMAltText().trim().length() > 0 ) {
                hw.cdata( getMAltText() );
            } else {
                // No alt text specified
                hw.cdata( getMLabel() );
            }
        } else {
            hw.cdata( getMLabel() );
        }
        hw.closeTag( "legend" );

        // The inner PageBody div carries the visual styling, with class PageBody pbChrome, plus
        // pgFl for fill style 2.
        hw.openTag("div").attr("class", "PageBody" + (getMFillStyle () == 2 ? " pgFl pbChrome" : " pbChrome"));
        StringBuilder css = new StringBuilder();
        // Corner order depends on orientation: horizontal writes TL, BL, BR, TR, and vertical
        // writes TL, TR, BR, BL, each repeated for the standard, Mozilla and WebKit properties.
        // Example, vertical with TL 4, TR 4, BR 0, BL 0: border-radius: 4px 4px 0px 0px ;.
        if(getMParent ( ).getMOrientation() == 0) {
            css.append("border-radius: " + getMRadiusTL() + "px "  +  getMRadiusBL() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusTR() + "px ;");
            css.append("-moz-border-radius: " + getMRadiusTL() + "px "  +  getMRadiusBL() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusTR() + "px ;");
            css.append("-webkit-border-radius: " + getMRadiusTL() + "px "  +  getMRadiusBL() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusTR() + "px ;");
        } else {
            css.append("border-radius: " + getMRadiusTL() + "px "  +  getMRadiusTR() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusBL() + "px ;");
            css.append("-moz-border-radius: " + getMRadiusTL() + "px "  +  getMRadiusTR() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusBL() + "px ;");
            css.append("-webkit-border-radius: " + getMRadiusTL() + "px "  +  getMRadiusTR() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusBL() + "px ;");
        }
        // With a gradient effect, the three background rules take their stops from getPointMoz,
        // getPointSafari and getPointIE. Without one, each rule repeats the same rgba colour at
        // both ends, giving a single colour at the page's opacity.
        if(getGradientEffect ( node ) != null) {
            css.append(" background: -moz-linear-gradient(" + getPointMoz() + ") ;");
            css.append("background: -webkit-gradient(linear," + getPointSafari() + ");");
            css.append("background: linear-gradient(" + getPointIE() + ");");
        } else {
            css.append("background: -moz-linear-gradient(top, " + "rgba(" + hex2Rgb(getMBackgroundColor() )  + "), "  + "rgba(" + hex2Rgb(getMBackgroundColor() )  + "));");
            css.append("background: -webkit-gradient(linear, center center, center center, from(rgba("+ hex2Rgb(getMBackgroundColor()) + ")),to(rgba("+hex2Rgb(getMBackgroundColor()) + ")));");
            css.append("background: linear-gradient(rgba(" +  hex2Rgb(getMBackgroundColor()) + "), " + "rgba("+ hex2Rgb(getMBackgroundColor()) + "));");
        }
        // A plain background colour is added only when there is no active gradient, the page is
        // not rounded and opacity is exactly 1.0. equals is called on getMOpacity() directly, so
        // this path expects the opacity to be set.
        if( ( getMGradientColor()==null || getMGradientType()==0 ) && !isMRounded() && getMOpacity().equals("1.0") ) {
            String color = getBackgroundColor(node);
            if(color != null) {
                css.append( color );
            }
        }
        // Explicit per-side borders are drawn only for square pages that have both a border colour
        // and border thickness.
        if( !isMRounded() && getMBorderColor() != null && isMBorderThickness() ) {
            String cssBorders = getPanelBorders();
            if ( cssBorders != null ) {
                css.append( cssBorders );
            }
        }
        // Only fill style 2 adds the image as a CSS background here; any image is also passed to
        // generateBackgroundImage once the div tag is finished.
        StringBuilder bckgrdImage = new StringBuilder();
        if (getMImage() != null && getMFillStyle() == 2)
            bckgrdImage = getMImage().getBckgrdImageStr(getMAlign(),getMJustify(),true);
        css.append(bckgrdImage.toString());

        // Fill style 3 in horizontal orientation, and fill style 2 with header whitespace, are
        // made positioned; fill style 2 always gets its margins as padding.
        if ((getMFillStyle() == 3))
            if (getMParent().getMOrientation() == 0)
                css.append("position:relative;");
        if ((getMFillStyle() == 2) && isMHdWhitespace ( ))
                css.append("position:relative;height:auto;");

        if ((getMFillStyle() == 2)  ) {
            String cssMargins = getPanelMarginsForFlow();

            if ( cssMargins != null ) {
                css.append( cssMargins );
            }
        }

        if(css.length()>0 )
            hw.attr("style",css.toString());
        hw.endTag();

        if(getMImage() != null) {
            generateBackgroundImage(hw);
        }
        // For fill style 2 an extra div wraps the page content. It is relative and full width in
        // vertical orientation, and absolute with auto width in horizontal orientation. It is left
        // open, and emitCloseMarkup closes it first.
        if(getMFillStyle() == 2 ) {
            if(dirCtx.isRTL()) {
        	hw.openTag("div"); // RTL layout omits the flowP class
            } else
        	hw.openTag("div").attr("class", "flowP");
            if(getMParent ( ).getMOrientation() == 1)
                hw.attr("style","position:relative;height:auto;width:100%;").endTag(false);
            else
                hw.attr("style","position:absolute;height:auto;width:auto;").endTag(false);
        }

    }
    /**
     * Builds the WebKit gradient arguments for stack and tab pages. Returns an empty string unless
     * background colour, gradient colour and a positive gradient type are all set and the parent
     * orientation is 0 or 1. Type 1 runs top to bottom and type 2 left to right; type 3 runs top
     * to bottom with the gradient colour at 50% between two background stops, and higher types do
     * the same left to right. Example: background #FF0000, gradient #0000FF, type 1, no opacity
     * gives center top, center bottom,from(rgba(255,0,0)),to(rgba(0,0,255)).
     */
    private String getPointSafari() {
        String point = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 && getMParent().getOrientation() == 0) {
            if ( getMGradientType( )  == 1)
                point = "center top, center bottom,from(rgba(" + hex2Rgb(getMBackgroundColor())+")),to(rgba("+ hex2Rgb (getMGradientColor())+"))" ;
            else if (getMGradientType( )  == 2)
                point = "left center, right center,from(rgba(" + hex2Rgb(getMBackgroundColor())+")),to(rgba("+ hex2Rgb (getMGradientColor())+"))" ;
            else if (getMGradientType( )  == 3)
                point = "center top, center bottom, from(rgba(" + hex2Rgb (getMBackgroundColor()) + ")),  color-stop(50%, rgba(" + hex2Rgb(getMGradientColor()) + ")), to(rgba(" + hex2Rgb (getMBackgroundColor()) + "))" ;
            else
                point = "left center, right center, from(rgba(" + hex2Rgb (getMBackgroundColor()) +")),  color-stop(50%, rgba(" + hex2Rgb(getMGradientColor()) + ")), to(rgba(" + hex2Rgb (getMBackgroundColor()) + "))" ;
        } else if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 && getMParent().getOrientation() == 1) {

            if ( getMGradientType( )  == 1)
                point = "center top, center bottom, from("+ "rgba("+hex2Rgb(getMBackgroundColor())+")),"+"to(rgba(" + hex2Rgb (getMGradientColor())+"))" ;
            else if (getMGradientType( )  == 2)
                point = "left center, right center, from(rgba(" + hex2Rgb (getMBackgroundColor())+")),"+ "to(rgba(" + hex2Rgb (getMGradientColor()) + "))" ;
            else if (getMGradientType( )  == 3)
                point = "center top, center bottom, from(rgba(" + hex2Rgb(getMBackgroundColor())+")),  " + "color-stop(50%, rgba(" + hex2Rgb (getMGradientColor()) + ")), "+ "to(rgba(" + hex2Rgb (getMBackgroundColor())+"))" ;
            else
                point = "left center, right center, from(rgba("+ hex2Rgb(getMBackgroundColor() ) + ")),  color-stop(50%, rgba(" + hex2Rgb(getMGradientColor()) + ")), to(rgba(" + hex2Rgb(getMBackgroundColor()) +"))" ;
        }
        return point;
    }

    /**
     * Mozilla form of the same gradient. For types 1 and 2, the direction keyword comes first and
     * the gradient colour is the first stop, followed by the background. Types 3 and above start
     * from the background, put the gradient colour at 50% and end on the background again.
     * Example: type 2 with the colours above gives right, rgba(0,0,255),rgba(255,0,0).
     * getMParent() must be non-null whenever the colour checks pass.
     */
    private String getPointMoz() {
        String point  = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 && getMParent().getOrientation() == 0) {
            if ( getMGradientType( )  == 1)
                point = "bottom, rgba(" + hex2Rgb(getMGradientColor()) + "),rgba("+ hex2Rgb (getMBackgroundColor()) + ")" ;
            else if (getMGradientType( )  == 2)
                point = "right, rgba(" + hex2Rgb(getMGradientColor()) + "),rgba("+ hex2Rgb (getMBackgroundColor())+ ")" ;
            else if (getMGradientType()  == 3)
                point = "top, rgba(" + hex2Rgb(getMBackgroundColor())+ "),rgba(" + hex2Rgb (getMGradientColor()) + ") 50%,"+ " rgba(" + hex2Rgb(getMBackgroundColor())+ ")" ;
            else
                point = "left, rgba(" + hex2Rgb (getMBackgroundColor()) + "),rgba(" + hex2Rgb (getMGradientColor()) + ") 50%,"+ " rgba(" + hex2Rgb( getMBackgroundColor ())+ ")" ;
        } else if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 &&getMParent().getOrientation() == 1) {
            if ( getMGradientType( )  == 1)
                point = "bottom, rgba(" + hex2Rgb (getMGradientColor()) + "),rgba(" + hex2Rgb (getMBackgroundColor()) +")" ;
            else if (getMGradientType( )  == 2)
                point = "right, rgba(" + hex2Rgb(getMGradientColor()) + "),rgba(" + hex2Rgb (getMBackgroundColor())+")" ;
            else if (getMGradientType()  == 3)
                point = "top, rgba(" + hex2Rgb(getMBackgroundColor()) +"),rgba(" + hex2Rgb (getMGradientColor())+ ") 50%,"+ " rgba(" + hex2Rgb (getMBackgroundColor()) + ")" ;
            else
                point = "left, rgba(" + hex2Rgb(getMBackgroundColor()) + "),rgba(" + hex2Rgb(getMGradientColor()) + ") 50%,"+ " rgba(" + hex2Rgb(getMBackgroundColor()) + ")" ;
        }
        return point;
    }

    /**
     * Standard linear-gradient form with to-direction keywords. Types 1 (to top) and 2 (to left)
     * list the gradient colour first; type 3 (to bottom) and higher types (to left) put the
     * gradient colour at 50%. Empty under the same conditions as getPointSafari.
     */
    private String getPointIE() {
        String point = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 && getMParent().getOrientation() == 0) {
            if ( getMGradientType( )  == 1)
                point = "to top, rgba(" + hex2Rgb(getMGradientColor())+ "),rgba("+ hex2Rgb(getMBackgroundColor())+ ")" ;
            else if (getMGradientType( )  == 2)
                point = "to left, rgba(" + hex2Rgb(getMGradientColor())+ "),rgba(" +hex2Rgb(getMBackgroundColor())+")" ;
            else if (getMGradientType()  == 3)
                point = "to bottom, rgba(" + hex2Rgb(getMBackgroundColor()) +"),rgba(" +hex2Rgb(getMGradientColor()) + ") 50%,"+ " rgba(" + hex2Rgb(getMBackgroundColor())+ ")" ;
            else
                point = "to left, rgba(" + hex2Rgb (getMBackgroundColor()) + "),rgba(" + hex2Rgb (getMGradientColor()) + ") 50%,"+ " rgba(" + hex2Rgb(getMBackgroundColor()) +  ")" ;
        } else if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0 && getMParent().getOrientation() == 1) {
            if ( getMGradientType( )  == 1)
                point = "to top, rgba("+hex2Rgb(getMGradientColor())+"),rgba("+hex2Rgb(getMBackgroundColor()) + ")" ;
            else if (getMGradientType( )  == 2)
                point = "to left, rgba(" + hex2Rgb(getMGradientColor())+ "),rgba(" +hex2Rgb(getMBackgroundColor()) + ")" ;
            else if (getMGradientType()  == 3)
                point = "to bottom, rgba(" + hex2Rgb(getMBackgroundColor())+ "),rgba("+ hex2Rgb(getMGradientColor()) + ") 50%,"+ " rgba("+ hex2Rgb(getMBackgroundColor()) +")" ;
            else
                point = "to left, rgba("+hex2Rgb(getMBackgroundColor())+ "),rgba("+hex2Rgb(getMGradientColor()) +") 50%, rgba("+hex2Rgb(getMBackgroundColor()) + ")" ;
        }
        return point;
    }

    /**
     * Parent-free variants used by emitPanels. They apply the same colour and type checks as
     * getPointSafari but no orientation test, so they work when getMParent() is null; for types 1
     * and 2 the stops match getPointSafari.
     */
    private String getRegPointSafari() {
        String point = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0) {
            if ( getMGradientType( )  == 1)
                point = "center top, center bottom, from(rgba("+ hex2Rgb(getMBackgroundColor())+ ")),to(rgba("+ hex2Rgb(getMGradientColor())+ "))" ;
            else if (getMGradientType( )  == 2)
                point = "left center, right center, from(rgba(" + hex2Rgb (getMBackgroundColor())+"))," + "to(rgba(" + hex2Rgb (getMGradientColor())+ "))" ;
            else if (getMGradientType()  == 3)
                point = "center top, center bottom, from(rgba(" + hex2Rgb (getMBackgroundColor())+ ")),  " + "color-stop(50%, rgba(" + hex2Rgb(getMGradientColor()) + ")), "+ "to(rgba(" + hex2Rgb (getMBackgroundColor())+ "))" ;
            else
                point = "left center, right center, from(rgba(" + hex2Rgb (getMBackgroundColor())+ "))," + "  color-stop(50%, rgba(" + hex2Rgb (getMGradientColor())+ "))," + " to(rgba(" + hex2Rgb(getMBackgroundColor())+ "))" ;
        }
        return point;
    }

    /**
     * Mozilla counterpart of getRegPointSafari; apart from spacing, its stops match getPointMoz.
     */
    private String getRegPointMoz() {
        String point  = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0) {
            if ( getMGradientType( )  == 1)
                point = "bottom, rgba("+ hex2Rgb(getMGradientColor())+ "), rgba("+hex2Rgb(getMBackgroundColor())+ ")" ;
            else if (getMGradientType( )  == 2)
                point = "right ,rgba("+ hex2Rgb(getMGradientColor()) + "), rgba("+hex2Rgb(getMBackgroundColor())+")" ;
            else if (getMGradientType()  == 3)
                point = "top, rgba("+ hex2Rgb(getMBackgroundColor())+ "), rgba("+ hex2Rgb(getMGradientColor())+ ") 50%,"+ " rgba("+hex2Rgb (getMBackgroundColor())+")" ;
            else
                point = "left, rgba("+ hex2Rgb(getMBackgroundColor())+ "), rgba("+ hex2Rgb(getMGradientColor())+ ") 50%,"+ " rgba("+hex2Rgb (getMBackgroundColor())+")" ;
        }
        return point;
    }
    /**
     * Standard-syntax counterpart for emitPanels. Unlike getPointIE, types 3 and higher list three
     * colours with no 50% position, so CSS spaces the middle stop evenly at the midpoint.
     */
    private String getRegPointIE() {
        String point = "";
        if (getMBackgroundColor ( ) != null && getMGradientColor() != null && getMGradientType() > 0) {
            if ( getMGradientType( )  == 1)
                point = "to top, rgba("+ hex2Rgb(getMGradientColor()) + "), rgba(" + hex2Rgb (getMBackgroundColor())+ ")" ;
            else if (getMGradientType( )  == 2)
                point = "to left ,rgba("+ hex2Rgb(getMGradientColor()) + "), rgba("+ hex2Rgb (getMBackgroundColor())+")" ;
            else if (getMGradientType()  == 3)
                point = "to bottom, rgba("+ hex2Rgb(getMBackgroundColor())+ "), rgba("+hex2Rgb(getMGradientColor())+ "), rgba("+hex2Rgb(getMBackgroundColor())+")" ;
            else
                point = "to left, rgba("+hex2Rgb (getMBackgroundColor())+ "), rgba("+hex2Rgb (getMGradientColor())+ "), rgba("+hex2Rgb (getMBackgroundColor())+")";
        }
        return point;
    }

    /**
     * Turns a #RRGGBB colour into the comma list used inside rgba(), appending the field's opacity
     * when one is set. Example: #1A2B3C gives 26,43,60, or 26,43,60,0.5 with opacity 0.5. Null, a
     * value with no #, or one shorter than seven characters gives an empty string; characters
     * after the seventh are ignored.
     */
    public String hex2Rgb(String colorStr) {
        String rgb = "";
        if (colorStr != null) {
            if (colorStr.indexOf('#') != -1) {
                if (colorStr.length() >= 7) {
                    // The three pairs are read from fixed positions 1 to 6, so the # is expected
                    // first; non-hex characters there make Integer.valueOf throw
                    // NumberFormatException.
                    Integer r = Integer.valueOf(colorStr.substring(1, 3), 16);
                    Integer g = Integer.valueOf(colorStr.substring(3, 5), 16);
                    Integer b = Integer.valueOf(colorStr.substring(5, 7), 16);
                    rgb = r + "," + g + "," + b;
                    if(getMOpacity() != null) {
                        rgb = rgb + "," + getMOpacity();
                    }

                }

            }

        }
        return rgb;
    }

   
      /**
       * Opens a tab page as a fieldset placed by its sibling index and as wide as the parent
       * holder, followed by a hidden legend and a PageBody div that holds only the optional
       * background image. Every tab page starts hidden at z-index 4, and only the fieldset stays
       * open for emitCloseMarkup.
       */
      protected  void emitTabPageMarkup (Node node, HTMLWriter hw) {
        hw.openTag ("fieldset").attr ("id", "WIN_0_" + getMFieldID ( )).attr ("arid", getMFieldID ( )).attr ("class", "TabChild " + getSelectorClassNames ( )+ (getMFillStyle()==2?" flowP tflw ":""))
                .attr ("artype", getMDataTypeString ( )).attr ("ardbn", getMDBName ( ));
        emitOpenMarkupForHelp (hw);
        hw.attr ("arvisibility", (isMVisible ( ) ? "visible" : "hidden"));       
        hw.attr ("arfillstyle", getMFillStyle ( ));
        hw.attr ("arvspace", getMVerSpace ( ));

        // Width comes from the parent page holder's box, so every tab page is as wide as its
        // holder.
        int parentw = getMParent ( ).getMARBox ( ).toBox ( ).mW;


        // each preceding sibling tab shifts this one 2000px to the left offset
        int left = 0;
        final int index = 4;
          Node pn=node.mParent;
        // The loop starts at the parent's first child and counts the siblings before this node, so
        // node must be one of node.mParent's children. Example: the third tab passes two siblings
        // and gets left:4000px.
        for ( pn=pn.mChild; pn!= node; pn=pn.mNext) {
            left += 2000;
        }

        if (getMImage ( ) != null) {
            setMRounded (false);
        }
         
        StringBuilder cssStyle = new StringBuilder ( );
        cssStyle.append ("top:0px;left:").append (left).append ("px;width:").append (parentw).append ("px;");
        // Each tab page starts hidden at z-index 4; a tabless, borderless holder also sets
        // border:0px.
        cssStyle.append (";visibility:hidden;z-index:").append (index).append(getMParent ( ).isMTablessBorderless()?";border:0px;":";");

        // The plain background colour is used only when there is no active gradient, no rounding,
        // opacity exactly 1.0 and a non-null colour; the empty branch covers every other case.
        String color = getBackgroundColor(node);
       
        if (isMRounded ( )) {
            cssStyle.append ("border-width:0px;");
        }

        // Runs before getPanelAttributes, which leaves out arbcolor for a borderless page.
        if (getMBorderColor ( ) != null && isMBorderThickness())
            setMborderless (true);

        if((getMGradientColor() != null && getMGradientType()!= 0) || isMRounded() || !getMOpacity().equals("1.0") || color==null){// check its counterpart before modify

        }else
            cssStyle.append(color);
        // css3 styles to make shapes
        cssStyle.append("border-radius: " + getMRadiusTL() + "px "  +  getMRadiusTR() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusBL() + "px ;");
        // Unlike the stack body, tab pages use the TL, TR, BR, BL order whatever the orientation.
        cssStyle.append("-moz-border-radius: " + getMRadiusTL() + "px " + getMRadiusTR() + "px " + getMRadiusBR() + "px " + getMRadiusBL() + "px ;");
        cssStyle.append("-webkit-border-radius: " + getMRadiusTL() + "px " + getMRadiusTR() + "px " + getMRadiusBR() + "px " + getMRadiusBL() + "px ;");
        // The gradient uses the orientation-checked helpers, which read getMParent(); in this
        // branch a tab page always has one.
        if(getGradientEffect ( node ) != null) {
            cssStyle.append(" background: -moz-linear-gradient(" + getPointMoz() + ") ;");
            cssStyle.append("background: -webkit-gradient(linear," + getPointSafari() + ");");
            cssStyle.append("background: linear-gradient(" + getPointIE() + ");");
        } else {
            cssStyle.append("background: -moz-linear-gradient(top, " + "rgba(" + hex2Rgb(getMBackgroundColor() )  + "), "  + "rgba(" + hex2Rgb(getMBackgroundColor() )  + "));");
            cssStyle.append("background: -webkit-gradient(linear, center center, center center, from(rgba("+ hex2Rgb(getMBackgroundColor()) + ")),to(rgba("+hex2Rgb(getMBackgroundColor()) + ")));");
            cssStyle.append("background: linear-gradient(rgba(" +  hex2Rgb(getMBackgroundColor()) + "), " + "rgba("+ hex2Rgb(getMBackgroundColor()) + "));");
        }

        hw.attr("style" , cssStyle.toString ( ) );

      
        // Runs after the style attribute is written, so any background colour it recomputes
        // affects only the attributes it writes, not this style.
        getPanelAttributes(node, hw);
        hw.endTag ( );

        // Same legend text rule as the stack page, with class hidden tbl.
        hw.openTag( "legend" ).attr( "class" , "hidden tbl " ).endTag( false );
        if (FormContext.get().IsVoiceAccessibleUser()) {
            if ( getMAltText() != null && getMAltText().trim().length() > 0 ) {
              hw.cdata( getMAltText() );
            } else {
              // No alt text specified
              hw.cdata( getMLabel() );
            }
          } else {
              hw.cdata( getMLabel() );
          }
        hw.closeTag( "legend" );

        // wrap content of tab with div
        hw.openTag ("div").attr ("class", "PageBody").attr("style","z-index:"+index );
        // The PageBody div is closed here, holding at most the background image; only the fieldset
        // is left open for emitCloseMarkup.
        hw.endTag ( false );
        if(getMImage() != null) {
            generateBackgroundImage(hw);
        }
        hw.closeTag("div");
    }

    /**
     * Writes a free-standing panel as an outer div carrying position, colour, border and rounding
     * attributes, then opens a fieldset with a hidden legend. Both stay open: emitCloseMarkup
     * closes the fieldset and, since there is no parent, the div. Gradients come from the getReg
     * helpers because getMParent() may be null here.
     */
    protected void emitPanels (Node node, HTMLWriter hw) {
        hw.openTag ("div").attr ("id", "WIN_0_" + getMFieldID ( )).attr ("arid", getMFieldID ( ))
                .attr ("artype", getMDataTypeString ( )).attr ("ardbn", getMDBName ( ));
        emitOpenMarkupForHelp (hw);
        // set-up the class for the panels
        StringBuffer cName = new StringBuffer();
        // Example: alignment 1, fill style 2, parent fill style 2 and float 0 give Panel plus the
        // selector classes, rl, fl and FillWidth.
        cName.append("Panel " + getSelectorClassNames ( ));
        if(getMAlignment()==1)
            cName.append(" rl");

        if(getMFillStyle()==2)
            cName.append(" fl ");

        String flowWidth = ( (getParentFillStyle(node) == 2) && (getMFloat( ) == 0) ? " FillWidth " : "");
        cName.append(flowWidth);
        hw.attr ("arfillstyle", getMFillStyle ( ));
        hw.attr ("arvspace", getMVerSpace ( ));
        if ( isMDropShadow( ))
            hw.attr("arshadow" , "1");
        if(getMFloat() > 0)
            hw.attr("arfloattype", getMFloat());

        // Both helpers get the writer while the div tag is open; their returned CSS fragments,
        // when non-null, are appended to the style below.
        String fillStyle = emitFillAttsInMarkup (node, hw);
        String flowStyle = emitFlowAttsInMarkup (node, hw);
        // Runs before every isMRounded check below, so an image panel is treated as square
        // throughout.
        if (getMImage ( ) != null) {
            setMRounded (false);
        }
        StringBuilder cssstyle = new StringBuilder ( );
        // CSS from the field's box supplies position and size for the given alignment.
        cssstyle.append (getMARBox ( ).toBox ( ).toCSS (getMAlignment ( )));
        if (getMZOrder ( ) != -1)
            cssstyle.append ("z-index:").append (getMZOrder ( )).append (";");

        // Square panels with border thickness get per-side borders from getPanelBorders. The else
        // is reached only when the panel is rounded or has no thickness, so the inner test holds
        // there and border-width is set to 0.
        if ( !isMRounded() && isMBorderThickness() ){
            String cssBorders = getPanelBorders();
            if ( cssBorders != null )
                cssstyle.append( cssBorders );
        }else {
            if( isMRounded() || !getMOpacity().equals("1.0") || !isMBorderThickness() )
                cssstyle.append ("border-width:0px;");
                           
        }
 
        if (!isMVisible ( ))
            cssstyle.append ("visibility:hidden;");
        if (fillStyle != null)
            cssstyle.append (fillStyle);

        if (flowStyle != null)
            cssstyle.append (flowStyle);

       
        //css3 styles to make shapes
        cssstyle.append("border-radius: " + getMRadiusTL() + "px "  +  getMRadiusTR() + "px "  +  getMRadiusBR() + "px "  +  getMRadiusBL() + "px ;");
        cssstyle.append("-moz-border-radius: " + getMRadiusTL() + "px " + getMRadiusTR() + "px " +getMRadiusBR() + "px " + getMRadiusBL() + "px ;");
        cssstyle.append("-webkit-border-radius: " + getMRadiusTL() + "px " + getMRadiusTR() + "px " + getMRadiusBR() + "px " + getMRadiusBL() + "px ;");
        // Same background rules as the stack body, plus an -ms- prefixed rule, built with the
        // parent-free helpers. In the flat case the Mozilla rule also adds repeat scroll 0 0
        // transparent.
        if(getGradientEffect ( node ) != null) {
            cssstyle.append(" background: -moz-linear-gradient(" +getRegPointMoz()+ ") ;");
            cssstyle.append("background: -webkit-gradient(linear," + getRegPointSafari() + ") ;");
            cssstyle.append("background: -ms-linear-gradient(" + getRegPointIE() + ") ;");
            cssstyle.append("background: linear-gradient("+getRegPointIE()+");");
        } else {
            cssstyle.append("  background: -moz-linear-gradient(top, " + "rgba(" + hex2Rgb(getMBackgroundColor() )  + "), " + "rgba("+ hex2Rgb(getMBackgroundColor() )  + ")) repeat scroll 0 0 transparent;");
            cssstyle.append("  background: -webkit-gradient(linear, center center, center center, from(rgba("+ hex2Rgb(getMBackgroundColor()) + ")),to(rgba("+hex2Rgb(getMBackgroundColor()) + ")));");
            cssstyle.append("  background: -ms-linear-gradient(top, " + "rgba("+hex2Rgb(getMBackgroundColor()) + "), " + "rgba("+ hex2Rgb(getMBackgroundColor())+ "));");
            cssstyle.append("background: linear-gradient(rgba("+hex2Rgb(getMBackgroundColor()) + "), " + "rgba("+ hex2Rgb(getMBackgroundColor())+ "));");
        }
       
        // Same plain-colour rule as tab pages, without the gradient condition.
        String color = getBackgroundColor(node);
        if(isMRounded() || !getMOpacity().equals("1.0") || color==null){// check its counterpart before modify

        }else {
            cssstyle.append(color);
        }

        // Colour attributes drop the first character, the # of a #RRGGBB value, e.g. #336699
        // becomes 336699.
        if(getMBackgroundColor()!=null)
            hw.attr("arcolor",getMBackgroundColor().substring(1));

        hw.attr ("arbcolor", getMBorderColor());

        StringBuilder bckgrdImage = new StringBuilder();
        if (getMImage() != null && getMFillStyle() == 2)
            bckgrdImage = getMImage().getBckgrdImageStr(getMAlign(),getMJustify(),true);
        // For fill style 2, the image's CSS background string follows the box styles in the same
        // style attribute.
        hw.attr ("style", cssstyle.toString () + bckgrdImage.toString());
        hw.attr ("class", cName.toString ());
        // With a gradient, the effect string is sent as argcolor, and arbcolor falls back to the
        // background colour when there is no border thickness.
        if(getMGradientColor() != null && getMGradientType()> 0) {
            String gradient = getGradientEffect(node);
            hw.attr("argcolor",gradient);
            hw.attr("arbcolor", !isMBorderThickness()? getMBackgroundColor() : getMBorderColor());
        }
        // Rounded panels send their four border widths in arbwidth in the order top, right,
        // bottom, left; square panels send 0 there and put the widths in arbw. Example: widths 1,
        // 2, 3, 4 give arbwidth="1,2,3,4", or arbwidth="0" plus arbw="1,2,3,4".
        if(isMRounded()) // Can't be imaged panel at this moment
            hw.attr ("arbwidth", getMBorderTT()+","+getMBorderTR()+","+getMBorderTB()+","+getMBorderTL());
        else{
            hw.attr("arbwidth","0");
            hw.attr ("arbw", getMBorderTT()+","+getMBorderTR()+","+getMBorderTB()+","+getMBorderTL());
        }

        // A translucent panel recomputes its background with getColor, then writes opacity, border
        // colour and colour again from that value. substring(1) is applied to the recomputed
        // colour, so it must be at least one character long.
        if(getMOpacity()!=null)
            if(!getMOpacity().equals("1.0")){
                setMBackgroundColor(getColor(node));
                hw.attr("aropacity", getMOpacity());
                hw.attr("arbcolor", !isMBorderThickness()? getMBackgroundColor():getMBorderColor());
                hw.attr("arcolor" ,getMBackgroundColor().substring(1));
            }

        // Margin width is left plus right, e.g. 10 and 10 give armargin="20"; a total of zero is
        // not written.
        if ( getMFillStyle() == 2){
            int marginWid = getPanelMarginWidthForFlow();

            if ( marginWid > 0 )
                hw.attr( "armargin" , marginWid );
        }

        // An image panel finishes the div tag before the image is emitted inside it, and never
        // gets rounding attributes.
        if (getMImage() != null) {
            hw.endTag();
            generateBackgroundImage(hw);
        } else {
            // Rounded panels pass their colour and radius as attributes: the recomputed
            // background, or the gradient effect when one is set, goes into arcolor. In RTL the
            // radius list swaps left and right, e.g. TL 1, TR 2, BL 3, BR 4 give 1,2,3,4 in LTR
            // and 2,1,4,3 in RTL.
            if(isMRounded()) {// Can't be imaged panel at this moment
                //background color will be stored in argcolor or arcolor.
                setMBackgroundColor(getColor(node));

                hw.attr("arbcolor", !isMBorderThickness()? getMBackgroundColor():getMBorderColor());

                if(getMGradientColor() != null && getMGradientType()> 0) {
                    String gradient = getGradientEffect(node);
                    hw.attr("arcolor",gradient);
                }else hw.attr("arcolor" ,getMBackgroundColor().substring(1));

                if(TextDirStyleContext.get().isRTL())
                    hw.attr("arradius", getMRadiusTR()+","+getMRadiusTL()+","+getMRadiusBR()+","+getMRadiusBL());
                else
                    hw.attr("arradius", getMRadiusTL()+","+getMRadiusTR()+","+getMRadiusBL()+","+getMRadiusBR() );
            }
            // One exact combination of form name and field ID gets vertical title text: the label
            // plus fixed offset, rotation and font attributes. equals is called on the form name
            // directly, so it must be non-null.
            if (node.getParentFieldGraph().getForm().getName().equals("AR System Customizable Home Page") && getMFieldID()== 80161){
                // vertical title text for this home page panel
                hw.attr("vtext",getMLabel());
                hw.attr("otop","30");
                hw.attr("rotate","90");
                hw.attr("tfont","f2");
            }
            hw.endTag();
        }

        // The fieldset classes are flowP for fill style 2, which also sends the box width as
        // arpanelmaxwidth (e.g. 300px); flchild inside a flow layout; and pnl always.
        hw.openTag("fieldset");
        StringBuilder css = new StringBuilder();
        StringBuilder cs=new StringBuilder();
       
        if(getMFillStyle() == 2 ){
            css.append("flowP ");
            hw.attr("arpanelmaxwidth" ,getMARBox ( ).toBox ( ).mW+"px");}
        if(isChildOfFlowLayout(node))
            css.append(" flchild ");
        css.append(" pnl ");
        hw.attr("class", css.toString());
        if(getMZOrder() != -1)
            cs.append("z-index:").append(getMZOrder()).append(";");
        if(getMFillStyle() == 2) {
            String cssMargins = getPanelMarginsForFlow();
            if ( cssMargins != null ) {
                cs.append( cssMargins );
            }
        }
        // The style attribute is written even when empty, e.g. for a panel with z-order -1 that is
        // not fill style 2.
        hw.attr("style",cs.toString());
        hw.endTag();
        hw.openTag( "legend" ).attr( "class" , "hidden acc" ).endTag( false );

        if (FormContext.get().IsVoiceAccessibleUser()) {
            if ( getMAltText() != null && getMAltText().trim().length() > 0 ) {
              hw.cdata( getMAltText() );
            } else {
              // No alt text specified
              hw.cdata( getMLabel() );
            }
          } else {
              hw.cdata( getMLabel() );
          }        
        hw.closeTag("legend");
    }

    /**
     * Works out the image area and hands it to the GoatImage. It starts from the page's own box.
     * For a stack parent (display type above 0), zero dimensions are filled from the holder's box,
     * display types 1 and 2 use the initial size along the stack axis, and a header takes 20 off
     * that axis. Example: horizontal stack, display type 1, initial size 300, header on gives
     * width 280. Tab pages and parentless panels keep their own box.
     */
    private void generateBackgroundImage(HTMLWriter hw) {
        int panelh = getMARBox ( ).toBox ( ).mH;
        int panelw = getMARBox ( ).toBox ( ).mW;
        if ((getMParent ( )!=null ) && getMParent ( ).getMDisplayType ( )  > 0) {
            if (getMParent ( ).getOrientation ( ) == 0) {
                if (panelh == 0) {
                    panelh = getMParent ( ).getMARBox ( ).toBox ( ).mH;
                }
                if (panelw == 0) {
                    panelw = getMParent ( ).getMARBox ( ).toBox ( ).mW;
                }
                if (getMParent ( ).getMDisplayType ( ) == 1 || getMParent ( ).getMDisplayType ( ) == 2)
                    panelw = (int) getMInitSize ( );
                if (isMHeader ( ))
                    panelw = panelw - 20;
            } else {
                if (panelw == 0) {
                    panelw = getMParent ( ).getMARBox ( ).toBox ( ).mW;
                }
                if (panelh == 0) {
                    panelh = getMParent ( ).getMARBox ( ).toBox ( ).mH;
                }
                if (getMParent ( ).getMDisplayType ( ) == 1 || getMParent ( ).getMDisplayType ( ) == 2)
                    panelh = (int) getMInitSize ( );
                if (isMHeader ( ))
                    panelh = panelh - 20;
            }
        }

        if (getMImage ( ) != null)
            getMImage ( ).emitAsBackgroundImage (hw, getMAlign ( ), getMJustify ( ), panelh, panelw, -1, -1);
    }

    /**
     * Closes what emitOpenMarkup opened, so it must see the same parent and display type. Stack
     * pages close the flowP div (fill style 2 only) and the PageBody div, then the fieldset;
     * horizontal RTL stacks then get their header. Stack pages and parentless panels finally close
     * their outer div, while tab pages close only the fieldset.
     */
    @Override
    public void emitCloseMarkup (Node node, HTMLWriter hw) {
        if( (getMParent() != null) && ( getMParent().getMDisplayType() > 0)){
                if(getMFillStyle() == 2)
            hw.closeTag("div");
            hw.closeTag ("div");
        }
          hw.closeTag ("fieldset");

          // This is the header skipped in emitStackPageMarkup; it follows the fieldset inside the
          // StackPanel div, which is still open.
          if( (getMParent() != null) && getMParent().getMDisplayType() > 0 && isMHeader() && getMParent().getMOrientation() == 0 && TextDirStyleContext.get().isRTL()){
            PageHolderField pageholderField = getMParent ();
            PageHolderFieldEmitter pageholderFieldEmitter = (PageHolderFieldEmitter) getEmitterFactory().getEmitter(pageholderField );
            pageholderFieldEmitter.emitPageHeaderMarkup( node, hw , getMLabel() , getMHeaderColor(), getMFont (), getMColour(),
                                                                 getMHdrGradientColor(), getMHdrGradientType() );
          }

          if((getMParent() == null || getMParent().getMDisplayType() > 0) )
             hw.closeTag ("div");
    }

    /**
     * Writes the drawing attributes shared by stack and tab pages onto the fieldset tag that is
     * still open. Rounded pages recompute their background with getColor, then send either the
     * gradient effect as argcolor or the colour without its first character as arcolor, skipping
     * the value transparent.
     */
    private void getPanelAttributes(Node node, HTMLWriter hw) {
        if (isMRounded ( )) {
            setMBackgroundColor(getColor(node));
            if(getMGradientColor() != null && getMGradientType()> 0 ) {
                String gradient = getGradientEffect(node);
                hw.attr("argcolor",gradient);
            }else if(!getMBackgroundColor().equals("transparent"))
                hw.attr("arcolor" ,getMBackgroundColor().substring(1));

            // The radius list depends on orientation and direction. Example with TL 1, TR 2, BL 3,
            // BR 4: horizontal gives 1,3,2,4 in LTR and 3,1,4,2 in RTL; vertical gives 1,2,3,4 in
            // LTR and 2,1,4,3 in RTL.
            if (getMParent ( ).getMOrientation ( ) == 0) {
                if(TextDirStyleContext.get().isRTL())
                    hw.attr("arradius", getMRadiusBL()+","+getMRadiusTL()+","+getMRadiusBR()+","+getMRadiusTR() );
                else
             	    hw.attr("arradius", getMRadiusTL()+","+getMRadiusBL()+","+getMRadiusTR()+","+getMRadiusBR() );
            }
            else {
                if(TextDirStyleContext.get().isRTL())
               	    hw.attr("arradius", getMRadiusTR()+","+getMRadiusTL()+","+getMRadiusBR()+","+getMRadiusBL() );
                else
             	    hw.attr("arradius", getMRadiusTL()+","+getMRadiusTR()+","+getMRadiusBL()+","+getMRadiusBR() );
            }
        }
        // Same border-width split as in emitPanels: arbwidth carries the widths only for rounded
        // pages, and arbw carries them otherwise.
        if (isMRounded())
            hw.attr("arbwidth", getMBorderTT()+","+getMBorderTR()+","+getMBorderTB()+","+getMBorderTL());
        else {
            hw.attr("arbwidth", "0");
            hw.attr("arbw", getMBorderTT()+","+getMBorderTR()+","+getMBorderTB()+","+getMBorderTL());
        }

        // Any active gradient is sent as argcolor here, whether or not the page is rounded.
        if(getMGradientColor() != null && getMGradientType()> 0 ) {
            String gradient = getGradientEffect(node);
            hw.attr("argcolor",gradient);
        }
        // Any set opacity, including 1.0, recomputes the background and sends aropacity; unlike
        // emitPanels, the value is not compared with 1.0.
        if(getMOpacity()!=null){
            setMBackgroundColor(getColor(node));
            hw.attr("aropacity", getMOpacity());
            if(!getMBackgroundColor().equals("transparent"))
                hw.attr("arcolor" ,getMBackgroundColor().substring(1));
        }
        // Pages made borderless in initOpenProperties or emitTabPageMarkup (tabs with border
        // colour and thickness) send no arbcolor.
        if(!isMborderless()) {
            hw.attr("arbcolor", !isMBorderThickness()? getMBackgroundColor(): getMBorderColor());
        }

    }

    /**
     * Margins become padding, e.g. left 10, top 5, right 10, bottom 5 give
     * padding-left:10px;padding-top:5px;padding-right:10px;padding-bottom:5px;.
     */
    protected String getPanelMarginsForFlow(){
        StringBuilder css = new StringBuilder();
        css.append("padding-left:" + getMMarginLeft( ) + "px;");
        css.append("padding-top:" + getMMarginTop( ) + "px;");
        css.append("padding-right:" + getMMarginRight( ) + "px;");
        css.append("padding-bottom:" + getMMarginBottom( ) + "px;");
        return css.toString();
    }

    protected int getPanelMarginWidthForFlow(){
        return getMMarginLeft( ) + getMMarginRight( );
    }

    /**
     * Four border declarations in one colour, e.g. widths 1, 0, 1, 0 with #000000 start with
     * border-top:1px solid #000000;. Widths of 0 still produce a declaration.
     */
    protected String getPanelBorders(){
        StringBuilder css = new StringBuilder();
        css.append( "border-top:" + getMBorderTT( ) + "px solid " + getMBorderColor( ) +";" );
        css.append("border-right:" + getMBorderTR( ) + "px solid " + getMBorderColor( ) +";");
        css.append("border-bottom:" + getMBorderTB( ) + "px solid " + getMBorderColor( ) +";");
        css.append("border-left:" + getMBorderTL( ) + "px solid " + getMBorderColor( ) +";");
        return css.toString();
    }

    /**
     * The accessors below forward to the PageField held by this emitter, so each setter changes
     * that shared field for later emit calls and any other reader of it.
     */
    protected String getMColour() {
        return getPageField().getMColour();
    }

    protected String getMFont() {
        return getPageField().getMFont();
    }

    /**
     * Stores the page holder on the PageField, where it stays for later calls, including
     * emitCloseMarkup.
     */
    protected void setMParent(PageHolderField mParent) {
        getPageField().setMParent(mParent);

    }

    protected PageHolderField getMParent() {
        return getPageField().getMParent();
    }

    protected long getMMinSize() {
        return getPageField().getMMinSize();
    }

    protected void setMMinSize(long mMinSize) {
        getPageField().setMMinSize(mMinSize );
    }

    protected long getMInitSize(){
        return getPageField().getMInitSize();
    }

    protected void setMInitSize(long mInitSize) {
        getPageField().setMInitSize(mInitSize );
    }

    protected void setMMaxSize(long mMaxSize) {
        getPageField().setMMaxSize(mMaxSize);
    }

    protected void setMSlackOrder(int mSlackOrder) {
        getPageField().setMSlackOrder(mSlackOrder);
    }

    protected int getMSlackOrder() {
        return getPageField().getMSlackOrder();
    }

    public void setMHdWhitespace(boolean mHdWhitespace) {
        getPageField().setMHdWhitespace(mHdWhitespace);
    }

    public boolean isMHdWhitespace() {
        return getPageField().isMHdWhitespace();
    }

    protected long getMMaxSize(){
        return getPageField().getMMaxSize();
    }

    protected void setMborderless(boolean mborderless) {
        getPageField().setMborderless(mborderless);
    }

    protected void setMRounded(boolean mRounded) {
        getPageField().setMRounded(mRounded);
    }

    protected long getMState() {
        return getPageField().getMState();
    }

    protected GoatImage getMImage() {
        return getPageField().getMImage();
    }

    protected String getMHdrGradientColor() {
        return getPageField().getMHdrGradientColor();
    }

    protected String getMHeaderColor() {
        return getPageField().getMHeaderColor();
    }

    protected boolean isMHeader() {
        return getPageField().isMHeader();
    }

    protected long getMHdrGradientType() {
        return getPageField().getMHdrGradientType();
    }

    protected String getMGradientColor() {
        return getPageField().getMGradientColor();
    }

    protected long getMGradientType() {
        return getPageField().getMGradientType();
    }

    protected boolean isMRounded() {
        return getPageField().isMRounded();
    }

    protected boolean isMBorderThickness() {
        return getPageField().isMBorderThickness();
    }

    protected String getMOpacity() {
        return getPageField().getMOpacity();
    }

    protected String getBackgroundColor(Node node) {
        return getPageField().getBackgroundColor(node);
    }

    protected long getMLineWidth() {
        return getPageField().getMLineWidth();
    }

    protected String getMBorderColor() {
        return getPageField().getMBorderColor();
    }

    protected String getGradientEffect(Node node) {
        return getPageField().getGradientEffect(node);
    }

    protected String getMBackgroundColor() {
        return getPageField().getMBackgroundColor();
    }
    /**
     * Returns PageField.getColorForSetter(node); callers in this class pass the result straight to
     * setMBackgroundColor, replacing the stored background for every later read.
     */
    protected String getColor(Node node) {
        return getPageField().getColorForSetter(node);
    }
    protected void setMBackgroundColor(String mBackgroundColor) {
       getPageField().setMBackgroundColor(mBackgroundColor);
    }

    protected int getMRadiusBL() {
        return getPageField().getMRadiusBL();
    }

    protected int getMRadiusBR() {
        return getPageField().getMRadiusBR();
    }

    protected int getMRadiusTR() {
        return getPageField().getMRadiusTR();
    }

    protected int getMRadiusTL() {
        return getPageField().getMRadiusTL();
    }

    protected int getMBorderTT() {
        return getPageField().getMBorderTT();
    }

    protected int getMBorderTR() {
        return getPageField().getMBorderTR();
    }

    protected int getMBorderTB() {
        return getPageField().getMBorderTB();
    }

    protected int getMBorderTL() {
        return getPageField().getMBorderTL();
    }

    protected int getMAlign() {
        return getPageField().getMAlign();
    }

    protected int getMJustify() {
        return getPageField().getMJustify();
    }

    protected boolean isMborderless() {
        return getPageField().isMborderless();
    }

    protected int getMMarginLeft() {
        return getPageField().getMMarginLeft();
    }

    protected int getMMarginTop() {
       return getPageField().getMMarginTop();
    }

    protected int getMMarginRight() {
        return getPageField().getMMarginRight();
    }

    protected int getMMarginBottom() {
        return getPageField().getMMarginBottom();
    }

    protected long getMVerSpace() {
        return getPageField().getMVerSpace();
    }

    protected String getMAltText() {
        return getPageField().getMAltText();
    }

    protected boolean isMDropShadow() {
        return getPageField().isMDropShadow();
    }

 
}
