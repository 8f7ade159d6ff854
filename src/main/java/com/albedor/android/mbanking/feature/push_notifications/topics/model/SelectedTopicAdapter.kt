/*
 * Binds TopicAdapterModel rows, using each model's layoutId both as the view type and as the
 * layout to inflate. Because of this, views are recycled only among rows of the same layout. Edits
 * are written straight into the model objects in topics and then reported to the listener. Views
 * are looked up by id on each bind and skipped when a layout lacks them, so one bind method serves
 * every layout.
 */
package com.albedor.android.mbanking.feature.push_notifications.topics.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * Rows of a topic's settings; each row's view type is its layout.
 */
class SelectedTopicAdapter(
    var topics: List<TopicAdapterModel>,
    private val listener: OnSelectedTopicItemClickedListener
) : RecyclerView.Adapter<SelectedTopicAdapter.ViewHolder>() {

    /**
     * The layout id doubles as the view type so that onCreateViewHolder can inflate it directly;
     * for example, a SWITCH row yields R.layout.item_switch_cell.
     */
    override fun getItemViewType(position: Int): Int = topics[position].layoutId

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = topics[position]
        val context = holder.itemView.context
        // The title is the topic's key; its label is the string topic_<key>, else the key itself.
        val label = context.resources.getIdentifier("topic_" + item.title.lowercase(), "string", context.packageName)
        // The ?. skips layouts that have no item_title view.
        holder.itemView.findViewById<TextView>(R.id.item_title)?.text = if (label != 0) context.getString(label) else item.title
        holder.itemView.findViewById<SwitchCompat>(R.id.item_switch)?.let { switch ->
            switch.setOnCheckedChangeListener(null)
            // The old listener was cleared just before this line. Otherwise setting isChecked on a
            // recycled view would fire the previous row's listener and overwrite that row's state.
            switch.isChecked = item.state == TopicAdapterModel.SwitchState.ON
            switch.setOnCheckedChangeListener { _, isChecked ->
                item.state = if (isChecked) TopicAdapterModel.SwitchState.ON else TopicAdapterModel.SwitchState.OFF
                listener.onItemSwitch(item)
            }
        }
        // Rows without an input field stop here, after the title and switch have already been
        // bound.
        val input = holder.itemView.findViewById<EditText>(R.id.input) ?: return
        // ALIAS rows edit the alias; any other row that has an input is handled as an amount row.
        if (item.layoutId == TopicAdapterModel.ALIAS) {
            input.setText(item.alias)
            input.setOnFocusChangeListener { _, hasFocus -> listener.aliasHasFocusChange(hasFocus, item) }
            input.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    item.alias = view.text.toString()
                    // alias was assigned a String on the line before, so the !! does not fail
                    // here.
                    listener.saveAlias(item.alias!!)
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                false
            }
        } else {
            input.setText(item.amount)
            // state is read only at bind time. After a toggle, the input's enabled state changes
            // only once the row is bound again.
            input.isEnabled = item.state == TopicAdapterModel.SwitchState.ON
            input.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    item.amount = view.text.toString()
                    listener.updateAccountAmount(item)
                }
                false
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
