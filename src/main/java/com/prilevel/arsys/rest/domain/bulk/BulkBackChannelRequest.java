/*
 * Carries one back-channel request in a bulk call: the active link and primary form it belongs to,
 * its execution order and action sequence, whether it is an else-branch action, the qualification
 * state, a hash, and the back-channel result and grid it holds. @XmlRootElement lets JAXB bind it
 * as a root element, reading and writing it through its getter and setter pairs. BulkActiveLink
 * files these objects by getActionSequence, and BulkRequest carries them as a list.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BulkBackChannelRequest {

  private String activeLinkName;
  private String primaryFormName;
  /**
   * Integer rather than int, so order and sequence may be null when not supplied.
   */
  private Integer execOrder;
  private boolean qualEvaluated;
  private boolean qualResult;
  /**
   * Used as the TreeMap key in BulkActiveLink, where a null value causes a NullPointerException.
   */
  private Integer actionSequence;
  private boolean isElseAction;
  private String hash;

  private BackChannelResult backchannel;
  private BackChannelGrid grid;
  
  public String getActiveLinkName() {
	return activeLinkName;
  }


  public void setActiveLinkName(String activeLinkName) {
	this.activeLinkName = activeLinkName;
  }


  public String getPrimaryFormName() {
	return primaryFormName;
  }


  public void setPrimaryFormName(String primaryFormName) {
	this.primaryFormName = primaryFormName;
  }


  public Integer getExecOrder() {
	return execOrder;
  }


  public void setExecOrder(Integer execOrder) {
	this.execOrder = execOrder;
  }


  public boolean isQualEvaluated() {
	return qualEvaluated;
  }


  public void setQualEvaluated(boolean qualEvaluated) {
	this.qualEvaluated = qualEvaluated;
  }


  public boolean isQualResult() {
	return qualResult;
  }


  public void setQualResult(boolean qualResult) {
	this.qualResult = qualResult;
  }


  public Integer getActionSequence() {
	return actionSequence;
  }


  public void setActionSequence(Integer actionSequence) {
	this.actionSequence = actionSequence;
  }


  /**
   * Under JavaBeans naming, this getter and setIsElseAction form a boolean property called
   * isElseAction.
   */
  public boolean isIsElseAction() {
	return isElseAction;
  }


  public void setIsElseAction(boolean isElseAction) {
	this.isElseAction = isElseAction;
  }


  public String getHash() {
	return hash;
  }


  public void setHash(String hash) {
	this.hash = hash;
  }


  public BackChannelResult getBackchannel() {
    return backchannel;
  }

  public void setBackchannel(BackChannelResult backchannel) {
    this.backchannel = backchannel;
  }

  public BackChannelGrid getGrid() {
    return grid;
  }

  public void setGrid(BackChannelGrid grid) {
    this.grid = grid;
  }
  
  @Override
  public String toString() {
	return "BulkBackChannelRequest [activeLinkName=" + activeLinkName + ", primaryFormName=" + primaryFormName
			+ ", execOrder=" + execOrder + ", qualEvaluated=" + qualEvaluated + ", qualResult=" + qualResult
			+ ", actionSequence=" + actionSequence + ", isElseAction=" + isElseAction + ", hash=" + hash
			+ ", backchannel=" + backchannel + ", grid=" + grid + "]";
  }
  
}
