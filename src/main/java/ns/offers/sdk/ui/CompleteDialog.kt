/*
 * Shows one offer task in a dialog, with its name, icon and numbered steps. If a keyword is given,
 * the user copies it with btnCopy and searches the store. If the keyword is empty, the price
 * button opens the store page for `app` directly. needRate adds a final rating step in both cases.
 * Everything is built in onCreateView, which applies fonts first through initFonts.
 */
package ns.offers.sdk.ui

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ns.offers.sdk.R
import ns.offers.sdk.core.managers.OffersManager
import ns.offers.sdk.core.utils.FontsManager

@SuppressLint("ValidFragment")
class CompleteDialog(
        private val name: String,
        val keyword: String,
        private val app: String,
        private val price : Int,
        private val icon: Bitmap?,
        private val needRate: Boolean
) : DialogFragment() {

    /**
     * Set only by initFonts during onCreateView; reading it earlier throws.
     */
    private lateinit var fonts : FontsManager

    private fun initFonts(view: View) {
        // Uses `activity`, so this is valid only while the fragment is attached.
        fonts = FontsManager(activity)
        fonts.setFont(view.findViewById<EditText>(R.id.keywordText), FontsManager.LIGHT)
        fonts.setFont(view.findViewById<Button>(R.id.btnCopy), FontsManager.MEDIUM)
        fonts.setFont(view.findViewById<TextView>(R.id.instructionsText), FontsManager.LIGHT)
        fonts.setFont(view.findViewById<TextView>(R.id.taskText), FontsManager.MEDIUM)
        fonts.setFont(view.findViewById<TextView>(R.id.taskTypeText), FontsManager.LIGHT)
        fonts.setFont(view.findViewById<TextView>(R.id.instructions), FontsManager.MEDIUM)
        fonts.setFont(view.findViewById<TextView>(R.id.warning), FontsManager.MEDIUM)
        fonts.setFont(view.findViewById<TextView>(R.id.warningText), FontsManager.LIGHT)
    }

    private fun notAvailable() {
        // Posts to the UI thread, so it may be called from any thread while an activity is
        // attached.
        activity.runOnUiThread {
            Toast.makeText(activity, "Sorry! Not available!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.dialog_task_nsoffers, container, false)
        initFonts(view)

        // Must run before the dialog's content is set; onCreateView runs before the dialog sets
        // the content, so this is in time.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        view.findViewById<TextView>(R.id.taskText).text = name

        // An empty keyword selects the direct store-link flow; a non-empty one selects the search
        // flow.
        if (keyword.isEmpty()) {
            view.findViewById<TextView>(R.id.taskTypeText).text = "Download and open the app"

        } else {
            view.findViewById<TextView>(R.id.taskTypeText).text = "Find, download and open the app"

        }

        // Safe calls skip any view that the layout does not contain.
        view.findViewById<EditText>(R.id.keywordText)?.setText(keyword)
        view.findViewById<EditText>(R.id.keywordText)?.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.btnCopy)?.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE


        view.findViewById<TextView>(R.id.instructionsText)?.let {
            // With a keyword and needRate true there are five steps; with needRate false the list
            // stops at step 4.
            it.text = if(keyword.isNotEmpty()) {
                StringBuilder()
                        .append("1. Copy the keyword")
                        .append("\n2. Open Google Play Store")
                        .append("\n3. Perform a search")
                        .append("\n4. Find the app, download it and open")
                        .append(if (needRate) "\n5. Rate the app 5 stars" else "")
                        .toString()
            } else {
                // For a price of 50, step 1 names the button as "50 " plus CURRENCY_NAME, matching
                // the label set on btnOpenStore below.
                StringBuilder()
                        .append("1. Click the \"$price ${OffersManager.CURRENCY_NAME}\" button")
                        .append("\n2. Download the app and open")
                        .append(if (needRate) "\n3. Rate the app 5 stars" else "")
                        .toString()

            }
        }

        view.findViewById<ImageView>(R.id.taskIcon)?.setImageBitmap(icon)
        view.findViewById<Button>(R.id.btnCopy)?.setOnClickListener {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces whatever was on the clipboard with the keyword, under the label "text".
            clipboard.primaryClip = ClipData.newPlainText("text", keyword)

            // The click already runs on the main thread; launch posts the Snackbar to run after
            // the listener returns.
            GlobalScope.launch(Dispatchers.Main) {
                Snackbar.make(view, "Copied: $keyword", Snackbar.LENGTH_LONG).show()
            }
        }

        view.findViewById<Button>(R.id.btnOpenStore)?.let {
            it.text = "$price ${OffersManager.CURRENCY_NAME}"
            // This button is shown only when btnCopy and keywordText are hidden, and the reverse,
            // since both depend on the keyword being empty.
            it.visibility = if (keyword.isEmpty()) View.VISIBLE else View.GONE
            it.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$app")))
                    dismiss()

                } catch (e: Exception) {
                    notAvailable()
                    // Dismisses in both branches, so the dialog closes whether or not the store
                    // opened.
                    dismiss()
                }
            }
        }

        return view
    }
}
