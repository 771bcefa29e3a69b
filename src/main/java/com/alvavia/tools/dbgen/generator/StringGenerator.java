/*
 * Produces strings either as random printable text or by picking from a dictionary list. The
 * inherited policy decides whether dictionary picks are random or rotate through the list. By
 * default the random text is 5 to 9 characters long, and the prefix and postfix wrap only
 * dictionary results.
 */
package com.alvavia.tools.dbgen.generator;

import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.RandomUtils;

public class StringGenerator extends ValueGenerator {
    public static final String SOURCE_DICTIONARY = "dictionary";
    public static final String SOURCE_RANDOMIZER = "randomizer";

    private String source =  SOURCE_RANDOMIZER;
    private List<String> dictionary;
    private int dictionaryIndex = 0;
    private String prefix = "";
    private String postfix = "";
    private int minLengthInclusive = 5;
    private int maxLengthExclusive = 10;

    public String getString() {
        // The random-text branch runs only when no dictionary is set and the source is not
        // dictionary. Once a dictionary is set it is used whatever the source says, so a
        // dictionary source needs setDictionary to be called first.
        if (!source.equals(SOURCE_DICTIONARY) && dictionary == null) {
            if (source.equals(SOURCE_RANDOMIZER)) {
                return RandomStringUtils.randomPrint(minLengthInclusive, maxLengthExclusive);
            } else {
                throw new RuntimeException("Unknown string source " + source);
            }
        } else {
            switch (policy) {
                case ValueGenerator.POLICY_RANDOM:
                    // RandomUtils.nextInt excludes its upper bound, so every index is in range;
                    // with an empty dictionary, the get call throws.
                    return prefix + dictionary.get(RandomUtils.nextInt(0, dictionary.size())) + postfix;
                case ValueGenerator.POLICY_ROTATE:
                    return prefix + getNextString() + postfix;
                default:
                    throw new RuntimeException("Unknown generator policy " + policy);
            }
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getDictionary() {
        return dictionary;
    }

    public void setDictionary(List<String> dictionary) {
        this.dictionary = dictionary;
    }

    public int getMinLengthInclusive() {
        return minLengthInclusive;
    }

    public void setMinLengthInclusive(int minLengthInclusive) {
        this.minLengthInclusive = minLengthInclusive;
    }

    public int getMaxLengthExclusive() {
        return maxLengthExclusive;
    }

    public void setMaxLengthExclusive(int maxLengthExclusive) {
        this.maxLengthExclusive = maxLengthExclusive;
    }

    /**
     * The index advances before the read and wraps to 0 once it reaches the size. With three
     * entries, successive calls return indices 1, 2, 0, 1, and the position carries over between
     * calls.
     */
    public String getNextString() {
        dictionaryIndex += 1;
        if (dictionaryIndex >= dictionary.size()) {
            dictionaryIndex = 0;
        }
        return dictionary.get(dictionaryIndex);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public static String getRandomString() {
        return RandomStringUtils.randomPrint(5, 10);
    }
}
