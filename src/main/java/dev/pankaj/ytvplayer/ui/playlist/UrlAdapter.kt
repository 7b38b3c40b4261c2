/*
 * A ListAdapter that diffs each submitted list off the main thread and binds title and link text
 * into recycled rows.
 */
package dev.pankaj.ytvplayer.ui.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ListUrlBinding
import com.ytv.pronew.R
import dev.pankaj.ytvplib.data.model.Url

/** The saved links as list_url rows: a tap, a long press and the row's more button each call back with the link. */
class UrlAdapter(
    private val onClick: (Url) -> Unit,
    private val onLongClick: (View, Url) -> Boolean,
    private val onMore: (View, Url) -> Unit,
) : ListAdapter<Url, UrlAdapter.Holder>(Diff) {

    class Holder(val binding: ListUrlBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_url, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val url = getItem(position)
        holder.binding.title.text = url.title
        holder.binding.url.text = url.url
        /**
         * Listeners are replaced on every bind and capture that bind's link, so a recycled row
         * never reports its previous item.
         */
        holder.binding.root.setOnClickListener { onClick(url) }
        /**
         * The callback's result becomes the long-press result, deciding whether the press counts
         * as handled.
         */
        holder.binding.root.setOnLongClickListener { onLongClick(it, url) }
        holder.binding.more.setOnClickListener { onMore(it, url) }
    }

    private object Diff : DiffUtil.ItemCallback<Url>() {
        /**
         * Rows match by id, so an edited link updates in place; contents compare every field of
         * the data class.
         */
        override fun areItemsTheSame(oldItem: Url, newItem: Url) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Url, newItem: Url) = oldItem == newItem
    }
}
