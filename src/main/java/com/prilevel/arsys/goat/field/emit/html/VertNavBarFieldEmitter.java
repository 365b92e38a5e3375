package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.TextDirStyleContext;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.NavBarItemField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.VertNavBarField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.SessionData;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Emit a Vertical Nav Bar Field
 */
public class VertNavBarFieldEmitter extends GoatFieldEmitter
{
   /**
    * Constructor
    */
   public VertNavBarFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
   {
      super(gf, emitterFactory);
   }

   /**
    * set the GoatField
    */
   public void setGf(GoatField gf)
   {
      super.setGf(gf);
      // gf must be a VertNavBarField, or the cast throws.
      setVertNavBarField((VertNavBarField)gf);
   }

   /**
    * Set member variable
    */
   private void setVertNavBarField(VertNavBarField vNavField)
   {
      mvNavField = vNavField;
   }

   /**
    * get member variable
    */
   private VertNavBarField getVertNavBarField()
   {
      return mvNavField;
   }

   /**
    * Emit JS Defaults for this Field
    */
   public void emitDefaults(FieldGraph.Node n, JSWriter jw)
   {
      jw.property("v", isMVisible()); //$NON-NLS-1$
      int emitmode = n.getEmitMode();
      // Access is written only for emit mode 0.
      if (emitmode == 0)
      {
         jw.property("a", getMAccess()); //$NON-NLS-1$
      }
   }

   /**
    * Initialize Open Properties for this Field
    */
   public void initOpenProperties(FieldGraph.Node n)
   {
      super.initOpenProperties(n);

      // This page and it's descendants are all InFill.x
     String mInFill = initFillAttsInMarkup(n);

     if (mInFill != null )
     {
        // Stored on the field so flyout items can read it through getMInFill() when choosing their
        // width.
        mvNavField.setMInFill(true);
     }
   }

