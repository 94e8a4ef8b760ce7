/*
 * Holds one corporate record as a serializable bean, with name, account, area, manager contact,
 * business and service codes, and sequence and operation fields. Its getters and setters store and
 * return values unchanged, with no validation. BusinessOrder keeps one as its ec part and prints
 * every field of it in toString.
 */
package app.br.bean;

import java.io.Serializable;

public class AdcEc implements Serializable {
	/**
	 * An Integer, unlike the int fields below, so it stays null until set; BusinessOrder.toString
	 * then prints ID:null.
	 */
	private Integer corpId;

	private String corpName;

	private String corpAccount;

	private String corpCityarea;

	private String managerName;

	/**
	 * Keeps the member spelling managerPhome, which BusinessOrder.toString also uses for its label
	 * ManagerPhome.
	 */
	private String managerPhome;

	private String bizCode;

	private String corpKind;

	/**
	 * corpArea, opType and corpType are primitive ints and read as 0 when never set, so 0 and
	 * absent look the same.
	 */
	private int corpArea;

	private int opType;

	private String servicesId;

	private int corpType;

	private String fileSeq;
	
	private String oprSeq;
	
	private String baseServCode;
	
	private String baseServCodeProp;
	
	private String servicesName;
	
	/**
	 * The property name follows the accessor pair getSaID and setSaID; BusinessOrder.toString
	 * labels it SaID.
	 */
	private String saID;
	
	

	public String getSaID() {
		return saID;
	}

	public void setSaID(String saID) {
		this.saID = saID;
	}

	public String getFileSeq() {
		return fileSeq;
	}

	public void setFileSeq(String fileSeq) {
		this.fileSeq = fileSeq;
	}

	public String getServicesId() {
		return servicesId;
	}

	public void setServicesId(String servicesId) {
		this.servicesId = servicesId;
	}

	public int getCorpType() {
		return corpType;
	}

	public void setCorpType(int corpType) {
		this.corpType = corpType;
	}

	public int getCorpArea() {
		return corpArea;
	}

	public void setCorpArea(int corpArea) {
		this.corpArea = corpArea;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getCorpAccount() {
		return corpAccount;
	}

	public void setCorpAccount(String corpAccount) {
		this.corpAccount = corpAccount;
	}

	public String getCorpCityarea() {
		return corpCityarea;
	}

	public void setCorpCityarea(String corpCityarea) {
		this.corpCityarea = corpCityarea;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerPhome() {
		return managerPhome;
	}

	public void setManagerPhome(String managerPhome) {
		this.managerPhome = managerPhome;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public String getCorpKind() {
		return corpKind;
	}

	public void setCorpKind(String corpKind) {
		this.corpKind = corpKind;
	}

	public String getOprSeq() {
		return oprSeq;
	}

	public void setOprSeq(String oprSeq) {
		this.oprSeq = oprSeq;
	}

	public String getBaseServCode() {
		return baseServCode;
	}

	public void setBaseServCode(String baseServCode) {
		this.baseServCode = baseServCode;
	}

	public String getBaseServCodeProp() {
		return baseServCodeProp;
	}

	public void setBaseServCodeProp(String baseServCodeProp) {
		this.baseServCodeProp = baseServCodeProp;
	}

	public String getServicesName() {
		return servicesName;
	}

	public void setServicesName(String servicesName) {
		this.servicesName = servicesName;
	}
}
