/*
 * Returns the square root of one number divided by another, each parsed from the text after the
 * first hyphen of its string; "A-4" and "B-1" give 2.0.
 */
package com.talvenor.gsf

class GravityCalc {
    fun calculate(calibstring: String, targetString: String): Double {
        var value1: Double
        var value2: Double
        // With no hyphen, indexOf gives -1, so the substring starts at 0 and the whole string is
        // parsed.
        val start = calibstring.indexOf('-')
        val calibStart = calibstring.substring(start + 1, calibstring.length)
        value1 = calibStart.toDouble()
        val targetStart = targetString.indexOf('-')
        val meterStart = targetString.substring(targetStart + 1, targetString.length)
        value2 = meterStart.toDouble()
        return Math.sqrt( value1 / value2)
    }

}
