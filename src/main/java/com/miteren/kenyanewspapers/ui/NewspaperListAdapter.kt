/*
 * Shows a list of newspapers in a RecyclerView, with a name, a logo and a favourite icon in each
 * row. submitList hands the list to an AsyncListDiffer, and its currentList is what getItemCount
 * and onBindViewHolder read. Each NewspaperViewHolder forwards taps to the optional Interaction. A
 * tap on the name or logo reports a selection. A tap on the favourite icon reports a toggle, then
 * flips the item's flag and redraws the icon in place.
 */
package com.miteren.kenyanewspapers.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.miteren.kenyanewspapers.R
import com.miteren.kenyanewspapers.models.Newspaper

class NewspaperListAdapter(
    private val interaction: Interaction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are matched by id; matched rows are then compared with equals to decide whether they
     * need rebinding.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Newspaper>() {

        override fun areItemsTheSame(oldItem: Newspaper, newItem: Newspaper): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Newspaper, newItem: Newspaper): Boolean {
            return oldItem == newItem
        }


    }

    /**
     * AsyncListDiffer compares lists on a background thread and posts the resulting insert, remove
     * and change updates to this adapter.
     */
    private val differ = AsyncListDiffer(
        this,
        DIFF_CALLBACK)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NewspaperViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_newspaper_list_item,
                    parent,
                    false
                ),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewspaperViewHolder) {
            holder.bind(differ.currentList.get(position))
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Newspaper>){
        // The full refresh redraws every row from whatever currentList holds right now. The
        // differ's own updates follow once its comparison finishes.
        differ.submitList(list)
        notifyDataSetChanged()
    }

    class NewspaperViewHolder(
        itemView: View,
        private val interaction: Interaction?


    ): RecyclerView.ViewHolder(itemView){



        /**
         * Listeners are set again on each bind because holders are recycled. adapterPosition is
         * read when the click happens, not when the row is bound.
         */
        fun bind(item: Newspaper) = with(itemView){

            this.findViewById<TextView>(R.id.txtName).setOnClickListener {
                interaction?.onItemSelected(adapterPosition, item, this)
            }
            this.findViewById<ImageView>(R.id.imgLogo).setOnClickListener {
                interaction?.onItemSelected(adapterPosition, item, this)
            }
            // The callback receives the item before its flag is flipped, so it sees the old
            // isFavorite value. The flip then changes the same object held in the differ's list.
            this.findViewById<ImageView>(R.id.imgFavorite).setOnClickListener {
                interaction?.onToggleFavorite(item)
                item.isFavorite = !item.isFavorite
                setFavorite(item, itemView, itemView.context)
            }

            this.findViewById<TextView>(R.id.txtName).text = item.name
            // Draws the icon from the item's current flag so a recycled row does not keep the
            // previous item's icon.
            setFavorite(item, this, this.context)





        }

        /**
         * The context!! throws when context is null; bind always passes the row's own context.
         */
        fun setFavorite(item: Newspaper, itemView: View, context: Context?) {
            if(item.isFavorite){
                itemView.findViewById<ImageView>(R.id.imgFavorite)
                    .setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_favorite))
            }else{
                itemView.findViewById<ImageView>(R.id.imgFavorite)
                    .setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_unfavorite))
            }
        }
    }

    /**
     * Implemented by the adapter's host; when the adapter gets null, every tap does nothing except
     * the local favourite flip and redraw.
     */
    interface Interaction{
        fun onItemSelected(position: Int, item: Newspaper, itemView: View)

        fun onToggleFavorite(item: Newspaper)
    }
}
