/*
 * Splits a flat app list into pages of columns × rows items, each shown as a DragGridView backed
 * by its own AppGridAdapter over that page's slice. Grids are cached per page index in viewMap and
 * reused when a page is instantiated again. setItems clears the cache, and getItemPosition returns
 * POSITION_NONE, which makes the pager rebuild every page. Click and drag listeners must be set
 * before pages are first created, since only newly inflated grids receive them.
 */
package dual.account.multi_account.dualspace.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import dual.account.multi_account.R;
import dual.account.multi_account.ui.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LauncherPagerAdapter extends PagerAdapter {
    private Context context;

    private ArrayList items;

    private AdapterView.OnItemClickListener itemClickListener;

    private DragGridView.DragListener dragListener;

    private LayoutInflater inflater;

    private int columns = 3;

    private int rows = 3;

    /**
     * Keyed by page index; setItems clears it, so grids made before a data change are not reused.
     */
    public HashMap viewMap;

    public LauncherPagerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList();
        this.viewMap = new HashMap();
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setDragListener(DragGridView.DragListener listener) {
        this.dragListener = listener;
    }

    public final void setItems(List items) {
        viewMap.clear();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final int getPageSize() {
        // With 3 × 3 this gives 9 items per page.
        return columns * rows;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if ((items == null) || (items.size() == 0)) {
            return 0;
        } else {
            // Rounds up so a partial page counts: 10 items at 9 per page give 2 pages. An empty or
            // null list gives 0.
            return (int) Math.ceil((items.size() * 1.0) / (columns * rows));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale on notifyDataSetChanged, so the pager destroys and
        // re-instantiates them.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        int count = items.size();
        int fromIndex = getPageSize() * position;
        // Example with 20 items: page 2 gives fromIndex 18 and only 2 left, so endIndex is 20;
        // page 0 gives fromIndex 0 and endIndex 9.
        int endIndex;
        if (count - fromIndex > getPageSize())
            endIndex = fromIndex + getPageSize();
        else
            endIndex = count;
        // subList is a view of items; AppGridAdapter copies it into its own list.
        List subList = items.subList(fromIndex, endIndex);

        DragGridView layout;
        if (viewMap.containsKey(position)) {
            layout = (DragGridView) viewMap.get(position);
            AppGridAdapter adapter = (AppGridAdapter) layout.getAdapter();
            // The reused grid's adapter gets the new slice; its setItems does not redraw by
            // itself.
            adapter.setItems(subList);
        } else {
            layout = (DragGridView) inflater.inflate(R.layout.grid_view_folder, null);
            viewMap.put(position, layout);
            // The page index becomes the view id, so a grid carries which page it shows.
            layout.setId(position);
            AppGridAdapter adapter = new AppGridAdapter(context, subList);
            layout.setAdapter(adapter);
            // The grid's adapter is also its long-press listener, which starts the drag timer.
            layout.setOnItemLongClickListener(adapter);
            layout.setOnItemClickListener(itemClickListener);
            layout.setListener(dragListener);
        }
        // Cached grids are added back here after destroyItem removed them from the container.
        collection.addView(layout);

        return layout;
    }
}
