package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DisplayInstanceMap;
import com.prilevel.arsys.api.DisplayPropertyMap;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldCriteria;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.support.FontTable;

import java.util.Map;
import java.util.logging.Level;

/**
 * Page represents a Page in tab container field.
 */
public class PageField extends GoatField {

    /**
     * Display properties reach this page through handleProperty. Corner radii and border sides
     * hold only 0 or positive values, since their parsers map anything else to 0.
     */
    private static final long serialVersionUID = 8942797514506879357L;

    /**
     * Same value as the default minimum size set in setDefaultDisplayProperties.
     */
    public static final int PAGE_MINSIZE = 25;

    private String      mFont;    // fontname

    private String      mColour;  // colour of strings

    private long        mLineWidth; // border line width

    private String      mBorderColor;

    private String      mBackgroundColor;

    private boolean     mRounded;

    private boolean     mBorderThickness;

    private int         mRadiusTR; // radius for Top Right

    private int         mRadiusTL; // radius for Top Left

    private int         mRadiusBR; // radius for Bottom Right

    private int         mRadiusBL; // radius for Bottom Left

    private int         mBorderTT; // border thickness for Top

    private int         mBorderTR; // border thickness for Right

    private int         mBorderTB; // border thickness for Bottom

    private int         mBorderTL; // border thickness for Left

    private Value       mImageValue;

    private Value       mTabletBGImage;

    private Value       mMobileBGImage;

    private Value       mDesktopBGImage;

    private int         mJustify; // left, ctr, right in widget

    private int         mAlign; // left, ctr, right in pane

    /**
     * Set by the owning page holder. While null, getColor ignores the holder's transparency and
     * display type.
     */
    private PageHolderField mParent = null;

    private boolean     mHeader;

    private long        mInitSize;

    private long        mMinSize;

    private long        mMaxSize;

    private String      mHeaderColor;

    private String      mOpacity;

    private String      mGradientColor;

    private long        mGradientType;

    private String      mHdrGradientColor;

    private long        mHdrGradientType;

    private long        mState;

    private boolean     mborderless; // no border

    private int         mSlackOrder;  //slack position -order of resize when resized
    
    private boolean     mHdWhitespace; // have whitespace between header
    
    private int         mMarginLeft;
    
    private int         mMarginRight;
    
    private int         mMarginTop;
    
    private int         mMarginBottom;
    
    private long        mVerSpace;
    
    private int         mPanelType;

    private String      mProgressiveCustomStyle;

    private Map<String, String> mDesktopProperty;

    private Map<String, String> mMobileProperty;

    private Map<String, String> mTabletProperty;

    private boolean     mDropShadow;

    private String      mBadgeCount;

    private boolean      mShowBadge;

    private boolean      mAnchorable;

    private String       mAnchorIcon;

    private String       mTabPanelIcon;

    /*
     * AR_DPROP_FIELD_ROUNDED - the corner radii of the field, one value or four separated by commas
     */
    static final int AR_DPROP_FIELD_ROUNDED = 291;

    /*
     * AR_DPROP_FIELD_TRANSPARENCY - this tells us how transparent the field should be, eg 0.5
     */
    static final int AR_DPROP_FIELD_TRANSPARENCY = 298;

    /*
     * AR_DPROP_GRADIENT_TYPE - this tells us what type, if any, of gradient will appear in the background of the field's form, eg L-R
     */
    static final int AR_DPROP_GRADIENT_TYPE = 297;

    /*
     * AR_DPROP_GRADIENT_COLOR - this gives the colour of the background gradient
     */
    static final int AR_DPROP_GRADIENT_COLOR = 296;

    static final int AR_DPROP_HDR_GRADIENT_COLOR = 305;

    static final int AR_DPROP_HDR_GRADIENT_TYPE = 306;

    /*
     * AR_DPROP_ALIGN_JUSTIFY
     */
    static final int AR_DPROP_ALIGN_JUSTIFY = 169;

    /*
     * AR_DPROP_ALIGN_HORIZONTAL
     */
    static final int AR_DPROP_ALIGN_HORIZONTAL = 168;

    /*
     * AR_DPROP_LABEL_COLOR - Foreground Color
     */
    static final int AR_DPROP_LABEL_COLOR = 24;

    /*
     * AR_DPROP_PANEL_HEIGHT_STATE
     */
    static final int AR_DPROP_PANEL_HEIGHT_STATE = 286;

    /*
     * AR_DPROP_PANEL_SIZE_INIT_MIN_MAX
     */
    static final int AR_DPROP_PANEL_INIT_SIZE = 283;

    static final int AR_DPROP_PANEL_MIN_SIZE = 284;

    static final int AR_DPROP_PANEL_MAX_SIZE = 285;

    /*
     * AR_DPROP_PANEL_HDR_COLOR
     */
    static final int AR_DPROP_PANEL_HDR_COLOR = 282;

    static final int AR_DPROP_PANEL_HDR_SHOW = 281;

    /*
     * AR_DPROP_FIELD_BACKGROUND_COLOR
     */
    static final int AR_DPROP_FIELD_BACKGROUND_COLOR = 8;

    /*
     * AR_DPROP_BORDER_COLOR
     */
    static final int AR_DPROP_BORDER_COLOR = 11;

    /*
     * AR_DPROP_FIELD_IMAGE
     */
    static final int AR_DPROP_FIELD_IMAGE = 100;

    /*
     * AR_DPROP_LINE_WIDTH
     */
    static final int AR_DPROP_LINE_WIDTH = 41;

    /*
     * AR_DPROP_CAPTION_FONT_STYLE_INT - the font id for the caption
     */
    static final int AR_DPROP_CAPTION_FONT_STYLE_INT = 22;

    /*
     * AR_DPROP_CAPTION_FONT_STYLE_STRING - the font name for the caption
     */
    static final int AR_DPROP_CAPTION_FONT_STYLE_STRING = 81;

