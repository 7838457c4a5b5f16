/*
 * Adapter for one page of the launcher grid. It owns a copy of the AppInfo items and draws each as
 * an app cell, an add-button cell or a hidden slot, taking part in drag-and-drop through
 * DragGridView. A long press starts the grid's press timer. During a drag, the grid calls
 * setHiddenItem to blank the moving cell and swapItems to move it, and commitDrop removes an item
 * by position. setHiddenItem and commitDrop redraw through notifyDataSetChanged, while setItems
 * leaves the redraw to the caller.
 */
package dual.account.multi_account.dualspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dual.account.multi_account.R;
import dual.account.multi_account.dualspace.model.AppInfo;
import dual.account.multi_account.ui.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppGridAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener, DragGridView.DragGridAdapter {
    private Context context;

    /**
     * Copied from the caller's list, so later changes to that list don't reach the grid until
     * setItems is called.
     */
    private ArrayList items;
    
    /**
     * Position of the cell drawn invisible during a drag; INVALID_POSITION (-1) matches no cell,
     * so every cell is shown.
     */
    public int hiddenPosition = AdapterView.INVALID_POSITION;
    
    public AppGridAdapter(Context context, List data)
    {
        this.items = new ArrayList();
        this.context = context;
        this.items.addAll(data);
    }
    
    public final void setItems(List data)
    {
        this.items.clear();
        this.items.addAll(data);
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int id)
    {
        // Every item reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // Inflated with a null parent, so layout params on the XML root are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.new_device_rcmd_gird_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppInfo app = (AppInfo) this.items.get(position);

        // Reset first because a recycled view may still show the badge from an earlier app.
        viewHolder.recommendBadge.setVisibility(View.GONE);

        if (app.isAddButton) {
            viewHolder.iconView.setImageResource(R.drawable.ic_add_folder);
            viewHolder.labelView.setVisibility(View.GONE);
            // The tag on the root view lets code holding only the view tell a plus cell from an
            // app cell.
            viewHolder.rootView.setTag(R.id.plus_sign_tag, Boolean.valueOf(true));
        }
        else {
            viewHolder.rootView.setTag(R.id.plus_sign_tag, Boolean.valueOf(false));
            viewHolder.iconView.setImageDrawable(app.loadIcon());
            viewHolder.labelView.setText(app.label);
            // Shown again because a recycled view may have been an add cell with its label hidden.
            viewHolder.labelView.setVisibility(View.VISIBLE);

            // The badge shows only for recommended apps that are not cloned yet.
            if ((!app.isCloned) && (app.isRecommended))
            {
                viewHolder.recommendBadge.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind, both ways, since a recycled view may have been the hidden one.
        if (position == this.hiddenPosition)
        {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // ===============================================================================
    //       Item long click listener
    // ===============================================================================
    
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        // Positions outside the list return false, so the press is not consumed.
        if ((position < 0) || (position >= this.items.size())) {
            return false;
        }

        AppInfo app = (AppInfo) this.items.get(position);
        // The add cell cannot be dragged; returning false leaves the press unhandled.
        if (app.isAddButton) {
            return false;
        }
        // Only a DragGridView parent gets the timer, but the press is consumed either way.
        if ((parent instanceof DragGridView)) {
            ((DragGridView) parent).startLongPressTimer();
        }

       return true;
    }

    @Override
    public final void swapItems(int oldPosition, int newPosition) {
        // Targets past either end are ignored; oldPosition is used as an index without a check, so
        // it must be valid.
        if (newPosition >= items.size() || (newPosition < 0)) {
            return;
        }

        AppInfo app = (AppInfo) items.get(oldPosition);
        // Moves the item one step at a time with adjacent swaps, shifting the items in between by
        // one. Example: [A,B,C,D] moving 0 to 2 gives [B,C,A,D]; moving 3 to 1 gives [A,D,B,C].
        if (oldPosition < newPosition) {
            while (oldPosition < newPosition) {
                Collections.swap(items, oldPosition, ++oldPosition);
            }
        } else {
            // Reached only when oldPosition >= newPosition, so this returns only when they are
            // equal, leaving the list unchanged.
            if (oldPosition <= newPosition) return;
            while (oldPosition > newPosition)
            {
                Collections.swap(items, oldPosition, --oldPosition);
            }
        }

        items.set(newPosition, app);
    }
    
    @Override
    public final void setHiddenItem(int position) {
        // Triggers a redraw so getView can blank the cell at this position.
        this.hiddenPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final void commitDrop(int draggedAppPosition) {
        // Positions at or past the end do nothing.
        if ((this.items == null) || (draggedAppPosition >= this.items.size())) return;
        // Removes the item from this page's copy only; the list the adapter was built from is
        // untouched.
        this.items.remove(draggedAppPosition);
        notifyDataSetChanged();
    }

	/**
	 * Caches the cell's child views as the root view's tag, so recycled cells skip findViewById.
	 */
	private final class ViewHolder
	{
	    public View rootView;
        public ImageView iconView;
        public ImageView recommendBadge;
        public TextView labelView;
        
	    public ViewHolder(View rootView)
	    {
	        this.rootView = rootView;
	        this.iconView = ((ImageView) rootView.findViewById(R.id.iv_appicon));
	        this.recommendBadge = ((ImageView) rootView.findViewById(R.id.iv_recommend));
	        this.labelView = ((TextView) rootView.findViewById(R.id.tv_appname));
		}
	}
}
