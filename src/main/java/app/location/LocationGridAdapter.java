/*
 * Feeds a grid with tiles, each showing titles[i] as text and images[i] as a drawable resource. It
 * inflates item_gridview only when no recycled view is offered.
 */
package app.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberel.androidcompass.R;

public class LocationGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String[] titles;
    /**
     * Drawable resource ids; this must be at least as long as titles, since getCount counts titles
     * alone.
     */
    public Integer[] images;

    public LocationGridAdapter(Context context, String[] titles, Integer[] images) {
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed; callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //this recycles existing Views.
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder;

        if (view == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            view = inflater.inflate(R.layout.item_gridview, null);
            holder = new GridViewHolder();
            holder.titleView = (TextView)view.findViewById(R.id.item_txt);
            holder.imageView = (ImageView) view.findViewById(R.id.item_img);
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups, so
            // on reuse only the text and image are rebound.
            view.setTag(holder);
        } else {
            holder = (GridViewHolder)view.getTag();
        }
        holder.titleView.setText(titles[i]);
        holder.imageView.setImageResource(images[i]);
        return view;
    }

    //ViewHolder pattern
    public class GridViewHolder {
        public TextView titleView;
        public ImageView imageView;
    }
}
