/*
 * Plain data holder pairing a candidate ID with a record ID, both strings, read and written only
 * through its getters and setters.
 */
package com.jalrefen.geotaggingapp.model;

public class DataItem{

	private String candidateId;

	private String id;

	public void setCandidateId(String candidateId){
		this.candidateId = candidateId;
	}

	public String getCandidateId(){
		return candidateId;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}
}
