package com.torberel.commonobjects;

/**
 * One named argument of a service request, carried in JsonRequest's params list.
 */
public class Params {

	private String Name;
	private String Pvalue;

	public Params(String name, String pvalue) {
		Name = name;
		Pvalue = pvalue;
	}

	public String getName() {
		return Name;
	}

	public String getPvalue() {
		return Pvalue;
	}

}
