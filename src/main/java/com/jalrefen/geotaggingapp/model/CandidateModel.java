/*
 * Gson fills this from the server's JSON replies; only status can be read.
 */
package com.jalrefen.geotaggingapp.model;

import java.util.List;

public class CandidateModel{

	private boolean status;

	private List<DataItem> data;

	public boolean isStatus(){
		return status;
	}
}
