package dev.pankaj.ytvplayer.ui.playlist

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the arguments of the [Fragment] to the navigation arguments lazy; they must be present.
 *
 * @return The [Bundle] from [Fragment.getArguments]
 */
internal class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    /**
     * Throws rather than returning an empty bundle, so missing arguments fail when navArgs is
     * first read.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
