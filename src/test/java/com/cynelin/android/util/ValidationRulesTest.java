/*
 * Plain JUnit examples, with no Robolectric, for the mobile, ID card and plate validators and for
 * stepping calendar days across month, year and leap-day boundaries.
 */
package com.cynelin.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynelin.lib.framework.utils.ValidateUtils;
import com.cynelin.lib.framework.view.calendar.CalendarUtils;
import com.cynelin.lib.framework.view.calendar.model.CalendarDate;

import org.junit.Test;

public class ValidationRulesTest {

    @Test
    public void mobileNumbers() {
        assertTrue(ValidateUtils.isMobile("13800000000"));
        // The test rejects a second digit of 2, a 10-digit number and null.
        assertFalse(ValidateUtils.isMobile("12800000000"));
        assertFalse(ValidateUtils.isMobile("1380000000"));
        assertFalse(ValidateUtils.isMobile(null));
    }

    @Test
    public void idCardNumbers() {
        assertTrue(CheckUtils.isIdCard("110101199003071234"));
        // An 18-character number may end in X and a 15-digit one is accepted; 16 digits or a final
        // Y are refused.
        assertTrue(CheckUtils.isIdCard("11010119900307123X"));
        assertTrue(CheckUtils.isIdCard("110101900307123"));
        assertFalse(CheckUtils.isIdCard("1101011990030712"));
        assertFalse(CheckUtils.isIdCard("11010119900307123Y"));
    }

    @Test
    public void plateNumbers() {
        assertTrue(PlateNumberUtils.isPlateNumber("京A12345"));
        // The test accepts a trailing "挂" and the eight-character "沪AD12345", and refuses a
        // missing province character, a short tail and a final O.
        assertTrue(PlateNumberUtils.isPlateNumber("粤B1234挂"));
        assertTrue(PlateNumberUtils.isPlateNumber("沪AD12345"));
        assertFalse(PlateNumberUtils.isPlateNumber("AA12345"));
        assertFalse(PlateNumberUtils.isPlateNumber("京A1234"));
        assertFalse(PlateNumberUtils.isPlateNumber("京A1234O"));
    }

    @Test
    public void dayStepsRollOver() {
        // The year rolls over on 31 December, and 2024 is a leap year, so the day before 1 March
        // is 29 February.
        assertEquals(new CalendarDate(2024, 1, 1), CalendarUtils.nextDay(new CalendarDate(2023, 12, 31)));
        assertEquals(new CalendarDate(2024, 2, 29), CalendarUtils.previousDay(new CalendarDate(2024, 3, 1)));
    }
}
