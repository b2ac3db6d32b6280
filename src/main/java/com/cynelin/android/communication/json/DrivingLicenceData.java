/*
 * The fields are private and have no setters, so only reflection-based parsing fills them. A label
 * absent from the result leaves its WordsBean null, so callers must check for null before calling
 * getWords.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

/**
 * Driving licence recognition result: words_result maps each field label to its recognised words.
 */
public class DrivingLicenceData implements Serializable {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean implements Serializable {

        private WordsBean 证号;
        private WordsBean 初次领证日期;
        private WordsBean 有效期限;

        public WordsBean get证号() {
            return 证号;
        }

        public WordsBean get初次领证日期() {
            return 初次领证日期;
        }

        public WordsBean get有效期限() {
            return 有效期限;
        }
    }

    public static class WordsBean implements Serializable {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
