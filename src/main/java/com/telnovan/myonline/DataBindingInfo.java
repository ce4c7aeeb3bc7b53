/*
 * Declares an empty public class in the myonline package with no members.
 */
package com.telnovan.myonline;

public class DataBindingInfo {


}
