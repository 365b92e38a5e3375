/*
 * Holds one active-link action as a tagged union: an integer code from 0 to 17 picks which of
 * seventeen typed members carries the action's data. The full constructor and each typed setter
 * keep only the member that matches the code and leave the others null. setAction alone changes
 * the code without touching any member. clone copies the code and deep-copies only the member that
 * matches it. The five-argument equals compares the code and every member, passing the four widget
 * strings to Util.equals for the two array members.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

public class ActiveLinkActionInfo implements Cloneable
{
  /**
   * Action code, one of the constants 0 to 17 below; it decides which member the constructor keeps
   * and which member clone copies.
   */
  private int m_action;
  /**
   * One member per action kind, codes 1 through 17 in order from here down to m_gotoAction; the
   * constructor, clone and the typed setters leave at most the member that matches m_action
   * non-null.
   */
  private ActiveLinkMacroInfo m_macro;
  /**
   * Field assignments for code 2; clone copies this array element by element.
   */
  private FieldAssignInfo[] m_fieldList;
  /**
   * Plain string for code 3; strings are immutable, so clone shares it instead of copying it.
   */
  private String m_process;
  private MessageInfo m_message;
  private FieldCharacteristicsInfo m_characteristics;
  private DDEInfo m_dde;
  /**
   * Push-fields entries for code 7, copied element by element the same way as m_fieldList.
   */
  private PushFieldsInfo[] m_pushFieldsList;
  private SQLInfo m_sqlCommand;
  private AutomationInfo m_automation;
  private OpenDialogInfo m_openDlg;
  private CommitChangesInfo m_commitChanges;
  private CloseWindowInfo m_closeWnd;
  private CallGuideInfo m_callGuide;
  private ExitGuideInfo m_exitGuide;
  private GotoGuideLabelInfo m_gotoGuide;
  private WaitInfo m_waitAction;
  private GotoActionInfo m_gotoAction;
  /**
   * Code 0 has no member: the constructor stores none for it, clone leaves every member null, and
   * no typed setter selects it.
   */
  public static final int AR_ACTIVE_LINK_ACTION_NONE = 0;

  public static final int AR_ACTIVE_LINK_ACTION_MACRO = 1;

  public static final int AR_ACTIVE_LINK_ACTION_FIELDS = 2;

  public static final int AR_ACTIVE_LINK_ACTION_PROCESS = 3;

  public static final int AR_ACTIVE_LINK_ACTION_MESSAGE = 4;

  public static final int AR_ACTIVE_LINK_ACTION_SET_CHAR = 5;

  public static final int AR_ACTIVE_LINK_ACTION_DDE = 6;

  public static final int AR_ACTIVE_LINK_ACTION_FIELDP = 7;

  public static final int AR_ACTIVE_LINK_ACTION_SQL = 8;

  public static final int AR_ACTIVE_LINK_ACTION_AUTO = 9;

  public static final int AR_ACTIVE_LINK_ACTION_OPENDLG = 10;

  public static final int AR_ACTIVE_LINK_ACTION_COMMITC = 11;

  public static final int AR_ACTIVE_LINK_ACTION_CLOSEWND = 12;

  public static final int AR_ACTIVE_LINK_ACTION_CALLGUIDE = 13;

  public static final int AR_ACTIVE_LINK_ACTION_EXITGUIDE = 14;

  public static final int AR_ACTIVE_LINK_ACTION_GOTOGUIDELABEL = 15;

  public static final int AR_ACTIVE_LINK_ACTION_WAIT = 16;

  public static final int AR_ACTIVE_LINK_ACTION_GOTOACTION = 17;

  /**
   * Starts with code 0 and every member null, the same state as code NONE.
   */
  public ActiveLinkActionInfo()
  {
  }

  /**
   * Takes one argument per action kind but keeps only the one that matches action. For example,
   * action 7 stores pushFieldsList and drops the other sixteen, while code 0 or an unknown code
   * such as 18 stores none. Arrays are kept by reference, not copied.
   */
  public ActiveLinkActionInfo(int action, ActiveLinkMacroInfo macro, FieldAssignInfo[] fieldList, String process, MessageInfo message, FieldCharacteristicsInfo characteristics, DDEInfo dde, PushFieldsInfo[] pushFieldsList, SQLInfo sqlCommand, AutomationInfo automation, OpenDialogInfo openDlg, CommitChangesInfo commitChanges, CloseWindowInfo closeWnd, CallGuideInfo callGuide, ExitGuideInfo exitGuide, GotoGuideLabelInfo gotoGuide, WaitInfo waitAction, GotoActionInfo gotoAction)
  {
    this.m_action = action;
    // The case labels are the literal values of the constants above, 6 being DDE, 4 MESSAGE and so
    // on; a new action kind needs a case here, a case in clone and its own typed setter.
    switch (this.m_action)
    {
    case 6:
      this.m_dde = dde;
      break;
    case 4:
      this.m_message = message;
      break;
    case 3:
      this.m_process = process;
      break;
    case 1:
      this.m_macro = macro;
      break;
    case 2:
      this.m_fieldList = fieldList;
      break;
    case 5:
      this.m_characteristics = characteristics;
      break;
    case 7:
      this.m_pushFieldsList = pushFieldsList;
      break;
    case 8:
      this.m_sqlCommand = sqlCommand;
      break;
    case 9:
      this.m_automation = automation;
      break;
    case 10:
      this.m_openDlg = openDlg;
      break;
    case 11:
      this.m_commitChanges = commitChanges;
      break;
    case 12:
      this.m_closeWnd = closeWnd;
      break;
    case 13:
      this.m_callGuide = callGuide;
      break;
    case 14:
      this.m_exitGuide = exitGuide;
      break;
    case 15:
      this.m_gotoGuide = gotoGuide;
      break;
    case 16:
      this.m_waitAction = waitAction;
      break;
    case 17:
      this.m_gotoAction = gotoAction;
    }
  }

  /**
   * Returns a copy whose active member is cloned, so changing the copy's parts leaves this object
   * alone. The member that matches m_action is read without a null check, so it must be set
   * whenever the code is 1 to 17.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // super.clone copies the code and every reference shallowly. The references are therefore
    // cleared first, and then only the active one is replaced with a clone of its own.
    ActiveLinkActionInfo obj = (ActiveLinkActionInfo)super.clone();
    // Shared by the two array cases, codes 2 and 7.
    int length;
    int ix;
    obj.m_macro = null;
    obj.m_fieldList = null;
    obj.m_process = null;
    obj.m_message = null;
    obj.m_characteristics = null;
    obj.m_dde = null;
    obj.m_pushFieldsList = null;
    obj.m_sqlCommand = null;
    obj.m_automation = null;
    obj.m_openDlg = null;
    obj.m_commitChanges = null;
    obj.m_closeWnd = null;
    obj.m_callGuide = null;
    obj.m_exitGuide = null;
    obj.m_gotoGuide = null;
    obj.m_waitAction = null;
    obj.m_gotoAction = null;
    // For example, with code 4 only m_message is cloned, and every other member stays null in the
    // copy, whatever this object holds in it.
    switch (this.m_action)
    {
    case 3:
      // Strings are immutable, so the copy can share the same reference.
      obj.m_process = this.m_process;
      break;
    case 4:
      obj.m_message = ((MessageInfo)this.m_message.clone());
      break;
    case 6:
      obj.m_dde = ((DDEInfo)this.m_dde.clone());
      break;
    case 1:
      obj.m_macro = ((ActiveLinkMacroInfo)this.m_macro.clone());
      break;
    case 2:
      // A list of three assignments yields a new array of length three holding three fresh clones;
      // an empty array yields an empty copy.
      length = this.m_fieldList.length;
      obj.m_fieldList = new FieldAssignInfo[length];
      for (ix = 0; ix < length; ++ix)
        obj.m_fieldList[ix] = ((FieldAssignInfo)this.m_fieldList[ix].clone());

      break;
    case 5:
      obj.m_characteristics = ((FieldCharacteristicsInfo)this.m_characteristics.clone());
      break;
    case 7:
      // Same element-by-element copy as for code 2, so the copy shares no PushFieldsInfo with this
      // object.
      length = this.m_pushFieldsList.length;
      obj.m_pushFieldsList = new PushFieldsInfo[length];
      for (ix = 0; ix < length; ++ix)
        obj.m_pushFieldsList[ix] = ((PushFieldsInfo)this.m_pushFieldsList[ix].clone());

      break;
    case 8:
      obj.m_sqlCommand = ((SQLInfo)this.m_sqlCommand.clone());
      break;
    case 9:
      obj.m_automation = ((AutomationInfo)this.m_automation.clone());
      break;
    case 10:
      obj.m_openDlg = ((OpenDialogInfo)this.m_openDlg.clone());
      break;
    case 11:
      obj.m_commitChanges = ((CommitChangesInfo)this.m_commitChanges.clone());
      break;
    case 12:
      obj.m_closeWnd = ((CloseWindowInfo)this.m_closeWnd.clone());
      break;
    case 13:
      obj.m_callGuide = ((CallGuideInfo)this.m_callGuide.clone());
      break;
    case 14:
      obj.m_exitGuide = ((ExitGuideInfo)this.m_exitGuide.clone());
      break;
    case 15:
      obj.m_gotoGuide = ((GotoGuideLabelInfo)this.m_gotoGuide.clone());
      break;
    case 16:
      obj.m_waitAction = ((WaitInfo)this.m_waitAction.clone());
      break;
    case 17:
      obj.m_gotoAction = ((GotoActionInfo)this.m_gotoAction.clone());
    }
    // Returned as Object, so callers cast it back to ActiveLinkActionInfo.
    return obj;
  }

  /**
   * Compares the action code and every member. The four widget strings of the workflow comparison
   * (Util.equals) are passed on to the field assignments and the push-fields list.
   */
  public boolean equals(ActiveLinkActionInfo other, String dateWidget, String timeWidget,
        String timeOfDayWidget, String currencyWidget)
  {
    // This overloads Object.equals rather than overriding it, so hash-based collections never call
    // it. The code is compared first, and && stops at the first difference. Every member is
    // compared, not only the active one, so a member left over from an earlier kind makes two
    // objects unequal. Objects.equals counts two nulls as equal.
    return other != null && m_action == other.m_action && Objects.equals(m_macro, other.m_macro)
        && Util.equals(m_fieldList, other.m_fieldList, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
        && Objects.equals(m_process, other.m_process) && Objects.equals(m_message, other.m_message)
        && Objects.equals(m_characteristics, other.m_characteristics) && Objects.equals(m_dde, other.m_dde)
        && Util.equals(m_pushFieldsList, other.m_pushFieldsList, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
        && Objects.equals(m_sqlCommand, other.m_sqlCommand) && Objects.equals(m_automation, other.m_automation)
        && Objects.equals(m_openDlg, other.m_openDlg) && Objects.equals(m_commitChanges, other.m_commitChanges)
        && Objects.equals(m_closeWnd, other.m_closeWnd) && Objects.equals(m_callGuide, other.m_callGuide)
        && Objects.equals(m_exitGuide, other.m_exitGuide) && Objects.equals(m_gotoGuide, other.m_gotoGuide)
        && Objects.equals(m_waitAction, other.m_waitAction) && Objects.equals(m_gotoAction, other.m_gotoAction);
  }

  public int getAction()
  {
    return this.m_action;
  }

  public AutomationInfo getAutomation()
  {
    return this.m_automation;
  }

  public CallGuideInfo getCallGuide()
  {
    return this.m_callGuide;
  }

  public FieldCharacteristicsInfo getCharacteristics()
  {
    return this.m_characteristics;
  }

  public CloseWindowInfo getCloseWnd()
  {
    return this.m_closeWnd;
  }

  public CommitChangesInfo getCommitChanges()
  {
    return this.m_commitChanges;
  }

  public DDEInfo getDde()
  {
    return this.m_dde;
  }

  public ExitGuideInfo getExitGuide()
  {
    return this.m_exitGuide;
  }

  /**
   * Returns the array itself, not a copy, so writes into it change this object.
   */
  public FieldAssignInfo[] getFieldList()
  {
    return this.m_fieldList;
  }

  public GotoActionInfo getGotoAction()
  {
    return this.m_gotoAction;
  }

  public GotoGuideLabelInfo getGotoGuide()
  {
    return this.m_gotoGuide;
  }

  public ActiveLinkMacroInfo getMacro()
  {
    return this.m_macro;
  }

  public MessageInfo getMessage()
  {
    return this.m_message;
  }

  public OpenDialogInfo getOpenDlg()
  {
    return this.m_openDlg;
  }

  public String getProcess()
  {
    return this.m_process;
  }

  /**
   * Returns the stored array itself, as getFieldList does.
   */
  public PushFieldsInfo[] getPushFieldsList()
  {
    return this.m_pushFieldsList;
  }

  public SQLInfo getSqlCommand()
  {
    return this.m_sqlCommand;
  }

  public WaitInfo getWaitAction()
  {
    return this.m_waitAction;
  }

  /**
   * Changes only the code; no member is set or cleared. A member stored earlier stays even when it
   * no longer matches, and clone then reads the member of the new code.
   */
  public void setAction(int action)
  {
    this.m_action = action;
  }

  /**
   * Each typed setter from here on stores its argument, switches m_action to its own code (9 here)
   * and nulls the other sixteen members, so the object holds a single kind. A null argument still
   * switches the code, leaving no member set.
   */
  public void setAutomation(AutomationInfo automation)
  {
    this.m_automation = automation;
    this.m_action = 9;

    // The clearing matters for equals, which compares every member, and for the getters, which
    // would otherwise still return data of a former kind.
    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 13, CALLGUIDE.
   */
  public void setCallGuide(CallGuideInfo callGuide)
  {
    this.m_callGuide = callGuide;
    this.m_action = 13;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 5, SET_CHAR.
   */
  public void setCharacteristics(FieldCharacteristicsInfo characteristics)
  {
    this.m_characteristics = characteristics;
    this.m_action = 5;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 12, CLOSEWND.
   */
  public void setCloseWnd(CloseWindowInfo closeWnd)
  {
    this.m_closeWnd = closeWnd;
    this.m_action = 12;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 11, COMMITC.
   */
  public void setCommitChanges(CommitChangesInfo commitChanges)
  {
    this.m_commitChanges = commitChanges;
    this.m_action = 11;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 6, DDE. Here the code is set after the clearing; this ends in the same state as setting
   * it first, since nothing runs in between.
   */
  public void setDde(DDEInfo dde)
  {
    this.m_dde = dde;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;

    this.m_action = 6;
  }

  /**
   * Code 14, EXITGUIDE.
   */
  public void setExitGuide(ExitGuideInfo exitGuide)
  {
    this.m_exitGuide = exitGuide;
    this.m_action = 14;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 2, FIELDS. The array is stored by reference, so the caller's later writes to it show
   * through; the code is set last.
   */
  public void setFieldList(FieldAssignInfo[] fieldList)
  {
    this.m_fieldList = fieldList;

    this.m_macro = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;

    this.m_action = 2;
  }

  /**
   * Code 17, GOTOACTION.
   */
  public void setGotoAction(GotoActionInfo gotoAction)
  {
    this.m_gotoAction = gotoAction;
    this.m_action = 17;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
  }

  /**
   * Code 15, GOTOGUIDELABEL.
   */
  public void setGotoGuide(GotoGuideLabelInfo gotoGuide)
  {
    this.m_gotoGuide = gotoGuide;
    this.m_action = 15;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 1, MACRO; the code is set after the clearing.
   */
  public void setMacro(ActiveLinkMacroInfo macro)
  {
    this.m_macro = macro;

    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;

    this.m_action = 1;
  }

  /**
   * Code 4, MESSAGE.
   */
  public void setMessage(MessageInfo message)
  {
    this.m_message = message;
    this.m_action = 4;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 10, OPENDLG.
   */
  public void setOpenDlg(OpenDialogInfo openDlg)
  {
    this.m_openDlg = openDlg;
    this.m_action = 10;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 3, PROCESS; the string is stored as given, and the code is set last.
   */
  public void setProcess(String process)
  {
    this.m_process = process;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;

    this.m_action = 3;
  }

  /**
   * Code 7, FIELDP; the array is stored by reference, as in setFieldList.
   */
  public void setPushFieldsList(PushFieldsInfo[] pushFieldsList)
  {
    this.m_pushFieldsList = pushFieldsList;
    this.m_action = 7;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 8, SQL.
   */
  public void setSqlCommand(SQLInfo sqlCommand)
  {
    this.m_sqlCommand = sqlCommand;
    this.m_action = 8;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_waitAction = null;
    this.m_gotoAction = null;
  }

  /**
   * Code 16, WAIT; together the seventeen typed setters cover every code except 0.
   */
  public void setWaitAction(WaitInfo waitAction)
  {
    this.m_waitAction = waitAction;
    this.m_action = 16;

    this.m_macro = null;
    this.m_fieldList = null;
    this.m_process = null;
    this.m_message = null;
    this.m_characteristics = null;
    this.m_dde = null;
    this.m_pushFieldsList = null;
    this.m_sqlCommand = null;
    this.m_automation = null;
    this.m_openDlg = null;
    this.m_commitChanges = null;
    this.m_closeWnd = null;
    this.m_callGuide = null;
    this.m_exitGuide = null;
    this.m_gotoGuide = null;
    this.m_gotoAction = null;
  }
}
