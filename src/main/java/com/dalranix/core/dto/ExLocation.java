/*
 * A mutable value holder with public fields. Until they are set, the coordinates are 0.0 and the
 * text fields are null.
 */
package com.dalranix.core.dto;

/**
 * A place read from a geocoding reply: coordinates and address parts.
 */
public class ExLocation {
	public double lat;
	public double lng;
	public String formatAddress;
	public String street;
	public String streetNumber;
	public String postalCode;
	public String area;
	public String city;
	public String region;
	public String country;
	public String countryCode;

	@Override
	public String toString() {
		// Spreads the fields over four lines; unset text fields print as "null".
		return "lat=" + lat + ", lng=" + lng + "\nformatAddress=" + formatAddress + "\nstreet=" + street
				+ ", streetNumber=" + streetNumber + ", postalCode=" + postalCode + "\narea=" + area
				+ ", city=" + city + ", region=" + region + ", country=" + country + ", countryCode=" + countryCode;
	}
}
