package com.quavoto.baby.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口目录: interfacesMap maps an api name to its url; mapStr holds it encoded for the database. Stored by DbHelper.
 */
public class ApiResponse implements Serializable {
	private int id;
	private String status;
	private Map<String, String> interfacesMap;
	private String mapStr;

	public String getStatus() {
		return status;
	}

	public Map<String, String> getInterfacesMap() {
		return interfacesMap;
	}

	public String getMapStr() {
		return mapStr;
	}

	public void setMapStr(String mapStr) {
		this.mapStr = mapStr;
	}
}
