/*
 * Strips a fixed set of Arabic marks from a string once, in the constructor, and keeps the result
 * for getOutput. normalize removes U+0610–U+061A, U+06D6–U+06ED, U+0640, U+064B–U+065F and U+0670,
 * with one replaceAll call per code point. Letters and all other characters pass through
 * unchanged.
 */
package org.obvinia.core.util;

/**
 * Removes Arabic diacritics, tatweel and Quranic annotation marks from a string.
 */
public final class ArabicNormalizer
{

    /**
     * Set once from normalize() in the constructor, so getOutput does no work and its value never
     * changes afterwards.
     */
    private final String output;
    /**
     * normalize overwrites this step by step, so after construction it holds the same text as
     * output.
     */
    private String input;

    /**
     * Constructor receiving input arabic text to remove its diacritics
     *
     * @param input The input arabic string to be normalized
     */
    public ArabicNormalizer(String input)
    {
        this.input = input;
        // normalize reads input, so input must be assigned first; a null input makes the first
        // replaceAll throw NullPointerException out of the constructor.
        output = normalize();
    }

    /**
     * The main normalization function
     *
     * @return the input without diacritics
     */
    private String normalize()
    {
        // Each pattern is a single character with no regex meaning, so replaceAll removes every
        // occurrence of exactly that code point. Because every replacement is empty, the order of
        // the calls does not change the result. For example, a letter followed by U+064E and
        // U+0651 comes out as the letter alone.
        input = input.replaceAll("\u0610", "");
        input = input.replaceAll("\u0611", "");
        input = input.replaceAll("\u0612", "");
        input = input.replaceAll("\u0613", "");
        input = input.replaceAll("\u0614", "");
        input = input.replaceAll("\u0615", "");
        input = input.replaceAll("\u0616", "");
        input = input.replaceAll("\u0617", "");
        input = input.replaceAll("\u0618", "");
        input = input.replaceAll("\u0619", "");
        input = input.replaceAll("\u061A", "");
        input = input.replaceAll("\u06D6", "");
        input = input.replaceAll("\u06D7", "");
        input = input.replaceAll("\u06D8", "");
        input = input.replaceAll("\u06D9", "");
        input = input.replaceAll("\u06DA", "");
        input = input.replaceAll("\u06DB", "");
        input = input.replaceAll("\u06DC", "");
        input = input.replaceAll("\u06DD", "");
        input = input.replaceAll("\u06DE", "");
        input = input.replaceAll("\u06DF", "");
        input = input.replaceAll("\u06E0", "");
        input = input.replaceAll("\u06E1", "");
        input = input.replaceAll("\u06E2", "");
        input = input.replaceAll("\u06E3", "");
        input = input.replaceAll("\u06E4", "");
        input = input.replaceAll("\u06E5", "");
        input = input.replaceAll("\u06E6", "");
        input = input.replaceAll("\u06E7", "");
        input = input.replaceAll("\u06E8", "");
        input = input.replaceAll("\u06E9", "");
        input = input.replaceAll("\u06EA", "");
        input = input.replaceAll("\u06EB", "");
        input = input.replaceAll("\u06EC", "");
        input = input.replaceAll("\u06ED", "");
        // From here the calls cover U+0640, then U+064B through U+065F, then U+0670, so they do
        // not run in code-point order.
        input = input.replaceAll("\u0640", "");
        input = input.replaceAll("\u064B", "");
        input = input.replaceAll("\u064C", "");
        input = input.replaceAll("\u064D", "");
        input = input.replaceAll("\u064E", "");
        input = input.replaceAll("\u064F", "");
        input = input.replaceAll("\u0650", "");
        input = input.replaceAll("\u0651", "");
        input = input.replaceAll("\u0652", "");
        input = input.replaceAll("\u0653", "");
        input = input.replaceAll("\u0654", "");
        input = input.replaceAll("\u0655", "");
        input = input.replaceAll("\u0656", "");
        input = input.replaceAll("\u0657", "");
        input = input.replaceAll("\u0658", "");
        input = input.replaceAll("\u0659", "");
        input = input.replaceAll("\u065A", "");
        input = input.replaceAll("\u065B", "");
        input = input.replaceAll("\u065C", "");
        input = input.replaceAll("\u065D", "");
        input = input.replaceAll("\u065E", "");
        input = input.replaceAll("\u065F", "");
        input = input.replaceAll("\u0670", "");

        return input;
    }

    /**
     * This method returns the normalized input string
     *
     * @return the normalized string
     */
    public String getOutput()
    {
        return output;
    }

}