    static final int AR_DPROP_PANEL_SLACK_ORDER = 308;

    static final int AR_DPROP_PANEL_HDR_WHITESPACE = 309;

    static final int AR_DPROP_FIELD_MARGIN_TOP = 320;

    static final int AR_DPROP_FIELD_MARGIN_RIGHT = 321;
    
    static final int AR_DPROP_FIELD_MARGIN_BOTTOM = 322;
    
    static final int AR_DPROP_FIELD_MARGIN_LEFT = 319;
    
    static final int AR_DPROP_PANEL_VERTICAL_SPACING = 318;
    
    static final int AR_DPROP_BORDER_THICKNESS = 327;
    
    static final int AR_DPROP_PANEL_DROP_SHADOW = 5216;

    static final int AR_DPROP_PANEL_BADGE_COUNT = 5299;

    static final int AR_DPROP_PANEL_SHOW_BADGE = 5311;

    static final int AR_DPROP_PANEL_ANCHOR_TABLE = 5330;

    static final int AR_DPROP_PANEL_ANCHOR_ICON = 5233;

    static final int AR_DPROP_PANEL_IMAGE_DESKTOP = 5325;

    static final int AR_DPROP_PANEL_IMAGE_MOBILE = 5326;

    static final int AR_DPROP_PANEL_IMAGE_TABLET = 5327;

    static final int AR_DPROP_PANEL_TAB_ICON = 5398;

    public PageField(final Form form, final Field field, final int fieldMode) {
        // The superclass constructor runs first, so the label, ARBox and font checks below see the
        // state it left.
        super(form, field, fieldMode);

        /*
         * If the label or ARBox are not present, do not include the Page in the VUI.
         */

        if (this.getMLabel() == null || this.getMARBox() == null) {

            // A page with no label or no ARBox is kept out of the view.
            this.setMInView(false);
        }

        /*
         * Set up missing properties.
         */

        if (this.getMFont() == null) {

            // The default font is filled in only when none was set, so a caption font property is
            // not overwritten.
            this.setMFont(FontTable.mapFontToClassName("Default"));
        }

    }

    @Override
    protected void setDefaultDisplayProperties() {
        super.setDefaultDisplayProperties();

        // Setup specific properties.
        this.setMHeader(true);
        // 25 equals PAGE_MINSIZE; keep the two in step.
        this.setMMinSize(25);
        this.setMInitSize(100);
        // A max size property of 0 is later widened to 32767 in handleProperty.
        this.setMMaxSize(200);
        this.setMHeaderColor("#2188c9");
        this.setMState(1);
        // Kept as a string, matching what the transparency property supplies.
        this.setMOpacity("1.0");
        this.setMSlackOrder(0);
    }

    /**
     * Standard handleProperty. This table converts a property to a Page attribute.
     */

