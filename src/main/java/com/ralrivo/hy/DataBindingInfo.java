/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ralrivo.hy;

public class DataBindingInfo {

}
