// Stand-in for the Fetch2 download manager library (com.tonyodev.fetch2), which no registry here
// serves: only the members this app calls, written from its callers.
package com.tonyodev.fetch2;

/**
 * Why a download failed; NONE for a download that has not failed.
 */
public enum Error {
    NONE,
    /** The server answered with a status outside 2xx. */
    REQUEST_NOT_SUCCESSFUL,
    /** The file or its folder could not be created. */
    FILE_NOT_CREATED,
    /** Reading from the server or writing the file failed, or the answer ended early. */
    CONNECTION_FAILED,
    UNKNOWN
}
