/*
 * Holds a Gson-parsed reply to adding several goods at once: a success flag, the returned record
 * ids and a message, each read from the JSON key matching its field name.
 */
package com.branobex.gxw520.model.mobileshop;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AddMoreGoodResult {
	@Expose
	private boolean result;
	@Expose
	private ArrayList<String> rec_id;
	@Expose
	private String message;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public ArrayList<String> getRec_id() {
		return rec_id;
	}

	public void setRec_id(ArrayList<String> rec_id) {
		this.rec_id = rec_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
