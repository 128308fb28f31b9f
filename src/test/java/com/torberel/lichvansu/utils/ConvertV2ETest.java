/*
 * Checks that ConvertV2E.ConvertString removes Vietnamese marks but keeps letter case and
 * punctuation, and writes Đ as D.
 */
package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertV2ETest {

    @Test
    public void dropsEveryVietnameseMarkAndWritesDAsD() {
        assertEquals("Chuc mung nam moi, an khang thinh vuong!",
                new ConvertV2E().ConvertString("Chúc mừng năm mới, an khang thịnh vượng!"));
        assertEquals("Dai Duong, DUONG, uong tra", new ConvertV2E().ConvertString("Đại Đường, ĐƯỜNG, uống trà"));
    }
}
