/*
 * Runs a single screen. The calculate button passes the two spinner selections to GravityCalc,
 * shows the rounded result and both selections in a card it makes visible, rebuilds the share text
 * and requests a banner ad. The share button sends that text as plain text through a chooser, so
 * it carries only the latest calculation. The options menu opens an about dialog.
 */
package com.talvenor.gsf

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.button.MaterialButton
import java.math.RoundingMode
import java.text.DecimalFormat

class MainActivity : AppCompatActivity() {
    lateinit var cardView: CardView
    lateinit var mAdView: AdView

    /**
     * Holds the text the share button sends; it is empty until the first calculation.
     */
    var buffer : StringBuilder = StringBuilder()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        MobileAds.initialize(
            this,
            "ca-app-pub-0000000000000000~0000000000"
        )

        cardView = findViewById(R.id.cardviewmap)
        val gCalc = GravityCalc()
        findViewById<MaterialButton>(R.id.btn_calc).setOnClickListener {
            // A fresh builder on each click keeps lines from earlier calculations out of the
            // shared text.
            buffer  = StringBuilder()
            val calib = findViewById<Spinner>(R.id.calib).selectedItem.toString()
            val target = findViewById<Spinner>(R.id.target).selectedItem.toString()

            // Each selection goes through as its display text, and calculate parses what follows
            // its first hyphen; non-numeric text there throws NumberFormatException, which is not
            // caught here.
            val result =  gCalc.calculate(calib,target)
            cardView.visibility = View.VISIBLE


            val res : TextView = findViewById<TextView>(R.id.resultMain)
            val gas : TextView = findViewById<TextView>(R.id.result)
            val df = DecimalFormat("#.###")
            // CEILING rounds up at the third decimal, so 1.2341 shows as 1.235, while 1.2 stays
            // 1.2 because # drops trailing zeros.
            df.setRoundingMode(RoundingMode.CEILING)
            val rounded = df.format(result)
            res.text = "\n" + getString(R.string.strMulti) + " $rounded"
            // The shared text repeats the on-screen lines, then adds footer and warning text that
            // the card does not show.
            buffer.append("\n" + resources.getString(R.string.strMulti) + " " + rounded)
            buffer.append("\n" + resources.getString(R.string.strgascalib) + " " + calib)
            buffer.append("\n" + resources.getString(R.string.strgasmeter) + " " + target)
            gas.text = resources.getString(R.string.strgascalib) + " " + calib + "\n"+ resources.getString(R.string.strgasmeter) + " " + target

            buffer.append("\n\n" + resources.getString(R.string.footer))
            buffer.append("\n\n" + resources.getString(R.string.strWarning))

            val bannerView = AdView(this)
            bannerView.setAdSize(AdSize.BANNER)
            bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
            MobileAds.initialize(
                this) {}

            // mAdView is first assigned here, so it is set only after the first calculation, and
            // every click loads a new ad request into it.
            mAdView = findViewById(R.id.adView)
            val adRequest: AdRequest = AdRequest.Builder().build()

            mAdView.loadAd(adRequest)
        }
        findViewById<ImageButton>(R.id.btnShare).setOnClickListener {
            val shareIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, buffer.toString())
                type = "text/plain"
            }
            // The chooser lets the user pick the receiving app, titled with the send_to string.
            startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
        }
    }
    /**
     * Reads the whole named asset as text and closes the reader through use; any failure, such as
     * a missing file, prints the stack trace and returns null.
     */
    fun readJSONFromAsset(filename: String): String? {
            var json: String? = null
            try {
                val inputStream = assets.open(filename)
                json = inputStream.bufferedReader().use { it.readText() }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return json
        }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The settings item opens the about dialog and reports the selection as handled; other
            // items go to the superclass.
            R.id.action_settings -> {
                showAlert()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    fun showAlert()
    {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.strABoutTitle))
        dialogBuilder.setMessage(resources.getString(R.string.strABout))
        // Cancelable, so the back button closes the dialog as well as the Ok button.
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton("Ok"
        ) { dialog, _ -> dialog.dismiss() }
        val alert = dialogBuilder.create()
        alert.show()
    }
}
