/*
 * Holds the settings of one notify action: user, text, subject, priority, mechanism with its
 * cross-reference, and a typed list of field IDs, all read and replaced through plain accessors.
 * The full constructor wraps the cross-reference number in a new InternalID but keeps the field-ID
 * array as given. clone gives the copy its own cross-reference and its own clone of each field ID.
 */
package com.prilevel.arsys.api;

public class NotifyActionInfo implements Cloneable {
	private String m_user, m_notifyText;
	private long m_notifyPriority, m_notifyMechanism;
	private InternalID m_notifyMechanismXRef;
	private String m_subjectText;
	private long m_fieldIdListType;
	private InternalID[] m_fieldIdList;

	public  NotifyActionInfo() {}

	public NotifyActionInfo(String user, 
							String notifyText, 
							long notifyPriority, 
							long notifyMechanism,  
							long notifyMechanismXRef,
							String subjectText, 
							long fieldIdListType, 
							InternalID[] fieldIdList) {
		m_user = user;
		m_notifyText = notifyText;
		m_notifyPriority = notifyPriority;
		m_notifyMechanism = notifyMechanism;
		// The cross-reference comes in as a long and is wrapped here, so getNotifyMechanismXRef
		// returns an InternalID, not the raw number.
		m_notifyMechanismXRef = new  InternalID(notifyMechanismXRef);
		m_subjectText = subjectText;
		m_fieldIdListType = fieldIdListType;
		// The array is kept by reference, as in setFieldIdList, so later writes to the caller's
		// array show through this object.
		m_fieldIdList = fieldIdList;
	}

	public Object clone() throws CloneNotSupportedException {
		NotifyActionInfo  notify = (NotifyActionInfo)super.clone();
		notify.m_user = m_user;
		notify.m_notifyText = m_notifyText;
		// clone dereferences m_notifyMechanismXRef and m_fieldIdList, so both must be set first;
		// the no-argument constructor leaves them null.
		notify.m_notifyMechanismXRef = (InternalID)m_notifyMechanismXRef.clone();
		notify.m_subjectText = m_subjectText;

		int i, length;
		length = m_fieldIdList.length;
		notify.m_fieldIdList = new InternalID[length];
		// Each element is cloned, so the copy's list shares no InternalID with this one; a null
		// element would throw here.
		for (i=0; i<length; i++){
			notify.m_fieldIdList[i] = (InternalID)m_fieldIdList[i].clone();
		}

		return(notify);
	}

	public InternalID[] getFieldIdList(){ 
		return m_fieldIdList;
	}

	public long getFieldIdListType(){ 
		return m_fieldIdListType;
	}

	public long getNotifyMechanism(){ 
		return m_notifyMechanism;
	}

	public InternalID getNotifyMechanismXRef(){ 
		return m_notifyMechanismXRef;
	}

	public long getNotifyPriority(){ 
		return m_notifyPriority;
	}

	public String getNotifyText(){ 
		return m_notifyText;
	}

	public String getSubjectText(){ 
		return m_subjectText;
	}

	public String getUser(){ 
		return m_user;
	}

	public void setFieldIdList(InternalID[] s){ 
		m_fieldIdList = s;
	}

	public void setFieldIdListType(long s){ 
		m_fieldIdListType = s;
	}

	public void setNotifyMechanism(long s){ 
		m_notifyMechanism = s;
	}

	public void setNotifyMechanismXRef(InternalID s){ 
		m_notifyMechanismXRef = s;
	}

	public void setNotifyPriority(long s){ 
		m_notifyPriority = s;
	}

	public void setNotifyText(String s){ 
		m_notifyText = s;
	}

	public void setSubjectText(String s){ 
		m_subjectText = s;
	}

	public void setUser(String s){ 
		m_user = s;
	}
}
