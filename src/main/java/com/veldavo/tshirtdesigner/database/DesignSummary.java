/*
 * Pairs a stored design's row id with its name, for the lists that DesignDatabase.listDesigns
 * builds.
 */
package com.veldavo.tshirtdesigner.database;

public class DesignSummary {
	public int designId;
	public String designName;
	
	public DesignSummary(int designid, String name) {
		this.designId = designid;
		this.designName = name;
	}
	
	
}
