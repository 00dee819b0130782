/*
 * Pairs an entity Id with its EditedOn timestamp.
 */
package org.obvinia.core.models;

public class EntityEditedTime
{
    public int Id;
    public long EditedOn;
}
