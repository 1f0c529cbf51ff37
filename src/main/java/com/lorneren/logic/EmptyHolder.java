/*
 * Declares an empty public class with no members.
 */
package com.lorneren.logic;

public class EmptyHolder {

}
