/*
 * Checks that GravityCalc reads the number after the first dash, or the whole label without one,
 * giving 2.0 for 4 against 1.
 */
package com.talvenor.gsf

import org.junit.Assert.assertEquals
import org.junit.Test

class GravityCalcTest {
    @Test
    fun readsNumberAfterFirstDashOrWholeString() {
        assertEquals(2.0, GravityCalc().calculate("Gas - 4", "Air-1"), 0.0)
        assertEquals(2.0, GravityCalc().calculate("4", "1"), 0.0)
    }

    @Test(expected = NumberFormatException::class)
    fun throwsWhereNoNumberFollowsTheDash() {
        GravityCalc().calculate("Gas -", "Air - 1")
    }
}