   /**
    * Emit the Markup for this Field
    * @see com.prilevel.arsys.goat.field.emit.html.GoatFieldEmitter#emitOpenMarkup(com.prilevel.arsys.goat.field.FieldGraph.Node, com.prilevel.arsys.share.HTMLWriter)
    */
   public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
   {
      super.emitOpenMarkup(node, hw);

      // voice accessible users always get the flat navigation mode
      Box box = getMARBox().toBox();
      mMode = getMNavMode();
      // mMode 0 is the traditional layout and 1 is the flyout layout. This override also changes
      // the navmode attribute sent to the client.
      if(FormContext.get().IsVoiceAccessibleUser())
         mMode = 0;
      StringBuilder classattr = new StringBuilder();
      if(mMode == 0)
         classattr.append("VNavBar ").append(getSelectorClassNames()); //$NON-NLS-1$
      else
         classattr.append("FlyoutContainer ").append(getSelectorClassNames()); //$NON-NLS-1$

      //  A FillWidth page and it's descendants are InFill.x
      if (getParentFillStyle(node) == 2)
         classattr.append(" FillWidth");

      StringBuilder cssstyle = new StringBuilder();

      // Add visibility override
      if(!isMVisible())
         cssstyle.append("visibility:hidden; "); //$NON-NLS-1$

      // Add Z Order override
      if(getMZOrder() != -1)
      {
         // flat mode uses the z-order directly, flyout mode offsets the base z-index
         if(mMode == 0)
         {
            cssstyle.append("z-index:" + getMZOrder() + "; "); //$NON-NLS-1$ //$NON-NLS-2$
         }
         else
            mzIndex += getMZOrder();
      }

      // Spec for Navagation Buttons (Top Level Navagations)
      cssstyle.append("background-color:"+ getMSbLvlColor()+ ";"); //$NON-NLS-1$ //$NON-NLS-2$

      // Position info
      cssstyle.append("box-sizing:content-box;"); //$NON-NLS-1$
      // Under a parent with fill style 3 the bar takes auto height instead of the box's fixed
      // height.
      if (node.mParent != null && node.mParent.mField != null && node.mParent.mField.getMFillStyle() == 3)
         cssstyle.append(box.toAutoHeightCSS(getMAlignment()));
      else
         cssstyle.append(box.toCSS(getMAlignment()));

      // how many children we have?
      FieldGraph.Node[] nodes = node.getChildNodes();
      int nodeCnt = 0;
      // Every child must hold a NavBarItemField, or the cast throws. The count excludes separators
      // (type 2) and hidden items.
      for (int i = 0; i < nodes.length; i++)
      {
         NavBarItemField f = (NavBarItemField)nodes[i].mField;
         if (f.getMItemType() == 2)
            continue;
         if (f.isMVisible())
            nodeCnt++;
      }

           // div for the whole bar
      hw.openTag("div") //$NON-NLS-1$
        .attr("arid", getMFieldID()) //$NON-NLS-1$
        .attr("artype", getMDataTypeString()) //$NON-NLS-1$
        .attr("ardbn", getMDBName());//$NON-NLS-1$

      emitOpenMarkupForHelp(hw);
      // A non-null result means fill mode is in play. It is added to the style below and makes
      // flyout roots use 100% width.
      java.lang.String mInFill = emitFillAttsInMarkup(node, hw);

      // flow attributes
      java.lang.String flowAtts = emitFlowAttsInMarkup(node, hw);

      // Add Nav Bar Properties
      if(getMInitialValue() > 0)
         hw.attr("initvalue",getMInitialValue()); //$NON-NLS-1$

      hw.attr("navmode",mMode); //$NON-NLS-1$

      hw.attr("workflowonselected",getMWorkflowOnSelected()); //$NON-NLS-1$

      hw.attr("selectonclick",getMSelectOnClick()); //$NON-NLS-1$

      hw.attr("class", classattr.toString()); //$NON-NLS-1$    
      // Counts only visible, non-separator children, matching what emitChildrenMarkup reports to
      // voice users.
      hw.attr("ccnt",nodeCnt); //$NON-NLS-1$

      // Add color properties attributes
      hw.attr("topbkcolor", getMTpLvlColor()); //$NON-NLS-1$
      hw.attr("lvlevenbkcolor", getMSbLvlColor());        //$NON-NLS-1$
      hw.attr("lvloddbkcolor", getMSbLvlOddColor());      //$NON-NLS-1$
      // Both text colors are always sent, as an empty string when unset, so the attribute is
      // present either way.
      if(getMLabelColor() != null && getMLabelColor().length() > 0)
        hw.attr("oddlvltxtcolor", getMLabelColor());    //$NON-NLS-1$    
      else
        hw.attr("oddlvltxtcolor", ""); //$NON-NLS-1$ //$NON-NLS-2$
       
      if(getMItemColor() != null && getMItemColor().length() > 0)
        hw.attr("evenlvltxtcolor", getMItemColor());    //$NON-NLS-1$    
      else
        hw.attr("evenlvltxtcolor", ""); //$NON-NLS-1$ //$NON-NLS-2$


      // Add parent attributes if Parent is a Page & InFill.x mode
      if(mInFill != null)
        {
           cssstyle.append(mInFill);
           mvNavField.setMInFill(true);
        }       
      else if (getMParentFieldID() != 0 && node.mParent.mField instanceof PageField && mMode== 1)
             hw.attr("arparentid", getMParentFieldID()); //$NON-NLS-1$

      if (flowAtts != null)
            cssstyle.append(flowAtts);

      // close with style attr
      hw.attr("style", cssstyle.toString()).endTag(true); //$NON-NLS-1$

           // Emit the div for the flyout menu root
      if(mMode == 1)
      {
         hw.openTag("div"); //$NON-NLS-1$
         // The flyout root spans the bar's box width in pixels, or 100% in fill mode. It is
         // anchored on the right in RTL.
         if(TextDirStyleContext.get().isRTL())
            hw.attr("style","right:0px;overflow:visible;width:" + (mInFill == null?box.mW + "px":"100%") + ";z-index:" + mzIndex + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
         else
            hw.attr("style","left:0px;overflow:visible;width:" + (mInFill == null?box.mW + "px":"100%") + ";z-index:" + mzIndex + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$           
         hw.attr("class", "flyout").endTag(false); //$NON-NLS-1$ //$NON-NLS-2$
      }

      //get all the child nodes for this node and emit them

      if(nodes != null)
      {
         TextDirStyleContext dirCtx = TextDirStyleContext.get();        
         int zIndex = mzIndex;
         zIndex++; // next level
         // Top-level items start one above the bar's own z-index. The value is only used in flyout
         // mode; traditional recursion passes 0.
         emitChildrenMarkup(nodes, hw, getMFieldID(), 0, dirCtx, zIndex);
      }
      // Closes only the flyout root. The bar's own div stays open until emitCloseMarkup.
      if(mMode == 1)
        hw.closeTag("div"); //$NON-NLS-1$
   }

   /*
    * Emits Children markup of this Navigation
    */
   private void emitChildrenMarkup(FieldGraph.Node[] nodes, HTMLWriter hw, long parentId, int level, TextDirStyleContext dirCtx, int zIndex)
   {
      // Sort the children nodes by Nav Item's position value - keep this list ordered with current item!
      TreeSet<FieldGraph.Node> newNodes = new TreeSet<FieldGraph.Node>(new Comparator<Object>()
      {
         public int compare(Object o1, Object o2)
         {
            FieldGraph.Node n1 = (FieldGraph.Node)o1;
            FieldGraph.Node n2 = (FieldGraph.Node)o2;
            assert(n1.mField != null && n1.mField instanceof NavBarItemField);
            NavBarItemField f1 = (NavBarItemField)n1.mField;
            NavBarItemField f2 = (NavBarItemField)n2.mField;
            // Never returns 0, so items with equal positions are all kept rather than merged by
            // the TreeSet. For a tie, the item added later sorts before the earlier one.
            return (f1.getMPosition() > f2.getMPosition() ? 1: -1);
         }
      });
      // how many children we have?
      int nodeCnt = 0;
      for (int i = 0; i < nodes.length; i++)
      {
         NavBarItemField f = (NavBarItemField)nodes[i].mField;
         if (f.getMItemType() != 2 && f.isMVisible())
           nodeCnt++;
         newNodes.add(nodes[i]);
      }
      Iterator<FieldGraph.Node> it = newNodes.iterator();
      int childNum = 0;
      int icnt = 0;
        while (it.hasNext()) 
        { 
         // Counts every node, including separators and hidden items, unlike childNum. Only the
         // flyout z-order uses it.
         icnt++; // Keep track of the node index to generate z-orders in descending order. If this is a popup menu item of the root menu item
         FieldGraph.Node node = it.next();
         NavBarItemField item = (NavBarItemField)node.mField;
         FieldGraph.Node[] children = node.getChildNodes();
         boolean hasChildren = ((children != null) && (children.length > 0));

         // get children node count for voice users
         int nodeChildCnt = 0;
         if (hasChildren)
         {
            for (int i = 0; i < children.length; i++)
            {
               NavBarItemField f = (NavBarItemField)children[i].mField;
               if (f.getMItemType() == 2)
                  continue;
               if (f.isMVisible())
                   nodeChildCnt++;
            }
         }       
         // increment current node child sequence
         if (item.getMItemType() != 2 && item.isMVisible())
             childNum++;
         if (mMode == 0)
         {       
            /*****************Traditional navigation bar mode*****************/
            emitTraditionalChildMarkup(item, hw, parentId, level, childNum, nodeCnt, nodeChildCnt, dirCtx);
            // For a menu, emitTraditionalChildMarkup closes the item div and leaves the hidden
            // "sub-<id>" container open. Its children go inside that container, and the closeTag
            // below ends it.
            if (item.getMItemType() == 5) // for all the menu items.
            {
               if(hasChildren)
                 emitChildrenMarkup(children, hw, item.getMFieldID(), level + 1, dirCtx, 0);
               hw.closeTag("div"); //$NON-NLS-1$
            }
         }
         else
         { 
             /*****************Flyout Accordian navigation bar mode**********/ 
             int zInd = zIndex;
             if(item.getMItemType() == 5) { // An entry with a menu item
                 // For any Menu item. Set the z-order highest for root menu items and next level down for any children.
                 zInd = zInd + (100 - icnt); // Increment the z-order for root menu entries.
             }
             emitFlyoutChildMarkup(item, hw, parentId, level, childNum, nodeCnt, nodeChildCnt, dirCtx, zInd);
             // For a menu, emitFlyoutChildMarkup leaves the item div open. The nested flyout div
             // goes inside it, and the last closeTag here closes the item.
             if (item.getMItemType() == 5) // for all the menu items
             {
                if (hasChildren)
                {
                    hw.openTag("div");//$NON-NLS-1$
                    // Add Z Order override
                    String szStyle = "z-index:" + zInd + ";"; //$NON-NLS-1$ //$NON-NLS-2$
                    szStyle += "overflow:visible;"; //$NON-NLS-1$
                    // The border goes on the side facing the content, left in RTL and right
                    // otherwise.
                    if(TextDirStyleContext.get().isRTL())
                       hw.attr("style", szStyle + "right:0px;border-left: 1px solid #196697;");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  
                    else
                       hw.attr("style", szStyle + "left:0px;border-right: 1px solid #196697;");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$                
                    hw.attr("class","flyout").endTag(false);//$NON-NLS-1$ //$NON-NLS-2$
                    emitChildrenMarkup(children, hw, item.getMFieldID(), level + 1, dirCtx, zInd);
                    hw.closeTag("div");//close flyout div//$NON-NLS-1$
                }
                hw.closeTag("div");//close item div//$NON-NLS-1$
             }
         }
       }
    }

    /*
    * Emit one child markup for the navigation bar
    */   
   private void emitTraditionalChildMarkup(NavBarItemField item, HTMLWriter hw, long parentId, int level, int childNum, int numSiblings, int numChildren, TextDirStyleContext dirCtx)
   {
    StringBuilder classattr = new StringBuilder();
    boolean separator = false;
    boolean menu = false;
    boolean leafnode = false;
    switch(item.getMItemType())
    {
      case 2:
        classattr.append("VNavSep ");//$NON-NLS-1$
        separator = true;
        break;

      case 5:
        classattr.append("VNavParent ");//$NON-NLS-1$
        menu = true;
        break;
       
      default:
        classattr.append("VNavLeaf ");//$NON-NLS-1$
        leafnode = true;
        break;
    }

    // Only two class levels exist: level 0 is VNavLevel1 and every deeper level is VNavLevel2.
    classattr.append(level==0?"VNavLevel1 ":"VNavLevel2 ");//$NON-NLS-1$ //$NON-NLS-2$

    // Access value 3 marks the item disabled, both here and in the voice title.
    if(item.getMAccess() == 3)
        classattr.append("VNavDisabled ");//$NON-NLS-1$
    // The item whose field id equals the bar's initial value is marked selected.
    if(item.getMFieldID() == getMInitialValue())
        classattr.append("VNavSelected ");//$NON-NLS-1$

    classattr.append(item.getSelectorClassNames());

    // Worked values: a menu gets 0 / 20 / 30 px at levels 0 / 1 / 2. Other items get 20 / 20 / 40
    // px. Menus and separators apply this on the item div. Leaves apply it on the label span only
    // below level 0, so a top-level leaf gets none.
    int padding;
    if(item.getMItemType() == 5)
    {
       if(level > 0)
          padding = 20 + ((level - 1) * 10);
       else
        padding = 0;
    }
    else
    {
       if(level > 0)
         padding = 20 + ((level - 1) * 20);
       else
     padding = 20;

    }
    String style ="height:" + getMHdrHeight() + "px;";//$NON-NLS-1$ //$NON-NLS-2$
    if(!leafnode)
       style += dirCtx.lpadding  + padding + "px;";//$NON-NLS-1$
    if(!item.isMVisible())
    {
       style += "display:none;visibility:hidden;";//$NON-NLS-1$
    }
     
    // set the background color for sub levels only - top level is not handled here
    if (level != 0)
    {                  
       style += "background-color:"+ getMSbLvlColor()+ ";"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    hw.openTag("div")//$NON-NLS-1$
      .attr("arid", item.getMFieldID())//$NON-NLS-1$
      .attr("artype", item.getMDataTypeString())//$NON-NLS-1$
      .attr("ardbn", item.getMDBName());//$NON-NLS-1$

    if(separator)
       hw.attr("separator","1");//$NON-NLS-1$ //$NON-NLS-2$

    // Every item carries the bar's mode so client code can tell the layouts apart.
    hw.attr("navmode",mMode);//$NON-NLS-1$
    if(menu)
        hw.attr("status", "close");//$NON-NLS-1$ //$NON-NLS-2$
    // We will add gradient attributes to top level buttons for menu and leaf
    if (menu || leafnode)
    {
       // leaf nodes can have gradient effects also
       if((getMTpLvlColor() != null) &&(getMTpLvlGradientColor() != null) 
           && (getMHdrGradientType() > 0) 
           && (level == 0)) // follow button for button  
       {         
           // substring(1) drops the first character of each color, so both colors need at least
           // one character. An empty string would throw. Gradient type 1 maps to LH, 3 maps to RH,
           // and any other positive type sends an empty gtype.
           hw.attr("color", getMTpLvlColor().substring(1));//$NON-NLS-1$
           hw.attr("gcolor" , getMTpLvlGradientColor().substring(1));//$NON-NLS-1$
           String geffect = ""; //$NON-NLS-1$
           if(getMHdrGradientType() == 1)
             geffect = "LH"; //$NON-NLS-1$
           else if(getMHdrGradientType() == 3)
             geffect = "RH"; //$NON-NLS-1$
           hw.attr("gtype", geffect);//$NON-NLS-1$
       }
       else if((getMHdrGradientType() == 0) 
                && (getMTpLvlColor() != null) && (getMTpLvlColor().length() > 0) 
               && (level == 0))
       {
          // Background Color
          style += "background-color:" + getMTpLvlColor()+ ";";//$NON-NLS-1$ //$NON-NLS-2$
       }
    }
    hw.attr("type", "vert") .attr("parentid", parentId) .attr("class", classattr.toString());//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // voice attributes
    if(FormContext.get().IsVoiceAccessibleUser() && !separator )
    {
       hw.attr("lvl", level);//$NON-NLS-1$  
       hw.attr("cidx", childNum);//$NON-NLS-1$   
       hw.attr("scnt",numSiblings);//$NON-NLS-1$   
       hw.attr("ccnt", numChildren);//$NON-NLS-1$        
    }
    // render style
    hw.attr("style",style).endTag(false);//$NON-NLS-1$
 
    // In low-vision mode the anchor's start tag is left unended. The style and class written in
    // the low-vision branch below then land on the anchor instead of on a separate span.
    if ( ! separator) 
    {   
        // title text for voice accessible users
        String titleText = ""; //$NON-NLS-1$
        if(FormContext.get().IsVoiceAccessibleUser())
        {
           String[] args = new String[5];
           // Level is 0-based in the title. Alt text is used unless it is null or blank, in which
           // case the label is used.
           args[0] = level + "";  args[1] = item.getMAltText() == null || item.getMAltText().trim().length() == 0 ? item.getMLabel():item.getMAltText();
           args[2] = childNum + "";//$NON-NLS-1$
           args[3] = numSiblings + "";//$NON-NLS-1$
           args[4] = numChildren + "";//$NON-NLS-1$
           // Menus are always announced as closed, matching the initial status attribute.
           if(item.getMItemType() == 5)
           {
              if(item.getMAccess() != 3)
                 titleText = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Level {0} {1} Closed {2} of {3} {4} Items",
                                 "NavItem Level n, Item_Name, Closed/Opened, x of y items, has z children",args);
              else
                 titleText = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Level {0} {1} Closed {2} of {3} {4} Items Disabled",
                                 "NavItem Level n, Item_Name, Closed/Opened, x of y items, has z children, its disabled" ,args);
           }
           else
           if(item.getMAccess() == 3)
             titleText = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Level {0} {1} {2} of {3} Disabled",
                                 "NavItem Level n, Item_Name, x of y items, it is disabled" ,args);
           else
           if(item.getMFieldID() == getMInitialValue())
              titleText = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Level {0} {1} {2} of {3} Selected",
                                 "NavItem Level n, Item_Name, x of y items, the item is selected" ,args);
           else
              titleText = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Level {0} {1} {2} of {3}",
                                 "NavItem Level n, Item_Name, x of y items, the item is not selected" ,args);
        }        
        hw.openTag("a")//$NON-NLS-1$
        .attr("href","javascript:")//$NON-NLS-1$ //$NON-NLS-2$
        .attr("class", "btn");//$NON-NLS-1$ //$NON-NLS-2$
       //z-index for the anchor element.
       //set only for non-Low-Vision mode since this mode adds a new span element.
       if(!FormContext.get().IsLowVisionUser())
           hw.attr("style", "z-index: 1;");//$NON-NLS-1$ //$NON-NLS-2$
        hw.attr("title", titleText); //$NON-NLS-1$          
        if(!FormContext.get().IsLowVisionUser())
          hw.endTag(false);
    }
    // Outside low-vision mode the arrow gets its own span. In low-vision mode it is appended as
    // plain text before the label.
    if(menu && !FormContext.get().IsLowVisionUser())
    {
        // This span is for the arrow. Separate from the label in case users want to disable images.
       hw.openTag("span"); //$NON-NLS-1$
       hw.attr("class", "navT"); //$NON-NLS-1$ //$NON-NLS-2$
       if(TextDirStyleContext.get().isRTL())
          hw.attr("dir", "ltr");//$NON-NLS-1$ //$NON-NLS-2$
       // Style for the arrow span
       String st = "position:absolute;z-index:1;"; //$NON-NLS-1$
       if(level != 0)
       { 
        if(getMItemColor() != null && getMItemColor().length()>0)
           st += " color:" + getMItemColor() + ";" ; //$NON-NLS-1$ //$NON-NLS-2$
       }
       else
       {
          if(getMLabelColor() != null && getMLabelColor().length()>0)
              st += " color:" + getMLabelColor() + ";"; //$NON-NLS-1$ //$NON-NLS-2$
       }
       hw.attr("style", st); //$NON-NLS-1$
       hw.endTag(false);

       // The arrow glyph is chosen by text direction.
       if(TextDirStyleContext.get().isRTL())
         hw.append("&nbsp;&#9668").closeTag("span"); //$NON-NLS-1$ //$NON-NLS-2$
       else
         hw.append("&nbsp;&#9658").closeTag("span");     //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Outside low-vision mode the anchor closes before the label span. In low-vision mode it
    // closes after the label.
    if(!separator && !FormContext.get().IsLowVisionUser()) 
      hw.closeTag("a", false);//$NON-NLS-1$

    if(!FormContext.get().IsLowVisionUser())
    {   
      hw.openTag("span"); //$NON-NLS-1$
      String clr = "";//$NON-NLS-1$
      if(level != 0)
      { 
        if(getMItemColor() != null && getMItemColor().length()>0)
          clr = getMItemColor() ;
      }
      else
          clr = getMLabelColor();
      String s = "color:" + clr + ";";//$NON-NLS-1$  //$NON-NLS-2$
      if(leafnode && level > 0)
          s += dirCtx.lpadding + padding + "px;";//$NON-NLS-1$
      hw.attr("style", s);//$NON-NLS-1$
      StringBuilder clattr = new StringBuilder();
      clattr.append("navLabel ");//$NON-NLS-1$
      if(!leafnode)
        clattr.append(" Vnav ");//$NON-NLS-1$
      if(getMFont() != null && getMFont().length()>0)
         clattr.append(getMFont());
      hw.attr("class", clattr.toString());//$NON-NLS-1$
      hw.endTag(false);
      String label = item.getMLabel();
      hw.append("&nbsp;" + label);  //$NON-NLS-1$
      hw.closeTag("span"); //$NON-NLS-1$
    }
    else
    {
      //Display in Low Vision mode without the use of images.
      String clr = "";//$NON-NLS-1$
      if(level != 0)
      { 
        if(getMItemColor() != null && getMItemColor().length()>0)
          clr = getMItemColor();
      }
      else
          clr = getMLabelColor();
      String s = "color:"+ clr + ";"; //$NON-NLS-1$ //$NON-NLS-2$
      if(leafnode && level > 0)
         s += dirCtx.lpadding + padding + "px;";//$NON-NLS-1$
      if (!separator)
        s += "z-index:1;";//$NON-NLS-1$
      s += "top:4px";//$NON-NLS-1$
      hw.attr("style", s);//$NON-NLS-1$
      StringBuilder clattr = new StringBuilder();
      clattr.append("navLabel ");//$NON-NLS-1$
      if(!leafnode)
        clattr.append(" Vnav ");//$NON-NLS-1$
      if(getMFont() != null && getMFont().length()>0)
         clattr.append(getMFont());
      hw.attr("class", clattr.toString());//$NON-NLS-1$ 
      hw.endTag(false);

      if(menu)
      {
        if(TextDirStyleContext.get().isRTL())
          hw.append("&nbsp;&#9668");//$NON-NLS-1$
        else
          hw.append("&nbsp;&#9658");   //$NON-NLS-1$  
      }
      String label = item.getMLabel();
      hw.append("&nbsp;"+ label);  //$NON-NLS-1$
    if (!separator)
        hw.closeTag("a", false); //$NON-NLS-1$
    } 
    // A menu closes its item div here and opens its hidden submenu container, whose id is "sub-"
    // plus the item's field id. The caller fills it and closes it. Non-menu items are closed here.
    if(menu)
    {
       hw.closeTag("div", false).openTag("div");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
       hw.attr("id", "sub-"+ item.getMFieldID()) //$NON-NLS-1$
           .attr("class", "VNavSub") //$NON-NLS-1$ //$NON-NLS-2$
         .attr("style", "display:none;visibility:hidden;").endTag(true);//$NON-NLS-1$ //$NON-NLS-2$
    }
    else
      hw.closeTag("div", true);//$NON-NLS-1$
    }

    /*
    * Emit one child markup for the flyout navigation bar
    */   
   private void emitFlyoutChildMarkup(NavBarItemField item, HTMLWriter hw, long parentId, int level, int childNum, int numSiblings, int numChildren, TextDirStyleContext dirCtx, int zIndex)
   {
    StringBuilder classattr = new StringBuilder();
    boolean separator = false;
    boolean menu = false;
    boolean leafnode = false;
    switch(item.getMItemType())
    {
      case 2:
        classattr.append("VNavSep ");//$NON-NLS-1$
        separator = true;
        break;

      case 5:
        menu = true;
        break;

      default:
        leafnode = true;
        break;
    }

    if(item.getMFieldID() == getMInitialValue())
        classattr.append("VNavSelected ");//$NON-NLS-1$
    // Levels below the root alternate by parity. For example, level 1 gives "item lvl1", level 2
    // gives "item lvl0" and level 3 gives "item lvl1". The background colors below alternate the
    // same way.
    classattr.append(level==0?"root ":"item lvl"+(level%2)+" ");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    if(menu){
        if (level == 0)
            classattr.append("root_menu ");//$NON-NLS-1$
        else
            classattr.append("menu"+(level%2)+" ");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }    
    if(item.getMAccess() == 3)
        classattr.append("VNavDisabled ");//$NON-NLS-1$
    classattr.append(item.getSelectorClassNames());

    String style ="height:" + getMHdrHeight() + "px;";//$NON-NLS-1$ //$NON-NLS-2$
    if(level == 0)
    {
       // Adjust the width for the parent. If Infill is in play we set the width to 100% if not we adjust for current container width.
      // Adjusting the width accounts for borders and margin.
       if(mvNavField.getMInFill())               
         style += "width: 100%;";//$NON-NLS-1$
       else
         style += "width:" + (getMARBox().toBox().mW - 2) + "px;";//$NON-NLS-1$ //$NON-NLS-2$
    }
    if(!item.isMVisible())
    {
       style += "display:none;visibility:hidden;";//$NON-NLS-1$
    }
    // odd and even sub levels alternate colors, the top level uses its own color
    if (level > 0)
    {                  
       if (level%2 == 1)
          style += "background-color:"+ getMSbLvlOddColor()+ ";"; //$NON-NLS-1$ //$NON-NLS-2$
       else
        style += "background-color:"+ getMSbLvlColor()+ ";";//$NON-NLS-1$ //$NON-NLS-2$
    }
    else
    {
      style += "background-color:" + getMTpLvlColor()+ ";"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Each item carries the z-index computed by its caller.
    style += "z-index:"+zIndex + ";";//$NON-NLS-1$ //$NON-NLS-2$

    hw.openTag("div"); //$NON-NLS-1$
    
    if(TextDirStyleContext.get().isRTL())
      hw.attr("dir","rtl"); //$NON-NLS-1$ //$NON-NLS-2$

    hw.attr("arid", item.getMFieldID())//$NON-NLS-1$
      .attr("artype", item.getMDataTypeString())//$NON-NLS-1$
      .attr("ardbn", item.getMDBName());//$NON-NLS-1$

    if(menu)
        hw.attr("status", "close");//$NON-NLS-1$ //$NON-NLS-2$
    hw.attr("navmode",mMode);//$NON-NLS-1$
    if(separator)
       hw.attr("separator","1");//$NON-NLS-1$ //$NON-NLS-2$
    // We will add gradient attributes to top level buttons for menu and leaf
    if (menu || leafnode)
    {
       if((getMTpLvlColor() != null) && (getMTpLvlGradientColor() != null)
           && (level == 0) && (getMHdrGradientType() > 0))
       {
           String geffect = ""; //$NON-NLS-1$
           hw.attr("color", getMTpLvlColor().substring(1));//$NON-NLS-1$
           hw.attr("gcolor" , getMTpLvlGradientColor().substring(1));//$NON-NLS-1$
           if(getMHdrGradientType() == 1)
             geffect = "LH"; //$NON-NLS-1$
           else if(getMHdrGradientType() == 3)
             geffect = "RH";//$NON-NLS-1$
           hw.attr("gtype", geffect);//$NON-NLS-1$
       }
       else if((getMHdrGradientType() == 0) && (getMTpLvlColor() != null) 
           && (getMTpLvlColor().length() > 0))
       {
           // no background color style is set here
       }
    }
    hw.attr("type", "vert") .attr("parentid", parentId) .attr("class", classattr.toString());//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Flyout items always send their level, not only for voice users, and separators never do.
    if(!separator)
          hw.attr("lvl", level);//$NON-NLS-1$
    
    style += "overflow:visible;";        
    hw.attr("style", style).endTag(false); //$NON-NLS-1$
    if(!separator) 
    {   
        hw.openTag("a").attr("href", "javascript:") //$NON-NLS-1$ //$NON-NLS-2$
           .attr("class", "btn");//$NON-NLS-1$ //$NON-NLS-2$
        String szAncStyle;
        szAncStyle = "z-index: 1;";//$NON-NLS-1$
        // A root anchor gets the same reduced width as the root item, so it fills the item without
        // infill taking effect.
        if(level == 0)
          szAncStyle += "width:" + (getMARBox().toBox().mW - 2) + "px;";//$NON-NLS-1$ //$NON-NLS-2$
        hw.attr("style", szAncStyle);//$NON-NLS-1$
        hw.endTag(false);       
    }
        // Span for Label
    hw.openTag("span"); //$NON-NLS-1$

    if(TextDirStyleContext.get().isRTL())
      hw.attr("dir","rtl"); //$NON-NLS-1$ //$NON-NLS-2$

    String spanStyle = "";//$NON-NLS-1$
    if(level != 0)
    { 
       if(getMItemColor() != null && getMItemColor().length()>0)
          spanStyle += "color:"+ getMItemColor() + ";"; //$NON-NLS-1$ //$NON-NLS-2$          
    }
    else
       spanStyle += "color:"+ getMLabelColor() + ";";//$NON-NLS-1$ //$NON-NLS-2$

    hw.attr("style", spanStyle); //$NON-NLS-1$

    StringBuilder clattr = new StringBuilder();
    clattr.append("navLabel ");//$NON-NLS-1$
    if(getMFont() != null && getMFont().length()>0)
          clattr.append(getMFont());
    if(level == 0)
            clattr.append(" root ");//$NON-NLS-1$
    else
       clattr.append(" lvl").append(level%2).append(" ");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    hw.attr("class", clattr.toString());//$NON-NLS-1$
    hw.endTag(false);
        
    String label = item.getMLabel();
    // Unlike traditional mode, no leading &nbsp; is added.
    hw.append(label); 

    hw.closeTag("span");//$NON-NLS-1$

    if(!separator) 
      hw.closeTag("a", false);//$NON-NLS-1$        
    // A menu's div stays open for the nested flyout added by emitChildrenMarkup.
    if(!menu)
      hw.closeTag("div");//$NON-NLS-1$
    }
    /**
    * Emit the Closing Markup for a Field
    */
   public void emitCloseMarkup(FieldGraph.Node n, HTMLWriter hw)
   {
      // The assert only runs when assertions are enabled. This closes the bar div left open by
      // emitOpenMarkup.
      assert( isMInView());
      hw.closeTag("div"); //$NON-NLS-1$
   }

   /**
    * Get the Access rights for the Field
    */
   protected int getMAccess()
   {
      return getVertNavBarField().getMAccess();
   }

   protected long getMInitialValue()
   {
      return getVertNavBarField().getMInitialValue();
   }        

   protected int getMWorkflowOnSelected()
   {
     return getVertNavBarField().getMWorkflowOnSelected();
   }

   protected int getMSelectOnClick()
   {
     return getVertNavBarField().getMSelectOnClick();
   }

   /**
    * Top Level Gradient Color 
    */
   public java.lang.String getMTpLvlGradientColor()
    {
       return  getVertNavBarField().getMTpLvlGradientColor();
    }

    /**
    * Top Level basic color
    */
    public java.lang.String getMTpLvlColor()
    {
       return  getVertNavBarField().getMTpLvlColor();
    }

    /**
     * Return the Sub Level color for Even Number
    */
    public java.lang.String getMSbLvlColor()
    {
        return  getVertNavBarField().getMSbLvlColor();
    }

    /**
     * Return the Sub Level color for Odd Number
    */
    public java.lang.String getMSbLvlOddColor()
    {
        return  getVertNavBarField().getMSbLvlOddColor();
    }

    public java.lang.String getMColour()
    {
        return  getVertNavBarField().getMColour();
    }

    /**
     * get Header Gradient Type
     */
    public long getMHdrGradientType()
    {
        return  getVertNavBarField().getMHdrGradientType();
    }

     /**
     * get Label Color
     */
    public java.lang.String getMLabelColor()
    {
        return  getVertNavBarField().getMLabelColor();
    }

      /**
     * get Item Color
     */
    public java.lang.String getMItemColor()
    {
        return  getVertNavBarField().getMItemColor();
    }

    /**
     * get Header height
     */
    protected int getMHdrHeight()
    {
        return  getVertNavBarField().getMHdrHeight();
    }

    /**
     * get Font
     */
    public java.lang.String getMFont()
    {
        return  getVertNavBarField().getMFont();
    }

    /**
     * get the navigation  mode 
     */
    protected int getMNavMode()
    {
       return getVertNavBarField().getMNavMode();
    }     

    private com.prilevel.arsys.goat.field.VertNavBarField mvNavField;
    private int mMode; 
    /**
     * Base z-index for flyout mode. emitOpenMarkup adds the field's z-order to it.
     */
    private int mzIndex = 999999;

}
