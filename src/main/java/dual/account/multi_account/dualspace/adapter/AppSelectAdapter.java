/*
 * Grid adapter for choosing apps with checkboxes. Each cell shows an AppInfo's label, icon and
 * checked flag. A tap goes to a CheckClickListener, which flips the flag and notifies the
 * OnSelectChangeListener; the locked flag, read by that listener, freezes selection. The list is
 * held by reference, not copied, so checked state written by taps lands in the caller's AppInfo
 * objects.
 */
package dual.account.multi_account.dualspace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dual.account.multi_account.R;
import dual.account.multi_account.dualspace.model.AppInfo;

import java.util.List;

public final class AppSelectAdapter extends BaseAdapter
{
    /**
     * Package-private so CheckClickListener can read its size; may be null, which getCount treats
     * as empty.
     */
    List apps;

    OnSelectChangeListener listener;

    /**
     * When true, taps leave both the checkbox and the model unchanged.
     */
    public boolean locked;

    private final Context context;

    public AppSelectAdapter(Context context, List apps)
    {
        this.apps = apps;
        this.context = context;
    }

    public final void setApps(List apps)
    {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
	public final int getCount()
	{
		return apps == null ? 0 : apps.size();
	}

	@Override
	public final Object getItem(int position)
	{
        return apps.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
        // The position doubles as the item id.
        return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
        AppSelectHolder holder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_select_app, null);
            holder = new AppSelectHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppSelectHolder)convertView.getTag();
        }

        AppInfo app = (AppInfo) apps.get(position);

        holder.nameView.setText(app.label);
        // Bound from the model on each bind, so a recycled cell shows this app's state rather than
        // the previous one's.
        holder.checkBox.setChecked(app.checked);
        holder.iconView.setImageDrawable(app.loadIcon());

        // A new listener per bind captures this holder and app, replacing the one left from the
        // view's previous item.
        holder.rootView.setOnClickListener(new CheckClickListener(this, holder, app));

        return convertView;
	}

    public final void setOnSelectListener(OnSelectChangeListener listener)
    {
        this.listener = listener;
    }

    final class AppSelectHolder
    {
        public View rootView;

        public TextView nameView;

        public ImageView iconView;

        public CheckBox checkBox;

        private AppSelectHolder(View rootView)
        {
            this.rootView = rootView;

            nameView = ((TextView)rootView.findViewById(R.id.tv_app_name));
            iconView = ((ImageView)rootView.findViewById(R.id.img_app_icon));
            checkBox = ((CheckBox)rootView.findViewById(R.id.ck_select_app));
        }
    }

    public interface OnSelectChangeListener
    {
        /**
         * selectedApps receives the size of the whole list, as CheckClickListener passes it.
         */
        void onSelectChanged(boolean isSelected, int selectedApps);
    }
}
