/*
 * Drives MainActivity under Robolectric and checks its toolbar menu, two gas spinners, result
 * card, share chooser and about dialog. Each test launches a fresh activity, and calculate() picks
 * spinner positions before clicking the button, so the result card goes from GONE to VISIBLE only
 * after that click.
 */
package com.talvenor.gsf

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // Starts the launcher activity that the manifest registers.
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass fails fast if the manifest's launcher is not MainActivity or a subclass of
        // it, rather than building some other activity.
        val cls = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
        // setup() runs create, start, resume and visible, so the views and toolbar menu exist
        // before a test reads them.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Positions index the gases string array, and performClick calls the click listener directly
     * on the main thread.
     */
    private fun MainActivity.calculate(calib: Int, target: Int) {
        findViewById<Spinner>(R.id.calib).setSelection(calib)
        findViewById<Spinner>(R.id.target).setSelection(target)
        findViewById<View>(R.id.btn_calc).performClick()
    }

    @Test
    fun start() {
        val activity = launch()
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_settings))
        val gases = activity.resources.getStringArray(R.array.gases).size
        assertEquals(gases, activity.findViewById<Spinner>(R.id.calib).count)
        assertEquals(gases, activity.findViewById<Spinner>(R.id.target).count)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardviewmap).visibility)
    }

    @Test
    fun calculate() {
        val activity = launch()
        activity.calculate(1, 0) // Nitrogen - 0.967 on Air: sqrt(0.967) = 0.98336
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardviewmap).visibility)
        // The main result is a newline, the multiplier label, a space and the value to three
        // decimals, so 0.98336 shows as 0.984.
        assertEquals("\n" + activity.getString(R.string.strMulti) + " 0.984", activity.text(R.id.resultMain))
        assertTrue(activity.text(R.id.result).matches(Regex("(?s).*Nitrogen.*Air.*")))
    }

    @Test
    fun share() {
        val activity = launch()
        activity.calculate(0, 5)
        activity.findViewById<View>(R.id.btnShare).performClick()
        // Robolectric records the started chooser, which wraps the ACTION_SEND intent, instead of
        // launching it.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // resultMain is trimmed because its text begins with a newline.
        for (line in listOf(activity.text(R.id.resultMain).trim(), activity.text(R.id.result),
                activity.getString(R.string.footer), activity.getString(R.string.strWarning)))
            assertTrue(line, text.contains(line))
    }

    @Test
    fun about() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.strABoutTitle),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.strABout),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button posts its dismissal to the main looper, so the looper must be idled
        // before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun readJSONFromAssetGivesNullWhenAssetCannotBeOpened() {
        // An asset that cannot be opened makes readJSONFromAsset return null instead of throwing.
        assertNull(launch().readJSONFromAsset("missing.json"))
    }
}
