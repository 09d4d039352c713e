/*
 * Holds a list of Country entries, each a Contact subtype carrying an ISO code, a name and a dial
 * prefix, all as strings that default to null.
 */
package com.lornera.greenfly.domain;

import app.text.Contact;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

public class CountryBean implements Serializable {
	private static final long serialVersionUID = 8421377237056640623L;

	public static class Country extends Contact implements Serializable{

		private static final long serialVersionUID = 8438155724186910273L;

		private String ISO3166_1_Alpha_2 = null;
		private String name = null;
		private String dial = null;

		public String getDial() {
			return dial;
		}

		/**
		 * Returns the first character of name, so "Spain" gives "S". A null or empty name throws
		 * inside the try, and that exception is caught, printed and turned into a null return.
		 */
		@Override
		public String getFirstName(){
			try{
				String f_name = name.substring(0,1);
				Log.e(">>first",f_name+"");
				return f_name;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		
		public String getISO3166_1_Alpha_2() {
			return ISO3166_1_Alpha_2;
		}

		public String getName() {
			return name;
		}

		public void setDial(String dial) {
			this.dial = dial;
		}

		public void setISO3166_1_Alpha_2(String iSO3166_1_Alpha_2) {
			ISO3166_1_Alpha_2 = iSO3166_1_Alpha_2;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Builds a plus sign, the dial string, a space and the name, so dial "34" with name
		 * "Spain" gives "+34 Spain". A null field prints as the text "null".
		 */
		@Override
		public String toString() {
			return "+" + dial + " " + name;
		}

	}

	private List<Country> countries;

	public List<Country> getCountries() {
		return countries;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

}
