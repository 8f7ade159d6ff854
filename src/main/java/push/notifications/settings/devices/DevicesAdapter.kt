/*
 * Shows a mutable list of registered devices in a RecyclerView, one row per device inflated from
 * the registered-device item layout. Binding sets the row's name text and wires its remove control
 * to the listener with the bound device. The adapter never changes the list itself, so a row stays
 * until the list's owner removes the entry and refreshes the adapter.
 */
package push.notifications.settings.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData

/**
 * The devices registered for push notifications, each with its name and a remove button.
 */
class DevicesAdapter(
    private val devices: MutableList<RegisteredDevicesData>,
    private val listener: DeviceActionListener
) : RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_registered_device, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices[position]
        holder.itemView.findViewById<TextView>(R.id.device_name).text = device.name
        // The lambda captures the device bound at this position, so a recycled row reports the
        // device it was last bound to.
        holder.itemView.findViewById<View>(R.id.remove_device).setOnClickListener { listener.onRemoveDevice(device) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
