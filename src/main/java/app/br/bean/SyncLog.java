/*
 * Holds one synchronization log record made up of an id, an operation time, an ap code, a model
 * id, a direction value, a sync id, a status, a description and a parent string. Every field is
 * boxed or a String, so each defaults to null, and unboxing an unset Long, Integer or Short throws
 * NullPointerException. The class implements Serializable, and every field type is serializable
 * too.
 */
package app.br.bean;

import java.io.Serializable;
import java.sql.Timestamp;

public class SyncLog implements Serializable{
	/**
	 * Long rather than long, so a record whose id has not been set holds null instead of 0.
	 */
	private Long logId;
	private Timestamp optTime;
	private String apCode;
	private Integer modelId;
	private Short dateDirectionsr;
	private String brSynId;
	private Short synStatus;
	private String description;
	private String parent;
	
	public String getParent() {
		return parent;
	}
	
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public Long getLogId() {
		return logId;
	}
	public void setLogId(Long logId) {
		this.logId = logId;
	}
	public Timestamp getOptTime() {
		return optTime;
	}
	public void setOptTime(Timestamp optTime) {
		this.optTime = optTime;
	}
	public String getApCode() {
		return apCode;
	}
	public void setApCode(String apCode) {
		this.apCode = apCode;
	}
	public Integer getModelId() {
		return modelId;
	}
	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}
	public Short getDateDirectionsr() {
		return dateDirectionsr;
	}
	public void setDateDirectionsr(Short dateDirectionsr) {
		this.dateDirectionsr = dateDirectionsr;
	}
	public String getBrSynId() {
		return brSynId;
	}
	public void setBrSynId(String brSynId) {
		this.brSynId = brSynId;
	}
	public Short getSynStatus() {
		return synStatus;
	}
	public void setSynStatus(Short synStatus) {
		this.synStatus = synStatus;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
