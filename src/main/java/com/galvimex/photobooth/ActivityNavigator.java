/*
 * Declares two calls: start the next activity with a path, and read a path.
 */
package com.galvimex.photobooth;

public interface ActivityNavigator {
    public void startNextActivity(String path);
    public String getPath();
}
