/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalranix.xgn_en.utils;

public class XgnAction {

}
