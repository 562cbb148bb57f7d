/*
 * Two result callbacks, both taking a LocationResult: a plain one and a Poi one.
 */
package com.norrarix.ddbeslibrary.service;

public interface LocationCallback {
    void onLocationResult(LocationResult locationResult);
    void onPoiLocationResult(LocationResult locationResult);
}
