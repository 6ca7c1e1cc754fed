/*
 * Binds a list of WallItem records to a RecyclerView grid. Each cell inflates wall_thum, gets a
 * dark grey background, and has Glide load uploadUrl followed by item.image into its image view.
 * Each bind also attaches a new ThumbClickListener that carries this adapter and the bound
 * position, so a tap can hand the full list to the wallpaper screen. The adapter keeps the
 * caller's list by reference, and the item count follows that same list.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavex.sharkwallpaper.R;

import app.config.AppSettings;
import app.model.WallItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class WallAdapter extends RecyclerView.Adapter {

    /**
     * WallListListener passes fragment.wallItems here, so the adapter and the fragment share one
     * list object.
     */
    public ArrayList<WallItem> items;
    public Context context;

    public WallAdapter(ArrayList<WallItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wall_thum, parent, false);

        return new WallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        WallViewHolder thumbHolder = (WallViewHolder) holder;
        WallItem item = items.get(position);

        // The colour is set on every bind because the holder's views may still carry state from an
        // earlier position.
        thumbHolder.background.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));

        // The load URL is plain string concatenation: an uploadUrl ending in "/up/" and an image
        // of "a.jpg" give "/up/a.jpg" after the base. thumbnail(0.2f) asks Glide to show a copy at
        // 20% of the target size first.
        Glide.with(context).load(AppSettings.uploadUrl + item.image).thumbnail(0.2f).into(thumbHolder.thumbnail);

        // The position is fixed when the listener is created, so every rebind replaces the
        // listener with one for the new position.
        thumbHolder.root.setOnClickListener(new ThumbClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views by ID once per holder and keeps the whole cell as root, which is what
     * receives the click.
     */
    public class WallViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout background;
        public View root;

        public WallViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.wall_grid_art);
            background = (RelativeLayout) itemView.findViewById(R.id.wall_real_background);

            root = itemView;
        }
    }

}
