/*
 * Today's record summary. It holds the sleep state, the total count and a count for each operate
 * type from 1 to 10, with amounts for types 2 to 4 and times for types 9 and 10. Every value is a
 * string, so the caller parses numbers itself, and it does not extend StatusResponse.
 */
package com.quavoto.baby.response;

import java.io.Serializable;

/**
 * 今日记录 统计: sleeptype "2" = sleeping.
 */
public class RecordTodayResponse implements Serializable {
	private String sleeptype;
	/**
	 * listcount and each typeNCount are strings and must be parsed before any sum or comparison.
	 */
	private String listcount;
	private String type1Count;
	private String type2Count;
	private String type3Count;
	private String type4Count;
	private String type5Count;
	private String type6Count;
	private String type7Count;
	private String type8Count;
	private String type9Count;
	private String type10Count;
	/**
	 * Only types 2, 3 and 4 have an ml field.
	 */
	private String type2_ml;
	private String type3_ml;
	private String type4_ml;
	/**
	 * Only types 9 and 10 have a time field.
	 */
	private String type9_time;
	private String type10_time;

	public String getSleeptype() {
		return sleeptype;
	}

	public String getListcount() {
		return listcount;
	}

	public String getType1Count() {
		return type1Count;
	}

	public String getType2Count() {
		return type2Count;
	}

	public String getType3Count() {
		return type3Count;
	}

	public String getType4Count() {
		return type4Count;
	}

	public String getType5Count() {
		return type5Count;
	}

	public String getType6Count() {
		return type6Count;
	}

	public String getType7Count() {
		return type7Count;
	}

	public String getType8Count() {
		return type8Count;
	}

	public String getType9Count() {
		return type9Count;
	}

	public String getType10Count() {
		return type10Count;
	}

	public String getType2_ml() {
		return type2_ml;
	}

	public String getType3_ml() {
		return type3_ml;
	}

	public String getType4_ml() {
		return type4_ml;
	}

	public String getType9_time() {
		return type9_time;
	}

	public String getType10_time() {
		return type10_time;
	}
}
