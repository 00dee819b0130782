// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

/**
 * Networks downloads may use. ALL, the only type the app asks for, allows every network.
 */
public enum NetworkType {
    ALL
}
