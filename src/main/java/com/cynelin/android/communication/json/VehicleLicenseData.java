/*
 * Reading a value takes three steps: getWords_result(), then one field getter, then getWords().
 * Each step can return null when the reply lacks that part.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

/**
 * Vehicle licence recognition result: words_result maps each field label to its recognised words.
 */
public class VehicleLicenseData implements Serializable {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean implements Serializable {

        /**
         * Each field is named with the literal label text as it stands; a label the reply lacks
         * leaves its field null.
         */
        private WordsBean 注册日期;
        private WordsBean 车辆识别代号;
        private WordsBean 品牌型号;
        private WordsBean 发动机号码;
        private WordsBean 号牌号码;

        public WordsBean get注册日期() {
            return 注册日期;
        }

        public WordsBean get车辆识别代号() {
            return 车辆识别代号;
        }

        public WordsBean get品牌型号() {
            return 品牌型号;
        }

        public WordsBean get发动机号码() {
            return 发动机号码;
        }

        public WordsBean get号牌号码() {
            return 号牌号码;
        }
    }

    public static class WordsBean implements Serializable {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
