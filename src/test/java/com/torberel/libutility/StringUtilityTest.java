package com.torberel.libutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilityTest {

    @Test
    public void md5IsThirtyTwoLowercaseHexDigitsOfTheUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtility.MD5Hash("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtility.MD5Hash(""));
        assertEquals(32, StringUtility.MD5Hash("Lịch").length());
    }

    @Test
    public void blankMeansNullOrOnlyWhiteSpace() {
        assertTrue(StringUtility.isBlank(null));
        assertTrue(StringUtility.isBlank(" \t\n"));
        assertFalse(StringUtility.isBlank(" a "));
    }
}
