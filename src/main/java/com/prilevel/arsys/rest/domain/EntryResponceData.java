/*
 * A mutable carrier for one entry value in a response, marked as a JAXB root element. Fields are
 * filled through plain setters or through the type-keyed put methods. Those methods send a short
 * key to a field, and the field chosen depends on the Java type of the value, so one key can land
 * in different fields. For example, "p" writes precision as an int but p as a string, and "n"
 * writes n as an int but l as a long. Keys that no branch matches are ignored without error. The
 * class also holds table-shaped data (headers and rows) and two maps keyed by enum id.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;
import java.util.Map;

@XmlRootElement
public class EntryResponceData {
	
	private Integer t;//data type
	
	private String v;
	
	private Integer i;
	
	private Integer n;
	 
	private String id;
	
	private String reqStr;
	
	private String p;
	
	/**
	 * Filled by longValuePut under key "n", while the int form of "n" goes to n.
	 */
	private Long l;
	
	private String m;
	
	private String a;
	
	/**
	 * Filled by NumberValuePut under key "v". It is kept apart from the string v, so both can be
	 * set at once.
	 */
	private Number num;
	
	private Integer dt;
	
	private Integer dLen;
	
	private Integer fid;
	
	private Integer et;//Entry type
	
	private Integer precision;
	
	/**
	 * Written by stringValuePut under key "t", because t itself is an Integer.
	 */
	private String ft;//field type
	
	private List<String> headers;
	
	/**
	 * One map per row. Each map is presumably keyed by a header, though nothing here enforces a
	 * match with headers.
	 */
	private List<Map<String, String>> rowsData;
	
	/**
	 * Written by stringValuePut under key "i", because i itself is an Integer.
	 */
	private String rowEntryId;
	 
	/**
	 * Both maps share the enum id as key, one mapping it to a label and the other to a value.
	 */
	private Map<Long, String> enumIdwithLable;
	private Map<Long, String> enumIdwithVal;
	
	private Long ts;
	
	public Integer getEt() {
		return et;
	}

	public void setEt(Integer et) {
		this.et = et;
	}

	public Integer getDt() {
		return dt;
	}

	public void setDt(Integer dt) {
		this.dt = dt;
	}

	public Integer getdLen() {
		return dLen;
	}

	public void setdLen(Integer dLen) {
		this.dLen = dLen;
	}

	public String getFt() {
		return ft;
	}

	public void setFt(String ft) {
		this.ft = ft;
	}

	public Map<Long, String> getEnumIdwithLable() {
		return enumIdwithLable;
	}
	public void setEnumIdwithLable(Map<Long, String> enumIdwithLable) {
		this.enumIdwithLable = enumIdwithLable;
	}
	public Map<Long, String> getEnumIdwithVal() {
		return enumIdwithVal;
	}
	public void setEnumIdwithVal(Map<Long, String> enumIdwithVal) {
		this.enumIdwithVal = enumIdwithVal;
	}
	public Integer getPrecision() {
		return precision;
	}
	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReqStr() {
		return reqStr;
	}
	public void setReqStr(String reqStr) {
		this.reqStr = reqStr;
	}
	public Integer getT() {
		return t;
	}
	public void setT(Integer t) {
		this.t = t;
	}
	public Integer getI() {
		return i;
	}
	public void setI(Integer i) {
		this.i = i;
	}
	public Integer getN() {
		return n;
	}
	public void setN(Integer n) {
		this.n = n;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	/**
	 * 
	 * @param type t,i,n,p,dt,dLen,fid,et
	 */
	public void intValuePut(String type,int value){
		// Each branch boxes the value into the matching Integer field. Key "p" sets precision, not
		// the string field p. For example, intValuePut("p", 2) leaves precision at 2 and p
		// unchanged. Any key not listed, "v" included, does nothing.
		if("t".equals(type)){
			this.t = new Integer(value);
		}else if("i".equals(type)){
			this.i = new Integer(value);
		}else if("n".equals(type)){
			this.n = new Integer(value);
		}else if("p".equals(type)){
			this.precision = new Integer(value);
		}else if("dt".equals(type)){
			this.dt= new Integer(value);
		}else if("dLen".equals(type)){
			this.dLen = new Integer(value);
		}
		else if("fid".equals(type)) {
			this.fid = new Integer(value);
		}else if("et".equals(type)){
			this.et= new Integer(value);
		}
	}
	/**
	 * 
	 * @param type v,reqStr,id,p,m,a,t,i
	 */
	public void stringValuePut(String type,String value){
		// Keys "t" and "i" do not reach the Integer fields t and i. "t" goes to ft, and "i" goes
		// to rowEntryId. For example, stringValuePut("t", "char") sets ft to "char" and leaves t
		// as it was.
		if("v".equals(type)){
			this.v = value;
		}else if("reqStr".equals(type)){
			this.reqStr = value;
		}else if("id".equals(type)){
			this.id = value;
		} else if("p".equals(type)){
			this.p = value;

		} else if("m".equals(type)){
			this.setM(value);

		} else if("a".equals(type)){
			this.setA(value);
		} else if("t".equals(type)){
			this.setFt(value);
		} else if("i".equals(type)){
			this.setRowEntryId(value);
		}
	}
	
	
	/**
	 * 
	 * @param type n, ts
	 */
	public void longValuePut(String type,long value){
		// Key "n" fills l rather than the Integer n, and "ts" fills ts. Other keys are ignored.
		if("n".equals(type)){
			this.setL(new Long(value));
		}else if("ts".equals((type))){
			this.setTs(new Long(value));
		}
	}
	
	public Long getL() {
		return l;
	}

	public void setL(Long l) {
		this.l = l;
	}
	/**
	 * 
	 * @param type v
	 */
	public void NumberValuePut(String type, Number value) {
		// Only key "v" is handled, and it sets num. Every other key leaves the object unchanged.
		if("v".equals(type)) {
			this.setNum(value);
		}
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public Number getNum() {
		return num;
	}

	public void setNum(Number num) {
		this.num = num;
	}

	public List<String> getHeaders() {
		return headers;
	}

	public void setHeaders(List<String> headers) {
		this.headers = headers;
	}

	public List<Map<String, String>> getRowsData() {
		return rowsData;
	}

	public void setRowsData(List<Map<String, String>> value) {
		this.rowsData = value;
	}
	  
	public String getRowEntryId() {
		return rowEntryId;
	}

	public void setRowEntryId(String rowEntryId) {
		this.rowEntryId = rowEntryId;
	}

	public Long getTs() {
		return ts;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}

	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}

	
	
}
