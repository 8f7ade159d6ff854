/*
 * RecyclerView adapter over a fixed list of topic keys. Each row inflates item_topic, shows a
 * title looked up from the key, and reports a tap to the listener with that row's key.
 */
package com.albedor.android.mbanking.feature.push_notifications.overview.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * The topics, one row each with the topic's title (the string named by its key).
 */
class TopicsAdapter(
    private val topicKeys: List<String>,
    private val listener: TopicSelectionListener
) : RecyclerView.Adapter<TopicsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = topicKeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val key = topicKeys[position]
        val context = holder.itemView.context
        // getIdentifier looks for a string resource whose name is the key itself and returns 0
        // when there is none.
        val title = context.resources.getIdentifier(key, "string", context.packageName)
        // With no matching resource the raw key is shown, so an unknown topic still gets a visible
        // label.
        holder.itemView.findViewById<TextView>(R.id.item_title).text = if (title != 0) context.getString(title) else key
        // The click listener is set again on every bind, so a recycled view reports its current
        // key rather than the key it was first bound with.
        holder.itemView.setOnClickListener { listener.onTopicSelected(key) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
