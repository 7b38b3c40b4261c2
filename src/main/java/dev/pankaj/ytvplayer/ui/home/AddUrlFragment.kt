/*
 * Shows a bottom-sheet form that creates or edits a Url record and saves it through the injected
 * UrlDao. The parent container is set to full height, expanded and not draggable before the fields
 * are filled. When args.url is present, its values prefill the inputs, and its id and creation
 * time carry over into the saved record.
 */
package dev.pankaj.ytvplayer.ui.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ytv.pronew.R
import dao.UrlDao
import bindings.FragmentAddBinding
import dev.pankaj.ytvplib.data.model.Url
import injection.findDI
import navargs.AddUrlArgs
import org.kodein.di.instance

class AddUrlFragment : BaseBindingFragment<FragmentAddBinding>(R.layout.fragment_add) {

	override val di by lazy { findDI(this) }

	private val args: AddUrlArgs by navArgs()

	private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

	private val urlDao: UrlDao by instance()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		(view.parent as View).apply {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
			bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
				state = BottomSheetBehavior.STATE_EXPANDED
				isDraggable = false
			}
		}


		binding.toolbar.setNavigationOnClickListener {
			dismiss()
		}

		binding.lytTop.isVisible = args.showTop

		// With showTop the navigation icon is removed, so the toolbar gives no way to close the
		// sheet.
		if (args.showTop) {
			binding.toolbar.setTitle(R.string.app_name)
			binding.toolbar.navigationIcon = null
		}

		// In edit mode this title replaces the app-name title set above.
		args.url?.let {
			binding.toolbar.setTitle(R.string.edit_url)
			binding.titleLayout.editText?.setText(it.title)
			binding.urlLayout.editText?.setText(it.url)
			binding.uaLayout.editText?.setText(it.ua)
		}

		binding.saveButton.setOnClickListener {
			val title = binding.titleLayout.editText?.text.toString()
			val url = binding.urlLayout.editText?.text.toString()
			val ua = binding.uaLayout.editText?.text.toString()

			urlDao.insertUrl(
				Url(
					id = args.url?.id ?: 0L,
					title = title,
					url = url,
					ua = ua,
					created = args.url?.created ?: System.currentTimeMillis(),
					updated = System.currentTimeMillis(),
				)
			)
			// The sheet closes as soon as insertUrl returns, and the entered text is never
			// checked.
			dismiss()
		}

	}
}
