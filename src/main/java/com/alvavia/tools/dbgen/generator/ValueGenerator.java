/*
 * Base for the generators: holds a policy string, random by default, which StringGenerator reads
 * to choose between random and rotating picks.
 */
package com.alvavia.tools.dbgen.generator;

public abstract class ValueGenerator {
    public static final String POLICY_RANDOM = "random";
    public static final String POLICY_ROTATE = "rotate";

    protected String policy = POLICY_RANDOM;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
