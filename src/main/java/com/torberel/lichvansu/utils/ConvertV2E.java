package com.torberel.lichvansu.utils;

/**
 * Vietnamese text to plain ASCII letters, for messages sent without accents.
 */
public class ConvertV2E {

    /**
     * Drops the tone and vowel marks ("Chúc mừng năm mới" gives "Chuc mung nam moi") and writes
     * đ/Đ as d/D; other characters stay.
     */
    public String ConvertString(String text) {
        return StringHelper.removeAccent(text);
    }
}
