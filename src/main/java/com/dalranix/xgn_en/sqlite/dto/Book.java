/*
 * Empty data class that declares no fields, constructors or methods.
 */
package com.dalranix.xgn_en.sqlite.dto;

public class Book {
} // end class Book
