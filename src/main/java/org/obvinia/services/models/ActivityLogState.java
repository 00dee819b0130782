/*
 * Plain public-field record pairing an integer id with type, state and data strings.
 */
package org.obvinia.services.models;

public class ActivityLogState {

    public int ActivityLogId;
    public String Type;
    public String State;
    public String Data;
}
