/*
 * Holds the display settings of one trim element on a form, which is a line, a box or text, and
 * works out the colours it is drawn with. handleProperty takes each display property as a number
 * plus a Value, converts it with the inherited propTo helpers and stores it; any number it does
 * not know goes to the superclass. Colour reads go through pairs of static helpers. The skinned
 * helper checks whether skins are enabled for the server held in ServerThreadLocal, prepares the
 * TrimFieldAspect for this field and asks its skin set for a colour keyed by field ID, trim kind,
 * skin selector and property number. It falls back to the raw getter when skins are off, when the
 * skin has no value, or when a GoatException occurs. The join-point descriptors these helpers read
 * are built once, when the class loads.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.aspects.skins.TrimFieldAspect;
import com.prilevel.arsys.goat.skins.SkinPropertyMapper;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.support.FontTable;

import java.util.logging.Level;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Display-property holder for a trim field. Colour getters are read through skin-aware static
 * helpers rather than directly, so a colour a caller sees can differ from the stored one.
 */
public class TrimField
  extends GoatField
{
  private static final long serialVersionUID = -1507023237256920607L;
  /**
   * Trim type as received. 1, 2 and 3 give the skin kinds "Line", "Trim Box" and "Trim Text", and
   * any other value gives "Trim". Only 2 and 3 let getBackgroundColor use the field or skin
   * background instead of the detail colour.
   */
  private int mTrimType;
  /**
   * Access setting. handleProperty never leaves it at 0, because a received 0 is stored as 2.
   */
  private int mAccess;
  private int mEffect;
  /**
   * Line width. setDefaultDisplayProperties sets it to 0 until a line-width property replaces it.
   */
  private long mWidth;
  private String mText;
  /**
   * Vertical alignment as a text keyword. handleProperty only stores "top", "middle" or "bottom",
   * and the default is "middle".
   */
  private String mTextVAlign;
  /**
   * Holds the class name that FontTable maps the received font style to, not the raw font string.
   */
  private String mTextFont;
  /**
   * HTML colour from propToHTMLColour. It is read through skinnedTextColor, so a skin can override
   * it.
   */
  private String mTextColor;
  /**
   * HTML colour for the HTML text colour property, resolved through skinnedHtmlTextColor.
   */
  private String mHtmlTextColor;
  /**
   * Fill colour as an HTML colour. getBackgroundColor consults it only for trim types 2 and 3, and
   * only when the field is not transparent.
   */
  private String mBackgroundColor;
  /**
   * Line colour as an HTML colour, resolved through skinnedBorderColor.
   */
  private String mBorderColor;
  /**
   * Horizontal justification number, 1 by default.
   */
  private int mTextJustify;
  private int mTextRotation;
  /**
   * True only when the background-mode property equals 1. getBackgroundColor then returns
   * "transparent" before any colour lookup.
   */
  private boolean mTransparent;
  private String mSuccessMessage;
  private String mWarningMessage;
  private String mIcon;
  private String mIconPosition;
  private String mTicketId;
  private String mPinningReadOnlyIndicatorField;
  private String mReferencePinningList;
  private String mAppId;
  private String mIntent;
  private String mInitialContentField;
  private boolean mDisableResolution;
  /**
   * Matches a single newline or any single whitespace character.
   */
  public static final Pattern TRIM_MASSAGER_PATTERN = Pattern.compile("([\n]|[\\s])");
  public static final Pattern TRIM_PROTOCOL_PATTERN = Pattern.compile("[a-zA-Z]+:.*");
  /**
   * Finds an anchor with an href in double quotes. Group 1 is the href value, which may hold
   * backslash-escaped quotes. Group 4 is the rest of the opening tag, and group 5 is the link text
   * up to the next "<". Flag 10 is CASE_INSENSITIVE plus MULTILINE, so "<A HREF" also matches.
   */
  public static final Pattern TRIM_URL_LINK_PATTERN = Pattern.compile("<a\\s*>?\\s*<?\\s*h\\s*r\\s*e\\s*f\\s*=\\s*\"(([^\"]|(\\\\\"))*)\"([^>]*)>([^<]*)</a>", 10);
  
  /**
   * Builds the field through GoatField. It then checks the box the superclass set up, because a
   * field with no box cannot be shown.
   */
  public TrimField(Form f, Field field, int view)
  {
    super(f, field, view);
    // When getMARBox returns null, the field is marked as not in view, so it is treated as absent
    // from the view.
    if (getMARBox() == null) {
      setMInView(false);
    }
  }
  
  /**
   * Sets the trim defaults after the superclass has set its own, so these values are the starting
   * state for width, justification and vertical alignment.
   */
  protected void setDefaultDisplayProperties()
  {
    super.setDefaultDisplayProperties();
    
    setMWidth(0L);
    
    setMTextJustify(1);
    setMTextVAlign("middle");
  }
  
  /**
   * Dispatches on the property number pt and stores the converted value. Each branch only assigns
   * and logs, so a repeated property simply overwrites the earlier value. Any number not listed
   * falls through to GoatField.handleProperty.
   */
  protected void handleProperty(int pt, Value pv)
    throws DisplayPropertyMappers.BadDisplayPropertyException
  {
    if (pt == 1)
    {
      setMTrimType(propToInt(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_TRIM_TYPE: " + getMTrimType());
    }
    else if (pt == 5)
    {
      setMAccess(propToInt(pv));
      // A received access value of 0 is stored as 2. The field therefore never keeps access 0 from
      // this property.
      if (getMAccess() == 0) {
        setMAccess(2);
      }
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_ENABLE: " + getMAccess());
    }
    else if (pt == 41)
    {
      setMWidth(propToLong(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_LINE_WIDTH: " + getMWidth());
    }
    else if (pt == 9)
    {
      setMEffect(propToInt(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_DEPTH_EFFECT: " + getMEffect());
    }
    else if (pt == 80)
    {
      setMText(propToString(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_TEXT: " + getMText());
    }
    else if (pt == 81)
    {
      // The font style string is stored only after FontTable maps it to a class name. The log
      // shows that mapped name, not the input.
      setMTextFont(FontTable.mapFontToClassName(propToString(pv)));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_TEXT_FONT_STYLE: " + getMTextFont());
    }
    else if (pt == 24)
    {
      // Stores the plain converted colour. The log line then calls the skin helper with the
      // text-colour join point, so the logged value is the skin result, and the skin lookup runs
      // at parse time.
      setMTextColor(propToHTMLColour(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_LABEL_COLOR_TEXT: " + skinnedTextColor(this, TrimFieldAspect.aspectOf(), this, null, textColorJoinPoint));
    }
    else if (pt == 84)
    {
      // Same as the text-colour branch, but the log uses the HTML text colour join point.
      setMHtmlTextColor(propToHTMLColour(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_HTML_TEXT_COLOR: " + skinnedHtmlTextColor(this, TrimFieldAspect.aspectOf(), this, null, htmlTextColorJoinPoint));
    }
    else if (pt == 8)
    {
      // Stores the fill colour. The logged value comes from skinnedBackgroundColor with the fill
      // join point.
      setMBackgroundColor(propToHTMLColour(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_COLOR_FILL: " + skinnedBackgroundColor(this, TrimFieldAspect.aspectOf(), this, null, fillColorJoinPoint));
    }
    else if (pt == 11)
    {
      // Stores the line colour. The logged value is the skin-resolved border colour.
      setMBorderColor(propToHTMLColour(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_COLOR_LINE: " + skinnedBorderColor(this, TrimFieldAspect.aspectOf(), this, null, borderColorJoinPoint));
    }
    else if (pt == 90)
    {
      setMTextJustify(propToInt(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_JUSTIFY: " + getMTextJustify());
    }
    else if (pt == 91)
    {
      // 1 gives "top" and 2 gives "middle". Every other number gives "bottom", including 0 and 3.
      int val = propToInt(pv);
      setMTextVAlign(val == 1 ? "top" : val == 2 ? "middle" : "bottom");
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_ALIGN: " + getMTextVAlign());
    }
    else if (pt == 145)
    {
      // Only the value 1 makes the field transparent. For example 0 or 2 both leave isMTransparent
      // false.
      int val = propToInt(pv);
      setMTransparent(val == 1);
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_BACKGROUND_MODE: " + isMTransparent());
    }
    else if (pt == 274)
    {
      // Stored as given, with no range check, so the number is passed on to whoever reads
      // getTextRotation.
      setTextRotation(propToInt(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_ORIENTATION: " + getTextRotation());
    }
    else if (pt == 5305)
    {
      setMSuccessMessage(propToString(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_SUCCESS_MESSAGE: " + getMSuccessMessage());
    }
    else if (pt == 5306)
    {
      setMWarningMessage(propToString(pv));
      MLog.fine(getMLForm().getFormName() + getMFieldID() + " AR_DPROP_WARNING_MESSAGE: " + getMWarningMessage());
    }
    else if (pt == 5233)
    {
      // The branches from here to the end store the raw converted values without logging.
      setMIcon(propToString(pv));
    }
    else if (pt == 5234)
    {
      setMIconPosition(propToString(pv));
    }
    else if (pt == 5392)
    {
      setMTicketId(propToString(pv));
    }
    else if (pt == 5400)
    {
      setmPinningReadOnlyIndicatorField(propToString(pv));
    }
    else if (pt == 5401)
    {
      setmReferencePinningList(propToString(pv));
    }
    else if (pt == 5402)
    {
      // Stored through propToBool, unlike the neighbouring string properties.
      setmDisableResolution(propToBool(pv));
    }
    else if (pt == 5389)
    {
      setMAppId(propToString(pv));
    }
    else if (pt == 5390)
    {
      setMIntent(propToString(pv));
    }
    else if (pt == 5391)
    {
      setMInitialContentField(propToString(pv));
    }
    else
    {
      // Every property number not matched above is handled by GoatField, including its logging and
      // any errors it raises.
      super.handleProperty(pt, pv);
    }
  }
  
  /**
   * Picks the CSS background for this field inside the given graph node. Transparency wins first.
   * Next, trim types 2 and 3 use the skin or field background. Otherwise, or when that gives null,
   * the node's parent graph detail colour is used. Only the detail colour path needs node and its
   * parent graph.
   */
  public String getBackgroundColor(FieldGraph.Node node)
  {
    // Transparency short-circuits every lookup, so neither skins nor the detail colour are
    // consulted.
    if (isMTransparent()) {
      return "transparent";
    }
    String color;
    // Only box and text trims (types 2 and 3) may carry their own background. Lines and any other
    // type always take the graph's detail colour.
    if ((getMTrimType() == 3) || (getMTrimType() == 2)) {
      // Resolves the background once only to test for null, then again through a second join point
      // to get the value. Each call checks the skin setting and runs the aspect init on its own.
      // For example, with type 2, skins on, no skin value and a field background of null, both
      // calls fall back to null and the detail colour is used.
      if (skinnedBackgroundColor2(this, TrimFieldAspect.aspectOf(), this, null, backgroundColorJoinPoint1) != null) {
        color = skinnedBackgroundColor3(this, TrimFieldAspect.aspectOf(), this, null, backgroundColorJoinPoint2);
      } else {
        // Reached when neither a skin value nor the field's own background exists.
        color = node.getParentFieldGraph().getDetailColor();
      }
    } else {
      color = node.getParentFieldGraph().getDetailColor();
    }
    // Only a null or empty colour becomes white. With trim type 1, detail colour "#eeeeee" and no
    // field or skin background, the result is "#eeeeee". With trim type 3, field background
    // "#ff0000" and skins off, the result is "#ff0000".
    if ((color == null) || (color.length() <= 0)) {
      color = "white";
    }
    return color;
  }
  
  /**
   * Adds nothing beyond GoatField's notes. The override only calls the superclass with the same
   * arguments.
   */
  public void addToOutputNotes(OutputNotes n, int emitmode)
  {
    super.addToOutputNotes(n, emitmode);
  }
  
  public String getMSuccessMessage()
  {
    return this.mSuccessMessage;
  }
  
  public void setMSuccessMessage(String mSuccessMessage)
  {
    this.mSuccessMessage = mSuccessMessage;
  }
  
  public String getMWarningMessage()
  {
    return this.mWarningMessage;
  }
  
  public void setMWarningMessage(String mWarningMessage)
  {
    this.mWarningMessage = mWarningMessage;
  }
  
  private void setMEffect(int mEffect)
  {
    this.mEffect = mEffect;
  }
  
  public int getMEffect()
  {
    return this.mEffect;
  }
  
  /**
   * Public, unlike most setters here. It bypasses the 0-to-2 rule that handleProperty applies.
   */
  public void setMAccess(int mAccess)
  {
    this.mAccess = mAccess;
  }
  
  public int getMAccess()
  {
    return this.mAccess;
  }
  
  private void setMTrimType(int mTrimType)
  {
    this.mTrimType = mTrimType;
  }
  
  public int getMTrimType()
  {
    return this.mTrimType;
  }
  
  private void setMWidth(long mWidth)
  {
    this.mWidth = mWidth;
  }
  
  public long getMWidth()
  {
    return this.mWidth;
  }
  
  private void setMBorderColor(String mBorderColor)
  {
    this.mBorderColor = mBorderColor;
  }
  
  public String getMBorderColor()
  {
    return this.mBorderColor;
  }
  
  private void setMBackgroundColor(String mBackgroundColor)
  {
    this.mBackgroundColor = mBackgroundColor;
  }
  
  public String getMBackgroundColor()
  {
    return this.mBackgroundColor;
  }
  
  private void setMHtmlTextColor(String mHtmlTextColor)
  {
    this.mHtmlTextColor = mHtmlTextColor;
  }
  
  public String getMHtmlTextColor()
  {
    return this.mHtmlTextColor;
  }
  
  private void setMTextColor(String mTextColor)
  {
    this.mTextColor = mTextColor;
  }
  
  public String getMTextColor()
  {
    return this.mTextColor;
  }
  
  private void setMTextFont(String mTextFont)
  {
    this.mTextFont = mTextFont;
  }
  
  public String getMTextFont()
  {
    return this.mTextFont;
  }
  
  private void setMTextVAlign(String mTextVAlign)
  {
    this.mTextVAlign = mTextVAlign;
  }
  
  public String getMTextVAlign()
  {
    return this.mTextVAlign;
  }
  
  private void setMText(String mText)
  {
    this.mText = mText;
  }
  
  public String getMText()
  {
    return this.mText;
  }
  
  private void setMTextJustify(int mTextJustify)
  {
    this.mTextJustify = mTextJustify;
  }
  
  public int getMTextJustify()
  {
    return this.mTextJustify;
  }
  
  private void setMTransparent(boolean mTransparent)
  {
    this.mTransparent = mTransparent;
  }
  
  public boolean isMTransparent()
  {
    return this.mTransparent;
  }
  
  /**
   * The getter and setter drop the M prefix used by the other accessors, though they work on
   * mTextRotation like the rest.
   */
  public int getTextRotation()
  {
    return this.mTextRotation;
  }
  
  private void setTextRotation(int mTextRotation)
  {
    this.mTextRotation = mTextRotation;
  }
  
  public String getMIcon()
  {
    return this.mIcon;
  }
  
  public void setMIcon(String mIcon)
  {
    this.mIcon = mIcon;
  }
  
  public String getMIconPosition()
  {
    return this.mIconPosition;
  }
  
  public void setMIconPosition(String mIconPosition)
  {
    this.mIconPosition = mIconPosition;
  }
  
  public String getMTicketId()
  {
    return this.mTicketId;
  }
  
  public void setMTicketId(String mTicketId)
  {
    this.mTicketId = mTicketId;
  }
  
  /**
   * These pinning accessors use a lowercase m after get/set. Callers must use these exact names.
   */
  public String getmPinningReadOnlyIndicatorField()
  {
    return this.mPinningReadOnlyIndicatorField;
  }
  
  public void setmPinningReadOnlyIndicatorField(String mPinningReadOnlyIndicatorField)
  {
    this.mPinningReadOnlyIndicatorField = mPinningReadOnlyIndicatorField;
  }
  
  public String getmReferencePinningList()
  {
    return this.mReferencePinningList;
  }
  
  public void setmReferencePinningList(String mReferencePinningList)
  {
    this.mReferencePinningList = mReferencePinningList;
  }
  
  /**
   * Follows the getter style of the other accessors rather than an is-prefix, although it returns
   * a boolean.
   */
  public boolean getmDisableResolution()
  {
    return this.mDisableResolution;
  }
  
  public void setmDisableResolution(boolean mDisableResolution)
  {
    this.mDisableResolution = mDisableResolution;
  }
  
  public String getMAppId()
  {
    return this.mAppId;
  }
  
  public void setMAppId(String mAppId)
  {
    this.mAppId = mAppId;
  }
  
  public String getMIntent()
  {
    return this.mIntent;
  }
  
  public void setMIntent(String mIntent)
  {
    this.mIntent = mIntent;
  }
  
  public String getMInitialContentField()
  {
    return this.mInitialContentField;
  }
  
  public void setMInitialContentField(String mInitialContentField)
  {
    this.mInitialContentField = mInitialContentField;
  }
  
  /**
   * Prepends GoatField's string and then lists the trim members. Strings are appended as is, so
   * unset values print as "null".
   */
  public String toString()
  {
    StringBuilder string = new StringBuilder(super.toString());
    
    return string.append("TrimField [mTrimType=").append(this.mTrimType).append(", mAccess=").append(this.mAccess).append(", mEffect=").append(this.mEffect).append(", mWidth=").append(this.mWidth).append(", mText=").append(this.mText).append(", mTextVAlign=").append(this.mTextVAlign).append(", mTextFont=").append(this.mTextFont).append(", mTextColor=").append(this.mTextColor).append(", mHtmlTextColor=").append(this.mHtmlTextColor).append(", mBackgroundColor=").append(this.mBackgroundColor).append(", mSuccessMessage=").append(this.mSuccessMessage).append(", mWarningMessage=").append(this.mWarningMessage).append(", mBorderColor=").append(this.mBorderColor).append(", mTextJustify=").append(this.mTextJustify).append(", mTextRotation=").append(this.mTextRotation).append(", mTransparent=").append(this.mTransparent).append(", mPinningReadOnlyIndicatorField=").append(this.mPinningReadOnlyIndicatorField).append(", mReferencePinningList=").append(this.mReferencePinningList).append(", mDisableResolution=").append(this.mDisableResolution).append(", mAppId=").append(this.mAppId).append(", mIntent=").append(this.mIntent).append(", mInitialContentField=").append(this.mInitialContentField).append(", mTicketId=").append(this.mTicketId).append("]").toString();
  }
  

  /**
   * Raw fallback for the text colour. It reads the stored value of field; owner is accepted but
   * not read.
   */
  private static final String rawTextColor(TrimField owner, TrimField field)
  {
    return field.getMTextColor();
  }
  

  // Woven skin advice: when skins are enabled, the colour comes from the skin
  // for this field's trim kind; otherwise, or when the skin has none, from the field itself.
  private static final String skinnedTextColor(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    // The skin setting is checked per call for the server in the current thread's context, so the
    // same field can resolve differently on different servers.
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawTextColor(owner, trimField);
    }
    try
    {
      // Prepares the aspect for this field through its accessor. It must run before the skins and
      // form accessors are read below, and before the lookup.
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      // -1 stays as the property number if the join point's method name matches none of the four
      // names.
      int dprop = -1;
      // The join point passed in decides which colour property is looked up. The helper itself
      // does not know which getter it stands for.
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        // 24 is the same number handleProperty stores as the text colour, so skin and field values
        // line up.
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      // The skin kind name comes from the trim type. For example, type 1 gives "Line", and a type
      // of 0 or 4 gives the generic "Trim".
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      // Looks up the skin value using the field ID turned into text, the trim kind, the field's
      // skin selector and the chosen property number.
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      // A missing skin entry is not an error. The stored field colour is returned instead.
      if (value == null) {
        return rawTextColor(owner, trimField);
      }
      // A skin value is converted to an HTML colour string, the same form handleProperty stores.
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      // A GoatException from the lookup is logged as a warning naming the field ID and the
      // aspect's form name. It is not rethrown.
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    // Reached only after a caught GoatException, so a failed skin lookup still yields the raw
    // colour.
    return rawTextColor(owner, trimField);
  }
  

  /**
   * Raw fallback for the HTML text colour. It reads field and ignores owner.
   */
  private static final String rawHtmlTextColor(TrimField owner, TrimField field)
  {
    return field.getMHtmlTextColor();
  }
  

  /**
   * Same skin resolution as skinnedTextColor. Its fallback in every case is the stored HTML text
   * colour.
   */
  private static final String skinnedHtmlTextColor(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    // When skins are off, no aspect state is touched and no lookup happens.
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawHtmlTextColor(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      // When the join point names the HTML-text-colour getter, the second branch below sets
      // property 84. That matches the number handleProperty uses for this colour.
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      // With no skin entry, the stored HTML colour is returned, which may itself be null.
      if (value == null) {
        return rawHtmlTextColor(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    return rawHtmlTextColor(owner, trimField);
  }
  

  /**
   * Raw fallback for the fill colour. It reads the background member of field.
   */
  private static final String rawBackgroundColor(TrimField owner, TrimField field)
  {
    return field.getMBackgroundColor();
  }
  

  /**
   * Skin-aware fill colour. handleProperty uses it with the fill join point, so the logged fill
   * colour can come from the skin.
   */
  private static final String skinnedBackgroundColor(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawBackgroundColor(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      // Any join point carrying the background getter name selects property 8, which is the fill
      // colour number in handleProperty.
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      if (value == null) {
        return rawBackgroundColor(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    // Fallback after a caught GoatException, returning the stored fill colour.
    return rawBackgroundColor(owner, trimField);
  }
  

  /**
   * Raw fallback for the line colour.
   */
  private static final String rawBorderColor(TrimField owner, TrimField field)
  {
    return field.getMBorderColor();
  }
  

  /**
   * Skin-aware line colour. The border join point selects property 11, the same number
   * handleProperty stores the line colour under.
   */
  private static final String skinnedBorderColor(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawBorderColor(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      if (value == null) {
        // With no skin entry, the line colour received through handleProperty is returned.
        return rawBorderColor(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    return rawBorderColor(owner, trimField);
  }
  

  /**
   * Returns the stored background, like rawBackgroundColor. It is kept separate so each skinned
   * helper has its own fallback.
   */
  private static final String rawBackgroundColor2(TrimField owner, TrimField field)
  {
    return field.getMBackgroundColor();
  }
  

  /**
   * getBackgroundColor calls this helper only to test whether any background exists. A null result
   * sends it to the detail colour.
   */
  private static final String skinnedBackgroundColor2(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    // With skins off, this returns the field's own background. The test in getBackgroundColor then
    // depends only on that member.
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawBackgroundColor2(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      if (value == null) {
        // Null here makes getBackgroundColor use the detail colour instead of calling
        // skinnedBackgroundColor3.
        return rawBackgroundColor2(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    return rawBackgroundColor2(owner, trimField);
  }
  

  /**
   * Fallback paired with skinnedBackgroundColor3. It returns the stored background.
   */
  private static final String rawBackgroundColor3(TrimField owner, TrimField field)
  {
    return field.getMBackgroundColor();
  }
  

  /**
   * Supplies the value getBackgroundColor actually returns for box and text trims. It repeats the
   * lookup done by skinnedBackgroundColor2, with its own join point.
   */
  private static final String skinnedBackgroundColor3(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawBackgroundColor3(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      // Same key as the earlier existence test, so with unchanged skins both calls find the same
      // value.
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      if (value == null) {
        return rawBackgroundColor3(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    return rawBackgroundColor3(owner, trimField);
  }
  

  /**
   * Returns the stored background, like the other background fallbacks.
   */
  private static final String rawBackgroundColor4(TrimField owner, TrimField field)
  {
    return field.getMBackgroundColor();
  }
  

  /**
   * Same skin resolution as the other background helpers, with rawBackgroundColor4 as its
   * fallback.
   */
  private static final String skinnedBackgroundColor4(TrimField owner, TrimFieldAspect aspect, TrimField trimField, AroundClosure aroundClosure, StaticPart thisJoinPoint)
  {
    if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get().getServerInContext())) {
      return rawBackgroundColor4(owner, trimField);
    }
    try
    {
      TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspect, trimField);
      int dprop = -1;
      String sign = thisJoinPoint.getSignature().getName();
      if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspect))) {
        dprop = 24;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspect))) {
        dprop = 84;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspect))) {
        dprop = 11;
      } else if (sign.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspect))) {
        dprop = 8;
      }
      String trimKind = "Trim";
      if (trimField.getMTrimType() == 1) {
        trimKind = "Line";
      } else if (trimField.getMTrimType() == 2) {
        trimKind = "Trim Box";
      } else if (trimField.getMTrimType() == 3) {
        trimKind = "Trim Text";
      }
      Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspect).getProperty(new StringBuilder().append(trimField.getMFieldID()).toString(), trimKind, trimField.getMSkinSelector(), dprop);
      if (value == null) {
        return rawBackgroundColor4(owner, trimField);
      }
      return SkinPropertyMapper.mPropToHTMLColour(value);
    }
    catch (GoatException e) {
      TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog().log(Level.WARNING, new StringBuilder().append("Could not apply Skin for Field: ").append(trimField.getMFieldID()).append(" for Form: ").append(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspect).getName()).toString());
    }
    return rawBackgroundColor4(owner, trimField);
  }
  

  /**
   * Each descriptor below names a getter call. The skinned helpers read its signature name to pick
   * the property number they look up.
   */
  private static StaticPart textColorJoinPoint;
  private static StaticPart htmlTextColorJoinPoint;
  private static StaticPart fillColorJoinPoint;
  private static StaticPart borderColorJoinPoint;
  private static StaticPart backgroundColorJoinPoint1;
  private static StaticPart backgroundColorJoinPoint2;
  private static StaticPart backgroundColorJoinPoint3;
  
  /**
   * Runs once at class load, so every descriptor is set before any instance can call
   * handleProperty or getBackgroundColor.
   */
  static
  {
    initJoinPoints();
  }
  
  private static void initJoinPoints()
  {
    // The factory ties the descriptors to this class. Each makeSJP call describes a method-call
    // join point on a TrimField getter returning String.
    Factory factory = new Factory("TrimField.java", TrimField.class);
    
    // Carries the getMTextColor name. handleProperty passes it when logging the text colour.
    textColorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMTextColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 67);
    
    htmlTextColorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMHtmlTextColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 70);
    
    // The fill join point uses the getMBackgroundColor name, as do the three background
    // descriptors below. All of them therefore lead to the same skin property.
    fillColorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMBackgroundColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 73);
    
    borderColorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMBorderColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 76);
    
    // Passed by getBackgroundColor to skinnedBackgroundColor2 for the existence test.
    backgroundColorJoinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMBackgroundColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 126);
    
    // Passed by getBackgroundColor to skinnedBackgroundColor3 for the returned value.
    backgroundColorJoinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMBackgroundColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 127);
    
    backgroundColorJoinPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getMBackgroundColor", "com.prilevel.arsys.goat.field.TrimField", "", "", "", "java.lang.String"), 130);
  }
}
