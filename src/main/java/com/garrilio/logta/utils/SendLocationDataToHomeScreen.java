/*
 * Declares a single callback that passes a LocationInfo to its implementer.
 */
package com.garrilio.logta.utils;

import com.garrilio.logta.classes.LocationInfo;

public interface SendLocationDataToHomeScreen {

	public void sendLocationData(LocationInfo locationInfo);
}
