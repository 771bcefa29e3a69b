/*
 * Base for configuration elements: holds the public key, returns an empty label by default, and
 * logs debug text to the configuration logger.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

import unnamed.Loggers;

public abstract class CElement {

    @Expose
    public String key;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return "";
    }

    protected static void dbg(String str) {
        Loggers.confLog.debug(str);
    }

}
