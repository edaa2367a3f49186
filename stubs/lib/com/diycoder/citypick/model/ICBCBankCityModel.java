/*
 * Stand-in for citypick's ICBCBankCityModel (com.diycoder.citypick.model), written from the app's
 * callers, which use it only as a list element type.
 */
package com.diycoder.citypick.model;

public class ICBCBankCityModel {
}
