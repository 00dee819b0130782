/*
 * Declares a public class with no fields, methods or behaviour.
 */
package org.obvinia;

public class DataBindingInfo {
}
