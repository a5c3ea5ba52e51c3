/*
 * Declares an empty public class with no fields or methods.
 */
package torrerel.com.torrerel.utils;

public class MyCookieStore {}
