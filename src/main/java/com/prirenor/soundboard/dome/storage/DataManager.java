/*
 * Declares an empty class with no fields or methods.
 */
package com.prirenor.soundboard.dome.storage;

public class DataManager {

}
