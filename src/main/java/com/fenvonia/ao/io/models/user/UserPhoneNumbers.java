/*
 * Wraps a JSON object whose PhoneNumberList property holds a list of phone numbers.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class UserPhoneNumbers {
	@JsonProperty("PhoneNumberList")
	public ArrayList<PhoneNumber> phoneNumberList;

}
