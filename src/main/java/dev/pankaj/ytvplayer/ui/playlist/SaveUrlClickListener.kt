/*
 * Builds a link from the form's three fields, saves it through the DAO, then closes the sheet.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.View
import dev.pankaj.ytvplib.data.model.Url
import navargs.AddUrlArgs

/** The save button of [AddUrlFragment]: an edited link keeps its id and creation time; a new one takes id 0 and now for both times. */
class SaveUrlClickListener(private val fragment: AddUrlFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val old = AddUrlArgs.fromBundle(fragment.requireArguments()).url
        val binding = fragment.binding
        // Read once, so a new link gets identical created and updated times.
        val now = System.currentTimeMillis()
        // A kept id makes insertUrl replace the edited row instead of adding another.
        fragment.urlDao?.insertUrl(
            Url(
                old?.id ?: 0L,
                binding.titleLayout.editText?.text.toString(),
                binding.urlLayout.editText?.text.toString(),
                binding.uaLayout.editText?.text.toString(),
                old?.created ?: now,
                now,
            )
        )
        fragment.dismiss()
    }
}
