/*
 * Names three storage places, File, Cache and External, with no data attached.
 */
package org.obvinia.core.enums;

public enum StorageStatus {
    File,
    Cache,
    External
}
