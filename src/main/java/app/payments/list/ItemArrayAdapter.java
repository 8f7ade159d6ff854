package app.payments.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.listitems.ListItem2;

import java.util.List;

/**
 * An adapter which is used to show ArrayItems.
 *
 * 
 */
public class ItemArrayAdapter extends ArrayAdapter<ListItem2> {

  /**
   * The inflater used to create views
   */
  public LayoutInflater inflater;

  /**
   * @param context the context
   * @param textViewResourceId the resource of view item
   * @param objects the items of the adapter
   */
  public ItemArrayAdapter(final Context context, final int textViewResourceId, final List<ListItem2> objects) {
    super(context, textViewResourceId, objects);
    inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {

    
   // Every row is built fresh by ListItemViews and convertView is not reused. Passing the position
   // enables the radio button's click forwarding.
   return  ListItemViews.createItemView(parent, getItem(position), position);

  }

}
