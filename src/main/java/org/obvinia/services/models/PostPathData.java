/*
 * Pairs a path string with a list of integer ids, stored as given without copying.
 */
package org.obvinia.services.models;

import java.util.List;

public class PostPathData {

    public String Path;

    public List<Integer> Ids;

    public PostPathData(String path, List<Integer> ids) {
        this.Path = path;
        this.Ids = ids;
    }
}
