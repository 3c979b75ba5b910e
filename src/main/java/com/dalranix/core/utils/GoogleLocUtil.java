/*
 * Turns a latitude and longitude into an ExLocation address by calling one of two Google web
 * services, and runs the device's last known position through a lookup for callers that supply
 * listeners. getLocationByGeoCodeJson sends a GET to the geocoding API and reads address fields
 * from the typed address_components of each result with hasAddressType and getAddressComponent;
 * getLocationByLocJson posts a JSON request and reads a flat address object. readCurrentLocation
 * checks the network and the last known location, then hands the work to GeoCodeTask on a new
 * thread, while readAreaLocation and readCityLocation wrap a ReadRegionListener in handler and
 * adapter objects and reuse it.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.location.Location;

import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google tool class
 *
 */
public class GoogleLocUtil {
    /**
     * Implemented by callers of readCurrentLocation; the listener passed there goes to GeoCodeTask
     * along with the LocReadHandler built from it.
     */
    public interface ReadLocListener {
        void onRead(ExLocation location);

        void onFailure(final int code, String message);
    }

    public interface ReadRegionListener {

        void onRegion(ExLocation location, Region region);

        void onFailure(ExLocation location, int code, String message);
    }


    /**
     * Returns true when any non-blank name in the comma-separated type list appears in result's
     * "types" array; for "street_address,route" and types ["route","political"] it returns true.
     * The break leaves only the inner loop, so later names are still checked but cannot turn the
     * result back to false. A result without "types" throws JSONException.
     */
    private static boolean hasAddressType(JSONObject result, String type) throws JSONException {
        boolean bRet = false;
        JSONArray addressTypes = (JSONArray) result.get("types");
        String[] groups;
        if (type.contains(",")) {
            groups = type.split(",");
        } else {
            groups = new String[]{type};
        }
        for (String group : groups) {
            if (group == null || group.trim().length() <= 0) {
                continue;
            }
            for (int i = 0; i < addressTypes.length(); i++) {
                String addressType = addressTypes.getString(i);
                if (group.equals(addressType)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * Returns the given field, such as long_name or short_name, of the first address component
     * whose types include type, or null when none does; a matching component without that field
     * throws JSONException.
     */
    private static String getAddressComponent(JSONObject result, String type, String field) throws JSONException {
        String value = null;
        JSONArray addressComponents = result.getJSONArray("address_components");
        for (int i = 0; i < addressComponents.length(); i++) {
            JSONObject addressComponent = addressComponents.getJSONObject(i);
            if (hasAddressType(addressComponent, type)) {
                value = addressComponent.getString(field);
                break;
            }
        }
        return value;
    }

    /**
     * Starts LocationErrorMailer with the value and location on its own thread, so the caller does
     * not wait for it.
     */
    static void mailRegionError(ExLocation location, String value) {
        new Thread(new LocationErrorMailer(value, location)).start();
    }

    /**
     * A position information based on the translation <lat> and <lng>
     *
     * @param lat
     * @param lng
     * @return
     */
    public static ExLocation getLocationByGeoCodeJson(double lat, double lng) {
        // The language comes from the default locale, for example "zh_CN". An IOException or a
        // status other than OK (no results, over the quota) returns null, while a bad JSON document
        // or a non-object body throws RuntimeException.
        try {
            ExLocation location;
            try {
                StringBuilder url = new StringBuilder("http://maps.googleapis.com/maps/api/geocode/json");
                // For lat 39.9 and lng 116.4 the query reads
                // ?latlng=39.9,116.4&language=<locale>&sensor=true.
                url.append("?latlng=").append(lat).append(",").append(lng).append("&language=" + Locale.getDefault().toString() + "&sensor=true");
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(url.toString());
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                String strJsonObject = EntityUtils.toString(entity);
                // A body that JsonUtil.isJsonObject rejects takes the else branch below, which
                // logs it and throws.
                if (JsonUtil.isJsonObject(strJsonObject)) {
                    JSONObject json_object = new JSONObject(strJsonObject);
                    String status = json_object.getString("status");
                    if (!"OK".equalsIgnoreCase(status)) {
                        return null;
                    }
                    JSONArray results = json_object.getJSONArray("results");

                    location = new ExLocation();
                    // Every result is scanned, not just the first: a later result carrying the
                    // same type overwrites the field an earlier one set, so the last matching
                    // result wins for street, postal code, area, city, region and country.
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        // Only the first result supplies the formatted address and coordinates.
                        if (i == 0) {
                            location.formatAddress = result.getString("formatted_address");
                            Boolean bHasLocation = false;
                            if (result.has("geometry")) {
                                JSONObject geometry = result.getJSONObject("geometry");
                                if (geometry.has("location")) {
                                    JSONObject jsonLocation = geometry.getJSONObject("location");
                                    location.lat = jsonLocation.getDouble("lat");
                                    location.lng = jsonLocation.getDouble("lng");
                                    bHasLocation = true;
                                }
                            }
                            // geometry node if not exist, then use the incoming longitude and latitude
                            if (!bHasLocation) {
                                location.lat = lat;
                                location.lng = lng;
                            }
                        }

                        // Either type qualifies; within that result the street comes from the
                        // route component and the number from street_number.
                        if (hasAddressType(result, "street_address,route")) {
                            String route = getAddressComponent(result, "route", "long_name");
                            if (route != null) {
                                location.street = route;
                            }
                            String streetNumber = getAddressComponent(result, "street_number", "long_name");
                            if (streetNumber != null) {
                                location.streetNumber = streetNumber;
                                // With no route found so far, the street number is used as the
                                // street, so street is not left null when a number exists.
                                if (location.street == null) {
                                    location.street = streetNumber;
                                }
                            }
                        }
                        if (hasAddressType(result, "postal_code")) {
                            String postalCode = getAddressComponent(result, "postal_code", "long_name");
                            if (postalCode != null) {
                                location.postalCode = postalCode;
                            }
                        }
                        if (hasAddressType(result, "sublocality")) {
                            String area = getAddressComponent(result, "sublocality", "long_name");
                            if (area != null) {
                                location.area = area;
                            }
                        }
                        if (hasAddressType(result, "locality")) {
                            String city = getAddressComponent(result, "locality", "long_name");
                            if (city != null) {
                                location.city = city;
                            }
                        }

                        if (hasAddressType(result, "administrative_area_level_1")) {
                            String region = getAddressComponent(result, "administrative_area_level_1", "long_name");
                            if (region != null) {
                                location.region = region;
                            }
                        }
                        if (hasAddressType(result, "country")) {
                            String country = getAddressComponent(result, "country", "long_name");
                            // The country component's short_name, a code such as "CN", becomes
                            // countryCode; both names come from the same component.
                            String countryCode = getAddressComponent(result, "country", "short_name");
                            if (country != null) {
                                location.country = country;
                            }
                            if (countryCode != null) {
                                location.countryCode = countryCode;
                            }
                        }

                    }
                } else {
                    LogUtils.log("NetResult is : " + strJsonObject);
                    throw new RuntimeException("the return content is error,please check log.");
                }
            } catch (IOException ex) {
                location = null;
            }
            return location;
        } catch (JSONException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * A position information based on the translation <lat> and <lng>
     *
     * @param lat
     * @param lng
     * @return
     */
    public static ExLocation getLocationByLocJson(double lat, double lng) {
        // Posts a JSON body with version, host, request_address, address_language and a location
        // object holding the coordinates, then reads coordinates and a flat address object from
        // the reply. ClientProtocolException, IOException and JSONException all give null, while a
        // non-object reply or a reply without "address" throws RuntimeException.
        HttpClient client = new DefaultHttpClient();
        ExLocation location;
        HttpPost post = new HttpPost("http://www.google.com/loc/json");
        JSONObject holder = new JSONObject();
        try {
            String language = Locale.getDefault().toString();
            holder.put("version", "1.1.0");
            holder.put("host", "maps.google.com");
            holder.put("request_address", true);
            holder.put("address_language", language);

            JSONObject current_location = new JSONObject();
            current_location.put("longitude", lng);
            current_location.put("latitude", lat);

            holder.put("location", current_location);
            StringEntity se = new StringEntity(holder.toString());
            post.setEntity(se);
            HttpResponse resp = client.execute(post);
            HttpEntity entity = resp.getEntity();
            String strJsonObject = EntityUtils.toString(entity);

            if (JsonUtil.isJsonObject(strJsonObject)) {
                JSONObject respJson = new JSONObject(strJsonObject);
                JSONObject data = respJson.getJSONObject("location");
                location = new ExLocation();
                location.lat = data.getDouble("latitude");
                location.lng = data.getDouble("longitude");
                if (data.has("address")) {
                    JSONObject address = data.getJSONObject("address");
                    // city, country, region and street are read with getString, so a missing one
                    // throws JSONException and the method returns null; only countryCode is
                    // optional and becomes "CN" when absent.
                    location.city = address.getString("city");
                    location.country = address.getString("country");
                    if (address.has("countryCode")) {
                        location.countryCode = address.getString("countryCode");
                    } else {
                        location.countryCode = "CN";
                    }
                    location.region = address.getString("region");
                    location.street = address.getString("street");
                } else {
                    throw new RuntimeException("the return json content no contain <address>");
                }
            } else {
                LogUtils.log("NetResult is : " + strJsonObject);
                throw new RuntimeException("the return content is error,please check log.");
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            location = null;
        } catch (IOException e) {
            e.printStackTrace();
            location = null;
        } catch (JSONException e) {
            location = null;
        }
        return location;
    }


    /**
     * Get the current location of local area
     *
     * @param context
     * @param listener
     */
    public static void readAreaLocation(Context context, ReadRegionListener listener) {
        // The region listener is reached only through this handler, and the AreaLookupListener
        // wrapping it is the ReadLocListener passed to readCurrentLocation.
        GeoFailureHandler handler = new GeoFailureHandler(listener);
        readCurrentLocation(context, new AreaLookupListener(handler));
    }

    /**
     * Get the current city location
     *
     * @param context
     * @param listener
     */
    public static void readCityLocation(Context context, ReadRegionListener listener) {
        // Same wiring as readAreaLocation, with RegionResultHandler and CityLookupListener in
        // their places.
        RegionResultHandler handler = new RegionResultHandler(listener);
        readCurrentLocation(context, new CityLookupListener(handler));
    }

    /**
     * Read the current location info
     *
     * @param context
     * @param listener
     */
    public static void readCurrentLocation(Context context, ReadLocListener listener) {
        // Both failure paths below post to this handler with what 4 and the array [-1, message],
        // so the code alone does not tell a missing network from a missing position; only the
        // message text differs. On success GeoCodeTask receives both the raw listener and this
        // handler.
        LocReadHandler adapter = new LocReadHandler(listener);
        // The network check comes first, so with no network the last known location is not read at
        // all.
        if (NetworkUtils.isAvailable(context)) {
            Location location = LocationUtil.getLastKnowLocation();
            if (location != null) {
                //Resolve the last known position in the background
                Thread thread = new Thread(new GeoCodeTask(location, listener, adapter));
                thread.start();
            } else {
                //No last known location
                String message = "没有获取到位置,请确定你得位置服务已经打开.";
                HandlerUtil.send(adapter, 4, new Object[]{Integer.valueOf(-1), message});
            }
        } else {
            //No network available
            String message = "没有网络可用.";
            HandlerUtil.send(adapter, 4, new Object[]{Integer.valueOf(-1), message});
        }
    }

}
