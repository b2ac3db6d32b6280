/*
 * Holds integer codes as compile-time constants with no behavior. Some values appear under two
 * names, namely 161, 170 and 101 through 105, so a comparison by value cannot tell those names
 * apart.
 */
package com.cynelin.android.communication.constants;

/**
 * Only static final int fields, so each value is inlined into calling code at compile time;
 * changing one requires recompiling every class that uses it.
 */
public class StatusCodes {

    public static final int CODE_159 = 159;
    public static final int CODE_161 = 161;
    /**
     * Same value as CODE_161, so a switch may use only one of the two as a case label.
     */
    public static final int CODE_161_ALT = 161;
    public static final int CODE_162 = 162;
    public static final int CODE_163 = 163;
    public static final int CODE_164 = 164;
    public static final int CODE_165 = 165;
    public static final int CODE_166 = 166;
    public static final int CODE_167 = 167;
    public static final int CODE_168 = 168;
    public static final int CODE_169 = 169;
    public static final int CODE_170_ALT = 170;
    /**
     * Equal to CODE_170_ALT just above; the same switch rule applies.
     */
    public static final int CODE_170 = 170;
    public static final int CODE_171 = 171;
    public static final int CODE_172 = 172;

    public static final int CODE_175 = 175;
    public static final int CODE_177 = 177;
    public static final int CODE_178 = 178;
    public static final int CODE_188 = 188;

    public static final int CODE_199 = 199;
    public static final int CODE_203 = 203;
    public static final int CODE_501 = 501;
    public static final int CODE_400 = 400;
    public static final int CODE_700 = 700;

    public static final int CODE_200 = 200;
    public static final int CODE_101 = 101;
    /**
     * Shares 101 with CODE_101, as each later _ALT field does with its partner.
     */
    public static final int CODE_101_ALT = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_102_ALT = 102;

    public static final int CODE_103 = 103;
    public static final int CODE_103_ALT = 103;

    public static final int CODE_104 = 104;
    public static final int CODE_104_ALT = 104;

    public static final int CODE_105 = 105;
    public static final int CODE_105_ALT = 105;

    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;

    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_123 = 123;

    public static final int CODE_140 = 140;
    public static final int CODE_141 = 141;
    public static final int CODE_142 = 142;

    public static final int CODE_143 = 143;
    public static final int CODE_147 = 147;
    public static final int CODE_148 = 148;
    public static final int CODE_149 = 149;
    public static final int CODE_150 = 150;

    public static final int CODE_152 = 152;

}
