package dev.pankaj.ytvplayer.ui.playlist

import android.view.View
import dev.pankaj.ytvplib.data.model.Url
import navargs.AddUrlArgs

/** Click handlers chosen by [id]; 2 is the save of ui/playlist/AddUrlFragment. */
class ViewClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (id == 2) save(target as AddUrlFragment)
    }

    /** An edited link keeps its id and creation time; a new one takes id 0 and now for both times. */
    private fun save(fragment: AddUrlFragment) {
        val old = AddUrlArgs.fromBundle(fragment.requireArguments()).url
        val binding = fragment.binding
        val now = System.currentTimeMillis()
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
