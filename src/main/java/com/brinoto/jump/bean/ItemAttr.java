/*
 * Serializable attribute set for an Item: six string fields with pass-through getters and setters,
 * held under Item's ATTRIBUTES.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class ItemAttr implements Serializable {
	private static final long serialVersionUID = 447569219497309315L;
	/**
	 * Held as the received string; nothing here decodes or checks it.
	 */
	private String ENCRYPTEDVALUE;
	private String DOCISSUE;
	private String DOCPARENT;
	/**
	 * Kept as text; no numeric ordering is derived from it here.
	 */
	private String ORDERTEXT;
	private String NODEID;
	private String DOCSECTION;

	public String getENCRYPTEDVALUE() {
		return ENCRYPTEDVALUE;
	}

	public void setENCRYPTEDVALUE(String eNCRYPTEDVALUE) {
		ENCRYPTEDVALUE = eNCRYPTEDVALUE;
	}

	public String getDOCISSUE() {
		return DOCISSUE;
	}

	public void setDOCISSUE(String dOCISSUE) {
		DOCISSUE = dOCISSUE;
	}

	public String getDOCPARENT() {
		return DOCPARENT;
	}

	public void setDOCPARENT(String dOCPARENT) {
		DOCPARENT = dOCPARENT;
	}

	public String getORDERTEXT() {
		return ORDERTEXT;
	}

	public void setORDERTEXT(String oRDERTEXT) {
		ORDERTEXT = oRDERTEXT;
	}

	public String getNODEID() {
		return NODEID;
	}

	public void setNODEID(String nODEID) {
		NODEID = nODEID;
	}

	public String getDOCSECTION() {
		return DOCSECTION;
	}

	public void setDOCSECTION(String dOCSECTION) {
		DOCSECTION = dOCSECTION;
	}
}
