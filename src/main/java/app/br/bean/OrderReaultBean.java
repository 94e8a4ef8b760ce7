/*
 * Holds three string fields taken from an order result, and toString renders only two of them.
 */
package app.br.bean;

public class OrderReaultBean {
	private String pkgSeq1;
	private String oprNumb;
	private String rspCode;

	/**
	 * rspCode is left out, so pkgSeq1 "A" and oprNumb "B" give "pkgSeq1:A_oprNumb:B", and a null
	 * field prints as "null".
	 */
	@Override
	public String toString() {
		return "pkgSeq1:" + this.pkgSeq1 +
			"_oprNumb:" + this.oprNumb;
	}

	public String getPkgSeq1() {
		return pkgSeq1;
	}

	public void setPkgSeq1(String pkgSeq1) {
		this.pkgSeq1 = pkgSeq1;
	}

	public String getOprNumb() {
		return oprNumb;
	}

	public void setOprNumb(String oprNumb) {
		this.oprNumb = oprNumb;
	}

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

}