    @Override
    protected void handleProperty(final int dPropTag, final Value dPropVal)
            throws DisplayPropertyMappers.BadDisplayPropertyException {

        /*
         * Fill out properties.
         */
        if (dPropTag == AR_DPROP_CAPTION_FONT_STYLE_INT
            || dPropTag == AR_DPROP_CAPTION_FONT_STYLE_STRING) {

            // Both the font id and the font name go through the same font-to-class mapping.
            this.setMFont(FontTable.mapFontToClassName(this.propToString(dPropVal)));


        } else if (dPropTag == AR_DPROP_LABEL_COLOR || dPropTag == 84) {

            // Tag 84 is handled the same way as the label colour.
            this.setMColour(this.propToHTMLColour(dPropVal));


        } else if (dPropTag == AR_DPROP_LINE_WIDTH) {

            // The line width is also applied to all four border sides. A width of 2 sets each side
            // to 2 and marks the border as thick; a width below 1 sets the sides to 0 and leaves
            // the flag as it was.
            this.setMLineWidth(this.propToLong(dPropVal));
            String brdrThickness = String.valueOf(this.getMLineWidth());
            if (!brdrThickness.equals("")) {
                this.parseBorderThickness(brdrThickness);
            }

        } else if (dPropTag == AR_DPROP_BORDER_COLOR) {

            this.setMBorderColor(this.propToHTMLColour(dPropVal));


        } else if (dPropTag == AR_DPROP_FIELD_BACKGROUND_COLOR) {

            this.setMBackgroundColor(this.propToHTMLColour(dPropVal));


        } else if (dPropTag == AR_DPROP_FIELD_IMAGE) {

            this.setMImageValue(dPropVal);


        } else if (dPropTag == AR_DPROP_ALIGN_JUSTIFY) {

            this.setMJustify(this.propToInt(dPropVal));


        } else if (dPropTag == AR_DPROP_ALIGN_HORIZONTAL) {

            this.setMAlign(this.propToInt(dPropVal));


        } else if (dPropTag == AR_DPROP_PANEL_HDR_SHOW) {

            // Only a value of exactly 1 shows the header; any other number hides it.
            this.setMHeader(this.propToLong(dPropVal) == 1 ? true : false);


        } else if (dPropTag == AR_DPROP_PANEL_HDR_COLOR) {

            // A null or empty colour keeps the current header colour, which defaults to #2188c9.
            String clr = this.propToHTMLColour(dPropVal);
            if (clr != null && clr.length() > 0) {

                this.setMHeaderColor(clr);
            }


        } else if (dPropTag == AR_DPROP_HDR_GRADIENT_COLOR) {

            String cl = this.propToHTMLColour(dPropVal);
            if (cl != null && cl.length() > 0) {

                this.setMHdrGradientColor(cl);
            }

        } else if (dPropTag == AR_DPROP_HDR_GRADIENT_TYPE) {

            this.setMHdrGradientType(this.propToLong(dPropVal));

        } else if (dPropTag == AR_DPROP_PANEL_INIT_SIZE) {

            // The panel size is passed through ARBox as a width so it is converted the same way as
            // field widths. Only the converted width is kept; position and height are 0.
            this.setMInitSize(new ARBox(0, 0, this.propToLong(dPropVal), 0).toBox().mW);


        } else if (dPropTag == AR_DPROP_PANEL_MIN_SIZE) {

            this.setMMinSize(new ARBox(0, 0, this.propToLong(dPropVal), 0).toBox().mW);


        } else if (dPropTag == AR_DPROP_PANEL_MAX_SIZE) {

            this.setMMaxSize(new ARBox(0, 0, this.propToLong(dPropVal), 0).toBox().mW);

            // 32767 equals Short.MAX_VALUE.
            if (this.getMMaxSize() == 0) { // Treat a max size of 0 as the largest size.
                this.setMMaxSize(32767);
            }

        } else if (dPropTag == AR_DPROP_PANEL_HEIGHT_STATE) {

            this.setMState(this.propToLong(dPropVal));


        } else if (dPropTag == PageField.AR_DPROP_FIELD_ROUNDED) {

            String rounded = this.propToString(dPropVal);

            // An empty string leaves the radii and the rounded flag unchanged.
            if (!rounded.equals("")) {

                this.parseRoundedCorners(rounded);
            }

            MLog.fine(this.getMLForm().getFormName()
                      + this.getMFieldID()
                      + " AR_DPROP_FIELD_ROUNDED: "
                      + this.isMRounded());

        } else if (dPropTag == PageField.AR_DPROP_GRADIENT_COLOR) {

            // An empty colour keeps the previous gradient colour, so getGradientEffect never sees
            // an empty one from this property.
            String cl = this.propToHTMLColour(dPropVal);
            if (cl != null && cl.length() > 0) {

                this.setMGradientColor(cl);
            }

        } else if (dPropTag == PageField.AR_DPROP_GRADIENT_TYPE) {

            this.setMGradientType(this.propToLong(dPropVal));

        } else if (dPropTag == PageField.AR_DPROP_FIELD_TRANSPARENCY) {

            // The raw string is stored first, so a non-numeric value such as "auto" is kept as
            // given.
            this.setMOpacity(this.propToString(dPropVal));

            // Normalise the opacity value if it is numeric.
            try {
                double d = Double.parseDouble(this.getMOpacity());
                // Double.toString gives one form for equal numbers: "1" becomes "1.0" and ".5"
                // becomes "0.5".
                this.setMOpacity(Double.toString(d));
            } catch (NumberFormatException nfe) {
            }

        } else if (dPropTag == PageField.AR_DPROP_PANEL_SLACK_ORDER) {

            this.setMSlackOrder(this.propToInt(dPropVal));

        } else if (dPropTag == PageField.AR_DPROP_PANEL_HDR_WHITESPACE) {

            this.setMHdWhitespace(this.propToBool(dPropVal));


         } else if (dPropTag == PageField.AR_DPROP_FIELD_MARGIN_LEFT) {

             this.setMMarginLeft(this.propToInt(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_FIELD_MARGIN_TOP) {

             this.setMMarginTop(this.propToInt(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_FIELD_MARGIN_RIGHT) {

             this.setMMarginRight(this.propToInt(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_FIELD_MARGIN_BOTTOM) {

             this.setMMarginBottom(this.propToInt(dPropVal));

         } else if (dPropTag == AR_DPROP_PANEL_VERTICAL_SPACING) {

             this.setMVerSpace(this.propToLong(dPropVal));

         } else if (dPropTag == AR_DPROP_BORDER_THICKNESS) {

             // One value, or four comma-separated values in top, right, bottom, left order. This
             // is the same parser as the line-width branch, so whichever of the two properties
             // arrives last sets the sides.
             String brdThickness = this.propToString(dPropVal);
             if (!brdThickness.equals("")) {
                 this.parseBorderThickness(brdThickness);
             }

         } else if (dPropTag == AR_DPROP_PANEL_DROP_SHADOW) {

             this.setMDropShadow(this.propToBool(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_PANEL_BADGE_COUNT) {

             this.setMBadgeCount(this.propToString(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_PANEL_SHOW_BADGE) {

             this.setMShowBadge(this.propToBool(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_PANEL_ANCHOR_TABLE) {

             this.setMAnchorable(this.propToBool(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_PANEL_ANCHOR_ICON) {

             this.setMAnchorIcon(this.propToString(dPropVal));

         } else if (dPropTag == PageField.AR_DPROP_PANEL_IMAGE_DESKTOP) {

             this.setBGImageDesktop(dPropVal);

         } else if (dPropTag == PageField.AR_DPROP_PANEL_IMAGE_MOBILE) {

             this.setBGImageMobile(dPropVal);

         } else if (dPropTag == PageField.AR_DPROP_PANEL_IMAGE_TABLET) {

             this.setBGImageTablet(dPropVal);

         } else if (dPropTag == PageField.AR_DPROP_PANEL_TAB_ICON) {

             this.setMTabPanelIcon(this.propToString(dPropVal));

        } else {
            // Tags not listed here are left to GoatField.
            super.handleProperty(dPropTag, dPropVal);
        }
    }


    /**
     * This method compares the image/label height against the currently set tab
     * height. It sets the tab height to be the largest of the two.
     *
     * @param currentTabHeight The current height of the tabs.
     * @return mergedTabHeight The merged result between the tabHeight and the image/label.
     */
    public int mergeTabHeight(int currentTabHeight) {

        int mergedTabHeight = currentTabHeight;

        /*
         * See if we have an image or a label. If so, then use this as
         * the tab height if it's bigger than the existing tabHeight.
         */

        if (this.getMARBox() != null) {

            final Box fldBox = this.getMARBox().toBox();
            // Keeps the larger of the current height and the box's height. For example 20 and mH 30
            // give 30, while 40 and mH 30 give 40. With no ARBox the input comes back unchanged.
            mergedTabHeight = (mergedTabHeight > fldBox.mH) ? mergedTabHeight : fldBox.mH;
        }

        return mergedTabHeight;
    }

    /**
     * This method returns a String representation of the current background color of the tab page if applicable.
     * The color is derived from the specified ARProperty value if it exists. Otherwise, the global color
     * property for the Node's parent (detailColor) is used.
     *
     * @param node
     * @return String HTML color property representation of the tab's background color.
     */
    public String getBackgroundColor(final FieldGraph.Node node) {

        String backgroundColor = "";

        // Example: a page with background "#336699" yields "background-color:#336699;". With no
        // colour anywhere, getColor supplies white.
        backgroundColor = this.getColor(node);

        if (backgroundColor != null
           && backgroundColor.length() > 0) {

            return "background-color:" + backgroundColor + ";";
        }

        return null;
    }

    /**
     * This method returns the gradient effect code of the tab page: the gradient direction followed by
     * the background and gradient colors without their leading '#'.
     *
     * @param node
     * @return String gradient effect code, or null if no gradient applies.
     */
    public String getGradientEffect(final FieldGraph.Node node) {

        // No gradient code unless both colours are set and the type is above 0; a type of 0 or
        // less yields null.
        String geffect = null;
        if (this.getMBackgroundColor() != null && this.getMGradientColor() != null
           && this.getMGradientType() > 0) {
            
            // Types 1 to 3 map to LH, LV and RH; any other positive type, such as 4 or 9, gives
            // RV.
            if(this.getMGradientType() == 1)
                geffect = "LH";
            else if(this.getMGradientType() == 2)
                geffect = "LV";
            else if(this.getMGradientType() == 3)
                geffect = "RH";
            else
                geffect = "RV";
            
            // substring(1) drops the first character of each colour, expected to be '#'. Example:
            // type 2, background "#ff0000" and gradient "#0000ff" give "LVff00000000ff". Both
            // colours must be at least one character long, or substring throws.
            geffect += this.getMBackgroundColor().substring(1) + this.getMGradientColor().substring(1);
            return geffect;
      }
            
        return null;
    }

    /**
     * This method returns a String representation of the current color of the tab page if applicable.
     * The color is derived from the specified ARProperty value if it exists. Otherwise, the global color
     * property for the Node's parentFieldGraph (detailColor) is used.
     *
     * @param node
     * @return String HTML color property representation of the tab's background color.
     */

    public String getColor(final FieldGraph.Node node) {

        String color = "";
        // node.mParent is dereferenced only once this page has a holder, so callers must pass a
        // node with a parent in that case.
        if (this.getMParent() != null && DataType.PAGE_HOLDER.equals(node.mParent.mField.getMDataType())) {
            // Order matters under a page holder. A holder of display type 0 that is not
            // transparent shows the detail colour behind an image page with no background. Any
            // other image page without a background, or any page without one in a transparent
            // holder, is transparent. Otherwise the page's own colour or the detail colour is
            // used.
            if (this.getMParent().getMDisplayType() == 0 && this.getMImage() != null
                && this.getMBackgroundColor() == null && !this.getMParent().isMTransparent()) {
                color = node.getParentFieldGraph().getDetailColor();
            } else if (this.getMImage() != null && this.getMBackgroundColor() == null) {
                color = "transparent";
            } else if (this.getMParent().isMTransparent() && this.mBackgroundColor == null) {
                color = "transparent";
            } else if (this.getMBackgroundColor() == null && !this.getMParent().isMTransparent()) {
                color = node.getParentFieldGraph().getDetailColor();
            } else if (this.getMBackgroundColor() != null) {
                color = this.getMBackgroundColor();
            }
        } else if (this.getMBackgroundColor() == null) {
            // Outside a page holder only the page's own background and the graph's detail colour
            // are considered.
            color = node.getParentFieldGraph().getDetailColor();
        } else {
            color = this.getMBackgroundColor();
        }
        // A null or empty result, for example a blank detail colour, falls back to white, so this
        // method returns a non-empty colour.
        if (color == null || color.length() == 0) {
            color = "#ffffff";
        }
        return color;
    }

    /**
     * Same decision table as getColor, but it reads mBackgroundColor directly and takes the detail
     * colour from getMDetailColor instead of getDetailColor. Keep the two methods in step when
     * changing either.
     */
    public String getColorForSetter(final FieldGraph.Node node) {

        String color = "";
        if (this.getMParent() != null && DataType.PAGE_HOLDER.equals(node.mParent.mField.getMDataType())) {
            // Because && binds tighter than ||, the second branch reads as (image and no
            // background) or (no background and transparent holder). Both give "transparent".
            if (this.getMParent().getMDisplayType() == 0 && this.getMImage() != null
                && this.mBackgroundColor == null && !this.getMParent().isMTransparent()) {
                color = node.getParentFieldGraph().getMDetailColor();
            } else if (this.getMImage() != null && this.mBackgroundColor == null || this.mBackgroundColor == null
                       && this.getMParent().isMTransparent()) {
                color = "transparent";
            } else if (this.mBackgroundColor == null && !this.getMParent().isMTransparent()) {
                color = node.getParentFieldGraph().getMDetailColor();
            } else if (this.mBackgroundColor != null) {
                color = this.mBackgroundColor;
            }
        } else if (this.mBackgroundColor == null) {
            color = node.getParentFieldGraph().getMDetailColor();
         } else {
            color = this.mBackgroundColor;
         }
        if (color == null || color.length() == 0) {
            color = "#ffffff";
        }
        return color;
    }

    /**
     * This method sets the rounded corners of the Page Field. If the string representation of the
     * corners has no comma's in it, then all corners are set to the number specified in the string ie. 3 = 3 3 3 3
     * 
     * @param rounded Rounded corners represented by one or four numbers separated by commas.
     *
     */
    private void parseRoundedCorners(String rounded) {

        // No comma means one value for all four corners, for example "3" sets every radius to 3.
        if (rounded.indexOf(',') == -1) {

            int r = getRoundedCorner(rounded);
            // set all corners
            this.setMRadiusBR(r);
            this.setMRadiusBL(r);
            this.setMRadiusTR(r);
            this.setMRadiusTL(r);

        } else {
            // 4 values have been defined - one for each corner

            String[] args = rounded.split(",");
            if (args != null) {
                // The assert only runs with assertions enabled; otherwise a count other than four
                // leaves the radii as they were. split drops trailing empty parts, so "1,2,3,"
                // counts as three and is ignored.
                assert (args.length == 4);

                try {
                    if (args.length == 4) {
                        // Four values are read in top-left, top-right, bottom-left, bottom-right
                        // order, unlike the border sides. For example "4,0,0,4" rounds only the
                        // top-left and bottom-right corners.
                        this.setMRadiusTL(getRoundedCorner(args[0]));
                        this.setMRadiusTR(getRoundedCorner(args[1]));
                        this.setMRadiusBL(getRoundedCorner(args[2]));
                        this.setMRadiusBR(getRoundedCorner(args[3]));
                    }
                } catch (NumberFormatException nfe) {
                    // Ignore it.
                }
            }
        }

        // The flag is only ever set to true here. All-zero radii leave an earlier true in place.
        if (this.getMRadiusTL() != 0 || this.getMRadiusTR() != 0
            || this.getMRadiusBL() != 0  || this.getMRadiusBR() != 0) {

            this.setMRounded(true);
        }
    }

    /**
     * This method returns the number representation of the corner as an integer.
     * 
     * @param rounded Rounded corner represented as an integer value.
     * 
     * @return Integer
     */
    private Integer getRoundedCorner(String rounded) {
        int a = 0;
        try {
            // Non-numeric text and values below 1 give 0. "abc", "-2" and " 3" all yield 0, so in
            // "3, 4" only the first corner gets a radius because of the space after the comma.
            a = Integer.parseInt(rounded);
            if (a >= 1) {
                return a;
            }
        } catch (NumberFormatException nfe) {
            // Ignore it;
        }
        return 0;
    }

    /**
     * This method sets the border thickness of the Page Field. If the string representation of the
     * thickness has no comma's in it, then all sides are set to the number specified in the string ie. 3 = 3 3 3 3
     * 
     * @param borderT Border thickness represented by one or four numbers separated by commas.
     *
     */
    private void parseBorderThickness(String borderT) {

        // No comma means one value for all sides, for example "2" sets all four to 2.
        if (borderT.indexOf(',') == -1) {

            int t = getBorderThickness(borderT);
            // set all sides
            this.setMBorderTT(t);
            this.setMBorderTR(t);
            this.setMBorderTB(t);
            this.setMBorderTL(t);

        } else {
            // 4 values have been defined

            String[] args = borderT.split(",");
            if (args != null) {
                assert (args.length == 4);

                try {
                    if (args.length == 4) {
                        // Four values are read in top, right, bottom, left order, unlike the
                        // corner radii.
                        this.setMBorderTT(getBorderThickness(args[0]));
                        this.setMBorderTR(getBorderThickness(args[1]));
                        this.setMBorderTB(getBorderThickness(args[2]));
                        this.setMBorderTL(getBorderThickness(args[3]));
                    }
                } catch (NumberFormatException nfe) {
                    // Ignore it; the display property prop was not parseable as a Border Thickness.
                }
            }
        }

        // As with the radii, the flag is only set to true; all-zero sides leave it unchanged.
        if (this.getMBorderTT() != 0 || this.getMBorderTR() != 0
                || this.getMBorderTB() != 0  || this.getMBorderTL() != 0) {

            this.setMBorderThickness(true);
        }
    }

    /**
     * This method returns the number representation of a border side as an integer.
     * 
     * @param borderT Border thickness represented as an integer value.
     * 
     * @return Integer
     */
    private Integer getBorderThickness(String borderT) {
        // As with getRoundedCorner, unparseable text and values below 1 become 0, so every side is
        // 0 or more.
        int a = 0;
        try {
            a = Integer.parseInt(borderT);
            if (a >= 1) {
                return a;
            }
        } catch (NumberFormatException nfe) {
            // Ignore it;
        }
        return 0;
    }

    public boolean isMAnchorable() {
        return mAnchorable;
    }

    public void setMAnchorable(boolean mAnchorable) {
        this.mAnchorable = mAnchorable;
    }

    public String getMTabPanelIcon() {
        return mTabPanelIcon;
    }

    public void setMTabPanelIcon(String mTabPanelIcon) {
        this.mTabPanelIcon = mTabPanelIcon;
    }

    public String getMAnchorIcon() {
        return mAnchorIcon;
    }

    public void setMAnchorIcon(String mAnchorIcon) {
        this.mAnchorIcon = mAnchorIcon;
    }

    public boolean isMShowBadge() {
        return mShowBadge;
    }

    public void setMShowBadge(boolean mShowBadge) {
        this.mShowBadge = mShowBadge;
    }

    public String getMBadgeCount() {
        return mBadgeCount;
    }

    public void setMBadgeCount(String mBadgeCount) {
        this.mBadgeCount = mBadgeCount;
    }

    /*****************************************************************************
     *  Setter/Getter functions for the Page Field.
     *****************************************************************************/

    /**
     * Set the color (a xxxxxx string) for widget strings
     *
     * @param colour The colour string.
     */

    protected void setMColour(final String colour) {

        this.mColour = colour;
    }

    /**
     * Query the caption Foreground colour
     *
     * @return The colour string.
     */

    public String getMColour() {

        return this.mColour;
    }

    /**
     * Set the caption font name;
     *
     * @param aFont The name of the font.
     */

    protected void setMFont(final String aFont) {

        this.mFont = aFont;
    }

    /**
     * Get the caption font name printable version.
     *
     * @return The font name.
     */

    public String getMFont() {

        return this.mFont;
    }

    /**
     * Set the line width of the border.
     * @param lineWidth The line width.
     */

    private void setMLineWidth(final long lineWidth) {
        this.mLineWidth = lineWidth;
    }

    /**
     * Query the line width of the border
     * @return Line width.
     */

    public long getMLineWidth() {
        return this.mLineWidth;
    }

    public void setMBackgroundColor(final String col) {
        this.mBackgroundColor = col;
    }
    
    public String getMBackgroundColor() {
        
        return this.mBackgroundColor;
    }
    
    private void setMBorderColor(final String col) {
        this.mBorderColor = col;
    }
    
    public String getMBorderColor() {
        
        return this.mBorderColor;
    }
    
    /**
     *  Sets whether the widget is rounded or not
     * @param rounded
     */
    public void setMRounded(final boolean rounded) {
        this.mRounded = rounded;
    }
    
    public boolean isMRounded() {
        return mRounded;
    }
    
    public boolean isMBorderThickness() {
        return mBorderThickness;
    }
    
    public int getMRadiusBL() {
        return mRadiusBL;
    }

    private int setMRadiusBL(final int radiusBL) {
        mRadiusBL = radiusBL;
        return mRadiusBL;
    }

    public int getMRadiusBR() {
        return mRadiusBR;
    }

    private int setMRadiusBR(final int radiusBR) {
        mRadiusBR = radiusBR;
        return mRadiusBR;
    }

    public int getMRadiusTL() {
        return mRadiusTL;
    }

    private void setMRadiusTL(final int radiusTL) {
        mRadiusTL = radiusTL;
    }
    
    public int getMRadiusTR() {
        return mRadiusTR;
    }
    
    private int setMRadiusTR(final int radiusTR) {
        mRadiusTR = radiusTR;
        return mRadiusTR;
    }


    /**
     * Sets whether the widget has border thickness or not
     * @param borderThickness
     */
    public void setMBorderThickness(final boolean borderThickness) {
        this.mBorderThickness = borderThickness;
    }
    
    public int getMBorderTT() {
        return mBorderTT;
    }
    
    private int setMBorderTT(final int borderTT) {
         mBorderTT = borderTT;
         return mBorderTT;
    }
    
    public int getMBorderTR() {
        return mBorderTR;
    }
    
    private int setMBorderTR(final int borderTR) {
         mBorderTR = borderTR;
         return mBorderTR;
    }
    
    private void setMBorderTB(final int borderTB) {
        this.mBorderTB = borderTB;
   }
    
    public int getMBorderTB() {
        return mBorderTB;
    }
    
    public int getMBorderTL() {
        return mBorderTL;
    }
    
    private int setMBorderTL(final int borderTL) {
         mBorderTL = borderTL;
         return mBorderTL;
    }

    public GoatImage getMImage() {

        final GoatImage.Fetcher fetcher = new LocalImageFetcher();

        /*
         * Build the image.
         */

        try {
            // Returns null when no image property is set or its value is blank. propToGoatImage
            // runs on every call, including each call from getColor.
            if (this.getMImageValue() == null
                || this.getMImageValue().getValue() == null
                || this.getMImageValue().getValue().toString().trim().length() <= 0) {

                return null;
            }
            return this.propToGoatImage(this.getMImageValue(), fetcher, this.getMLForm().getServerName());

        } catch (final DisplayPropertyMappers.BadDisplayPropertyException bdpe) {

            // A bad image property is logged and treated as no image instead of failing the
            // caller.
            PageField.MLog.log(Level.SEVERE, "Unable to find an image: " + bdpe.getMessage());
            return null;
        }
    }

    /**
     * Same rules as getMImage, applied to the desktop, mobile and tablet background images.
     */
    private GoatImage getPanelMImage(final Value value) {

        final GoatImage.Fetcher fetcher = new LocalImageFetcher();

        /*
         * Build the image.
         */

        try {
            if (value == null || value.getValue() == null
                    || value.getValue().toString().trim().length() <= 0) {

                return null;
            }
            return this.propToGoatImage(value, fetcher, this.getMLForm().getServerName());

        } catch (final DisplayPropertyMappers.BadDisplayPropertyException bdpe) {

            PageField.MLog.log(Level.SEVERE, "Unable to find an image: " + bdpe.getMessage());
            return null;
        }
    }

    private void setMImageValue(final Value imageValue) {
        this.mImageValue = imageValue;
    }

    private Value getMImageValue() {
        return this.mImageValue;
    }

    private void setBGImageDesktop(final Value imageValue) {
        this.mDesktopBGImage = imageValue;
    }

    public GoatImage getDesktopImage() {
        return getPanelMImage(this.mDesktopBGImage);
    }

    private void setBGImageMobile(final Value imageValue) {
        this.mMobileBGImage = imageValue;
    }

    public GoatImage getMobileImage() {
        return getPanelMImage(this.mMobileBGImage);
    }

    private void setBGImageTablet(final Value imageValue) {
        this.mTabletBGImage = imageValue;
    }

    public GoatImage getTabletImage() {
        return getPanelMImage(this.mTabletBGImage);
    }

    /**
     * Set the alignment of text: left, ctr or right
     *
     * @param align The alignment value.
     */

    private void setMAlign(final int align) {

        this.mAlign = align;
    }

    /**
     * Query the alignment of text: left, ctr or right.
     *
     * @return The alignment value.
     */

    public int getMAlign() {

        return this.mAlign;
    }

    /**
     * Set the justification of text: left, ctr or right
     *
     * @param justify The justification value.
     */

    private void setMJustify(final int justify) {

        this.mJustify = justify;
    }

    /**
     * Query the justification of text: left, ctr or right.
     *
     * @return The justification value.
     */

    public int getMJustify() {

        return this.mJustify;
    }

    public void setMParent(final PageHolderField pageHolder) {
        this.mParent = pageHolder;
    }

    public PageHolderField getMParent() {
        return this.mParent;
    }

    protected void setMHeader(final boolean header) {
        this.mHeader = header;
    }

    public boolean isMHeader() {
        return this.mHeader;
    }

    public void setMInitSize(final long initSize) {
        this.mInitSize = initSize;
    }

    public long getMInitSize() {
        return this.mInitSize;
    }

    public void setMMinSize(final long minSize) {
        this.mMinSize = minSize;
    }

    public long getMMinSize() {
        return this.mMinSize;
    }

    public void setMMaxSize(final long maxSize) {
        this.mMaxSize = maxSize;
    }

    public long getMMaxSize() {
        return this.mMaxSize;
    }

    protected void setMHeaderColor(final String headerColor) {
        this.mHeaderColor = headerColor;
    }

    public String getMHeaderColor() {
        return this.mHeaderColor;
    }

    protected void setMOpacity(final String opacityVal) {
        this.mOpacity = opacityVal;
    }

    public String getMOpacity() {
        return this.mOpacity;
    }
    
    protected void setMGradientColor(final String gradientColor) {
        this.mGradientColor = gradientColor;
    }

    public String getMGradientColor() {
        return this.mGradientColor;
    }

    protected void setMGradientType(final long gradientType) {
        this.mGradientType = gradientType;
    }

    public long getMGradientType() {
        return this.mGradientType;
    }
    
    protected void setMHdrGradientColor(final String hdrGradientColor) {
        this.mHdrGradientColor = hdrGradientColor;
    }

    public String getMHdrGradientColor() {
        return this.mHdrGradientColor;
    }

    protected void setMHdrGradientType(final long hdrGradientType) {
        this.mHdrGradientType = hdrGradientType;
    }

    public long getMHdrGradientType() {
        return this.mHdrGradientType;
    }
    
    protected void setMState(final long state) {
        this.mState = state;
    }

    public long getMState() {
        return this.mState;
    }

    public void setMborderless(final boolean borderless) {
        this.mborderless = borderless;
    }

    public boolean isMborderless() {
        return this.mborderless;
    }

    public void setMSlackOrder(final int mSlackOrder) {
        this.mSlackOrder = mSlackOrder;
    }

    public int getMSlackOrder() {
        return this.mSlackOrder;
    }

    public void setMHdWhitespace(final boolean mHdWhitespace) {
        this.mHdWhitespace = mHdWhitespace;
    }
    
     public boolean isMHdWhitespace() {
        return this.mHdWhitespace;
    }
    
    void setMMarginTop(int margin) {
        this.mMarginTop = margin;
    }
    
    public int getMMarginTop() {
        return this.mMarginTop;
    }
    
    void setMMarginLeft(int margin) {
        this.mMarginLeft = margin;
    }
    
    public int getMMarginLeft() {
        return this.mMarginLeft;
    }

    void setMMarginBottom(int margin) {
        this.mMarginBottom = margin;
    }
    
    public int getMMarginBottom() {
        return this.mMarginBottom;
    }

    void setMMarginRight(int margin) {
        this.mMarginRight = margin;
    }
    
    public int getMMarginRight() {
        return this.mMarginRight;
    }
    
    public void setMVerSpace(long vspace) {
        this.mVerSpace = vspace;
    }
    
    public long getMVerSpace() {
        return this.mVerSpace;
    }

    void setMDropShadow(boolean drop) {
        this.mDropShadow = drop;
    }

    public boolean isMDropShadow() {
        return this.mDropShadow;
    }

    public boolean getMDropShadow() {
        return this.mDropShadow;
    }

    /**
     * Initialize images.
     */

    @Override
    public void initializeImagesForField() {

        final GoatImage.Fetcher fetcher = new LocalImageFetcher();

        /*
         * Build the image.
         */

        try {
            if (this.getMImageValue() != null
                && this.getMImageValue().getValue() != null
                && this.getMImageValue().getValue().toString().trim().length() > 0) {

                // The built image is not kept here, and errors are ignored without logging, unlike
                // getMImage.
                this.propToGoatImage(this.getMImageValue(), fetcher, this.getMLForm().getServerName());
            }

        } catch (final DisplayPropertyMappers.BadDisplayPropertyException bdpe) {
            // Ignored.
        }
    }

    /**
     * Output self.
     */

    @Override
    public String toString() {

        final StringBuilder string = new StringBuilder(super.toString());

        string.append("PageField [mFont=");
        string.append(this.mFont);
        string.append(", mColour=");
        string.append(this.mColour);
        string.append(", mLineWidth=");
        string.append(this.mLineWidth);
        
        string.append(", mBorderColor=");
        string.append(this.mBorderColor);
        string.append(", mBackgroundColor=");
        string.append(this.mBackgroundColor);
        
        string.append(", mRounded=");
        string.append(this.mRounded);
        string.append(", mBorderThickness=");
        string.append(this.mBorderThickness);
        
        string.append(", mRadiusTR=");
        string.append(this.mRadiusTR);
        string.append(", mRadiusTL=");
        string.append(this.mRadiusTL);
        string.append(", mRadiusBR=");
        string.append(this.mRadiusBR);
        string.append(", mRadiusBL=");
        string.append(this.mRadiusBL);
        
        string.append(", mBorderTT=");
        string.append(this.mBorderTT);
        string.append(", mBorderTR=");
        string.append(this.mBorderTR);
        string.append(", mBorderTB=");
        string.append(this.mBorderTB);
        string.append(", mBorderTL=");
        string.append(this.mBorderTL);
                
        string.append(", mImageValue=");
        string.append(this.mImageValue);

        string.append(", mJustify=");
        string.append(this.mJustify);
        string.append(", mAlign=");
        string.append(this.mAlign);
        string.append(", mParent=");
        string.append(this.mParent);
        string.append(", mHeader=");
        string.append(this.mHeader);
        string.append(", mInitSize=");
        string.append(this.mInitSize);
        string.append(", mMinSize=");
        string.append(this.mMinSize);
        string.append(", mMaxSize=");
        string.append(this.mMaxSize);
        string.append(", mHeaderColor=");
        string.append(this.mHeaderColor);
        string.append(", mOpacity=");
        string.append(this.mOpacity);
        string.append(", mPanelType=");
        string.append(this.mPanelType);
        string.append(", mGradientColor=");
        string.append(this.mGradientColor);
        string.append(", mGradientType=");
        string.append(this.mGradientType);
        string.append(", mHdrGradientColor=");
        string.append(this.mHdrGradientColor);
        string.append(", mBadgeCount");
        string.append(this.mBadgeCount);
        string.append(", mShowBadge");
        string.append(this.mShowBadge);
        string.append(", mHdrGradientType=");
        string.append(this.mHdrGradientType);
        string.append(", mState=");
        string.append(this.mState);
        string.append(", mborderless=");
        string.append(this.mborderless);
        string.append(", mSlackOrder=");
        string.append(this.mSlackOrder);
        string.append(", mHdWhitespace=");
        string.append(this.mHdWhitespace);
        string.append(", mMarginLeft=");
        string.append(this.mMarginLeft);
        string.append(", mMarginRight=");
        string.append(this.mMarginRight);
        string.append(", mMarginTop=");
        string.append(this.mMarginTop);
        string.append(", mMarginBottom=");
        string.append(this.mMarginBottom);
        string.append(", mVerSpace=");
        string.append(this.mVerSpace);
        string.append(", mDropShadow=");
        string.append(this.mDropShadow);
        string.append(", mAnchorable=");
        string.append(this.mAnchorable);
        string.append(", mAnchorIcon=");
        string.append(this.mAnchorIcon);
        string.append(", mTabletBGImage=");
        string.append(this.mTabletBGImage);
        string.append(", mMobileBGImage=");
        string.append(this.mMobileBGImage);
        string.append(", mDesktopBGImage=");
        string.append(this.mDesktopBGImage);
        string.append(", mTabPanelIcon=");
        string.append(this.mTabPanelIcon);
        string.append("]");

        return string.toString();
    }

    /**
     * LocalImageFetcher is called when an image needs to be recaught.
     */

    public class LocalImageFetcher implements GoatImage.Fetcher {

        private static final long serialVersionUID = 5430293912891169327L;

        /**
         * Re-fetch the image data of the field from the server.
         *
         * @return The byte array. Null indicates no image found or an error.
         */

        public byte[] reFetchImageData() {

            final Field field;
            /*
             * Get field data, with the display properties.
             */

            try {
                final FieldCriteria fcriteria = new FieldCriteria();
                // Only display instances are needed, since the image is read from the view's
                // display properties.
                fcriteria.setPropertiesToRetrieve(FieldCriteria.INSTANCE_LIST);

                // Any server error returns null, which the fetcher reports as no image found.
                field = ServerLogin.getAdmin(PageField.this.getMLForm().getServerName())
                        .getField(PageField.this.getMLForm().getFormName(),
                                  PageField.this.getMFieldID(),
                                  fcriteria);
            } catch (final ARException e) {

                return null;

            } catch (final GoatException ge) {

                return null;
            }

            /*
             * Find the display property list for the requested view.
             */

            final DisplayInstanceMap dil = field.getDisplayInstance();

            for (final Map.Entry<Integer, DisplayPropertyMap> dii : dil.entrySet()) {

                // Only the entry for this field's view is used.
                if (dii.getKey().intValue() == PageField.this.getMView()) {

                    DisplayPropertyMap props = null;

                    // Scans again for the same view and requires a non-empty property map; an
                    // empty one makes the method return null.
                    for (final Map.Entry<Integer, DisplayPropertyMap> entry : dil.entrySet()) {

                        if (entry.getKey().intValue() == PageField.this.getMView() && entry.getValue().size() > 0) {

                            props = entry.getValue();
                            break;
                        }
                    }

                    if (props == null) {

                        return null;
                    }

                    /*
                     * Look for the image property.
                     */

                    for (final Map.Entry<Integer, Value> prop : props.entrySet()) {

                        if (prop.getKey().intValue() == PageField.AR_DPROP_FIELD_IMAGE) {

                            byte[] ba = null;
                            try {
                                final Value pv = prop.getValue();

                                /*
                                 * A character value holds the name of an image reference
                                 * rather than the image data itself.
                                 */

                                if (pv.getDataType().equals(DataType.CHAR)) {

                                    // A CHAR value names an image reference that is looked up on
                                    // the server; any other type holds the image bytes.
                                    final String imageName = pv.getValue().toString();
                                    ba = GoatImage.getImageReferenceData(imageName, PageField.this.getMLForm().getServerName());

                                } else {

                                    ba = PageField.propToByteArray(pv);
                                }

                                return ba;

                            } catch (final DisplayPropertyMappers.BadDisplayPropertyException bdpe) {

                                // After a bad property the scan goes on; if no other image
                                // property is found the method returns null.
                                PageField.MLog.log(Level.SEVERE, "Unable to find image: " + bdpe.getMessage());
                            }
                        }
                    }
                }
            }

            return null;
        }
    }

    @Override
    public int getMPanelType() {
        return this.mPanelType;
    }

    public String getMProgressiveCustomStyle() {
        return this.mProgressiveCustomStyle;
    }

    public Map<String, String> getMDesktopProperty() {
        return this.mDesktopProperty;
    }

    public Map<String, String> getMMobileProperty() {
        return this.mMobileProperty;
    }

    public Map<String, String> getMTabletProperty() {
        return this.mTabletProperty;
    }
}
