/*
 * Binds Mod entries to item_mod rows, loads each picture with Glide and filters by the name the
 * current locale shows. A filter run stores its matches in filteredList, which then replaces
 * modList as the data source for both counting and binding. A tap on a row passes that row's Mod
 * to the callback set through setOnItemClick.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Shows the mods of [modList] (the list ApplicationClass fills later) as rows of picture and name.
 * Until a filter runs with non-empty text the rows are read straight from [modList].
 */
class ModAdapter(private val context: Context, private val modList: ArrayList<Mod>) :
    RecyclerView.Adapter<ModAdapter.ModViewHolder>(), Filterable {

    /**
     * These entries are compared with Configuration.locale.toString(). Russian in Russia gives
     * "ru_RU" and matches, while a bare "ru" or "en_US" does not.
     */
    private val countriesList = listOf("ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG")
    /**
     * Null means no filter is active. A list holds the result of the last non-empty search, even
     * when that search matched nothing.
     */
    private var filteredList: List<Mod>? = null
    private var onItemClick: ((Mod) -> Unit)? = null

    class ModViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageMod: ImageView = itemView.findViewById(R.id.imageMod)
        val nameMod: TextView = itemView.findViewById(R.id.nameMod)
    }

    fun setOnItemClick(callback: (Mod) -> Unit) {
        onItemClick = callback
    }

    private fun shownList(): List<Mod> = filteredList ?: modList

    // nameRus for the six Russian-language locales, name for all others.
    private fun shownName(mod: Mod): String? =
        if (context.resources.configuration.locale.toString() in countriesList) mod.nameRus else mod.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModViewHolder =
        ModViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false))

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        // position indexes the same list getItemCount counted, so both must read shownList().
        val mod = shownList()[position]
        Glide.with(context).load(mod.image).placeholder(R.drawable.progress_animation).into(holder.imageMod)
        holder.nameMod.text = shownName(mod)
        // The listener captures this row's mod; with no callback set, a tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(mod)
        }
    }

    override fun getItemCount(): Int = shownList().size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Empty text leaves values null, which shows the whole list again.
            if (!constraint.isNullOrEmpty()) {
                // Matching uses the displayed name and ignores case, so "ab" finds "Crab". A mod
                // with no name in the current language never matches.
                results.values = modList.filter { shownName(it)?.contains(constraint, ignoreCase = true) == true }
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // performFiltering runs on a worker thread and publishResults on the UI thread, so
            // filteredList is written only here. Null values bring back the full list, and the
            // whole data set is refreshed because any row may have changed.
            filteredList = results?.values as List<Mod>?
            notifyDataSetChanged()
        }
    }
}
