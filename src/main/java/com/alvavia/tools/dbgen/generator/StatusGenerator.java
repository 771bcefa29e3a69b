/*
 * Maps status names to integer codes: new through removed become 0 to 5, and any becomes -1. The
 * generator holds one status name and converts it on request.
 */
package com.alvavia.tools.dbgen.generator;

public class StatusGenerator extends ValueGenerator {
    private String status;

    public int getIntStatus() {
        return getStatus(status);
    }

    public String getStatus() {
        return status;
    }

    public static final String STATUS_NEW = "new";
    public static final String STATUS_DISCOVERED = "discovered";
    public static final String STATUS_HEARTBEATING = "online";
    public static final String STATUS_OFF_LINE = "offline";
    public static final String STATUS_IGNORED = "ignored";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_ANY = "any";

    /**
     * Any unrecognised name yields 2, the same code as online. A null status throws
     * NullPointerException, because a switch on a String dereferences it, so getIntStatus needs
     * setStatus to be called first.
     */
    public static int getStatus(String status) {
        switch (status) {
            case STATUS_NEW:
                return 0;
            case STATUS_DISCOVERED:
                return 1;
            case STATUS_HEARTBEATING:
                return 2;
            case STATUS_OFF_LINE:
                return 3;
            case STATUS_IGNORED:
                return 4;
            case STATUS_REMOVED:
                return 5;
            case STATUS_ANY:
                return -1;
            default:
                return 2;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
